package be.jalrato.myboardbuddy.framework.ui.misc;

import androidx.appcompat.app.AppCompatActivity;

import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;

public interface NavigationHandler {

    void launch(Class<? extends AppCompatActivity> activityClass, boolean newTask, boolean reorderToFront);

    /**
     * Takes the fragment class rather than an instance, plus the name of its back-stack entry.
     */
    void goTo(Class<? extends BaseFragment> targetFragment, String backStackName);

    void goBack();

}
