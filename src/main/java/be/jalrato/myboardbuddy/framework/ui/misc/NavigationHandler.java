package be.jalrato.myboardbuddy.framework.ui.misc;

import androidx.appcompat.app.AppCompatActivity;

import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;

public interface NavigationHandler {

    void launch(Class<? extends AppCompatActivity> activityClass, boolean close, boolean resetStack);

    /**
     * Takes the fragment class rather than an instance, plus a title for the target.
     */
    void goTo(Class<? extends BaseFragment> targetFragment, String targetTitle);

    void goBack();

}
