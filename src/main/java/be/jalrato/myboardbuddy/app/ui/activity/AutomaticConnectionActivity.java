/*
 * Toolbar activity that starts with AutomaticConnectionFragment, takes the app name as its title
 * and shows the launcher drawable in place of the up arrow.
 */
package be.jalrato.myboardbuddy.app.ui.activity;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.ui.fragment.AutomaticConnectionFragment;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;

public class AutomaticConnectionActivity extends AppBarActivity {

    @Override
    protected void onCreate() {
        super.onCreate();
        // super.onCreate already enabled the up button; the next line swaps its icon for the
        // launcher drawable.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.launcher);
    }

    @Override
    protected Class<? extends BaseFragment> getInitialFragment() {
        return AutomaticConnectionFragment.class;
    }

    @Override
    protected int getTitleResource() {
        return R.string.app_name;
    }
}
