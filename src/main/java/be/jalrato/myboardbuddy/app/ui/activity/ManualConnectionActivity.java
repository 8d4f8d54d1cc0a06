/*
 * Toolbar activity that opens ManualConnectionFragment and takes its title from the
 * manual_connect_button string.
 */
package be.jalrato.myboardbuddy.app.ui.activity;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.ui.fragment.ManualConnectionFragment;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;

public class ManualConnectionActivity extends AppBarActivity {

    @Override
    protected Class<? extends BaseFragment> getInitialFragment() {
        return ManualConnectionFragment.class;
    }

    @Override
    protected int getTitleResource() {
        return R.string.manual_connect_button;
    }
}
