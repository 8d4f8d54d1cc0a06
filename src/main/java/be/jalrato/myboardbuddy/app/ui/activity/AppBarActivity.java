/*
 * Base activity that installs the toolbar from the app_bar layout as the action bar with an up
 * button, sets a title when a subclass supplies one, and marks that title as an accessibility
 * heading. Up navigation is handed to goBack.
 */
package be.jalrato.myboardbuddy.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.framework.ui.activity.BaseActivity;

import java.util.ArrayList;

public abstract class AppBarActivity extends BaseActivity {

    /**
     * Sentinel returned by the default getTitleResource; onCreate skips setting a title when it
     * sees it.
     */
    private static final int NO_TITLE_RES = -1;

    protected Toolbar toolbar;

    @Override
    protected void onCreate() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int titleResource = getTitleResource();
        if (titleResource != NO_TITLE_RES) {
            setTitle(titleResource);
            attemptToSetTitleAsHeading(titleResource);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        // Returning true reports the up event as handled.
        return true;
    }

    protected int getTitleResource() {
        return NO_TITLE_RES;
    }

    /**
     * Finds the views in the window whose text contains the title string, takes the first and
     * flags it as a heading for screen readers; if none matches or the match is not a TextView,
     * the exception is caught and the title stays a plain label.
     */
    private void attemptToSetTitleAsHeading(int titleResource) {
        try {
            View decorView = getWindow().getDecorView();
            ArrayList<View> outViews = new ArrayList<>();
            decorView.findViewsWithText(outViews, getString(titleResource), View.FIND_VIEWS_WITH_TEXT);
            View title = outViews.get(0);

            ViewCompat.setAccessibilityDelegate((TextView) title, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // The info parameter is an AccessibilityNodeInfoCompat object, use it to make calling the
                    // methods of the AccessibilityNodeInfo class easier for your nodes.
                    info.setHeading(true);
                }
            });
        }catch (Exception e){}
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.app_bar;
    }
}
