/*
 * Activity that hosts VideoFragment directly on BaseActivity, so it gets none of the
 * AppBarActivity toolbar or title setup and only turns on the action bar's up button.
 */
package be.jalrato.myboardbuddy.app.ui.activity;

import be.jalrato.myboardbuddy.app.ui.fragment.VideoFragment;
import be.jalrato.myboardbuddy.framework.ui.activity.BaseActivity;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;

public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate() {
        super.onCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Class<? extends BaseFragment> getInitialFragment() {
        return VideoFragment.class;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Adds nothing beyond the base focus handling.
        super.onWindowFocusChanged(hasFocus);
    }
}
