/*
 * Checks BaseActivity and BaseFragment: up and back navigation, back being offered to fragments
 * first, subscriptions on a recreated view, launch flags, result delivery through send, the
 * title's accessibility heading, and restoring into a new process. HostActivity shows
 * KeepingFragment, whose keep flag answers back presses and whose startActivityForResult override
 * records the request code that send picks. start, follow, app and screen come from AppTestBase.
 */
package be.jalrato.myboardbuddy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import be.jalrato.myboardbuddy.AppTestBase;
import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.ui.activity.AutomaticConnectionActivity;
import be.jalrato.myboardbuddy.app.ui.activity.ManualConnectionActivity;
import be.jalrato.myboardbuddy.app.ui.activity.VideoActivity;
import be.jalrato.myboardbuddy.framework.core.controller.BaseController;
import be.jalrato.myboardbuddy.framework.ui.activity.BaseActivity;
import be.jalrato.myboardbuddy.framework.ui.fragment.BaseFragment;
import be.jalrato.myboardbuddy.framework.ui.misc.DataTransmitter;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NavigationTest extends AppTestBase {

    public static class KeepingFragment extends BaseFragment<BaseController> {
        /**
         * Returned from onBackPressed: true means the fragment consumed back, so the activity
         * stays open.
         */
        boolean keep;
        /**
         * Holds the request code send used, so the test can call onActivityResult again with it.
         */
        int lastRequestCode;
        /**
         * The latest Disposable added in onViewCreated; each new view adds a fresh one to
         * compositeDisposable.
         */
        Disposable viewWork;

        @Override
        protected int getLayoutResource() {
            return R.layout.activity_base;
        }

        @Override
        protected BaseController createController() {
            // An empty anonymous controller is enough, because the tests never call it.
            return new BaseController() { };
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            compositeDisposable.add(viewWork = Disposables.empty());
        }

        @Override
        public boolean onBackPressed() {
            return keep;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            lastRequestCode = requestCode;
            super.startActivityForResult(intent, requestCode);
        }
    }

    public static class HostActivity extends BaseActivity {
        @Override
        protected Class<? extends BaseFragment> getInitialFragment() {
            return KeepingFragment.class;
        }
    }

    private KeepingFragment fragment(BaseActivity activity) {
        // Looks the fragment up by the tag "KeepingFragment", so the tag BaseActivity gives its
        // initial fragment must match.
        return (KeepingFragment) activity.getSupportFragmentManager().findFragmentByTag("KeepingFragment");
    }

    @Test
    public void toolbarUpAndBackKeyGoBack() throws Exception {
        // Clicking the advanced settings item starts another activity, which follow returns; that
        // activity's home (up) button must then finish it.
        shadowOf(start()).clickMenuItem(R.id.advanced_settings_item);
        Activity manual = follow();
        shadowOf(manual).clickMenuItem(android.R.id.home);
        assertTrue(manual.isFinishing());

        // A fresh ManualConnectionActivity checks the back key separately from the up button.
        Activity again = Robolectric.buildActivity(ManualConnectionActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void backIsOfferedToTheFragmentsFirst() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        fragment(host).keep = true;
        // With keep true the fragment consumes back and the activity must not finish; with keep
        // false back falls through and the activity finishes.
        host.onBackPressed();
        assertFalse(host.isFinishing());

        fragment(host).keep = false;
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void aRecreatedViewKeepsItsSubscriptions() {
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        KeepingFragment fragment = fragment(host.get());
        Disposable first = fragment.viewWork;
        // Recreate disposes what the old view added, yet the same fragment instance is kept and
        // its new view's subscription stays live, so the composite must still accept work after
        // that disposal.
        host.recreate();
        assertTrue(first.isDisposed());
        assertSame(fragment, fragment(host.get()));
        assertFalse(fragment.viewWork.isDisposed());
    }

    @Test
    public void launchSetsItsTaskFlags() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.launch(VideoActivity.class, true, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // launch(cls, true, true) must set NEW_TASK, CLEAR_TASK and REORDER_TO_FRONT together,
        // while plain launch sets no flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags());
        host.launch(VideoActivity.class);
        assertEquals(0, shadowOf(app).getNextStartedActivity().getFlags());
    }

    @Test
    public void sendHandsTheResultToItsCallbackOnce() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        KeepingFragment fragment = fragment(host);
        List<DataTransmitter.Result> results = new ArrayList<>();
        Intent request = new Intent("pick");
        fragment.send(request, results::add);

        // receiveResult delivers the "picked" result; calling onActivityResult again with the same
        // code must not call the callback a second time, so results holds exactly one entry.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent("picked"));
        fragment.onActivityResult(fragment.lastRequestCode, Activity.RESULT_OK, null);
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, results.get(0).code);
        assertEquals("picked", results.get(0).data.getAction());
    }

    @Test
    public void titleIsAnAccessibilityHeading() throws Exception {
        Activity activity = start();
        ArrayList<View> titles = new ArrayList<>();
        // Gathers the views whose text is the app name; the first must be a TextView marked as a
        // heading for accessibility.
        activity.getWindow().getDecorView().findViewsWithText(titles, activity.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(titles.get(0) instanceof TextView);
        assertTrue(titles.get(0).createAccessibilityNodeInfo().isHeading());
    }

    @Test
    public void savedStateInANewProcessRelaunchesTheApp() {
        // The static flag set to true plus a non-null saved state acts like a restore after the
        // process was killed, which must start AutomaticConnectionActivity and finish the restored
        // screen; finally resets the flag for the other tests.
        BaseActivity.isFirstOnCreateInvocation = true;
        try {
            ActivityController<ManualConnectionActivity> restored = Robolectric.buildActivity(ManualConnectionActivity.class).create(new Bundle());
            assertEquals(AutomaticConnectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(restored.get().isFinishing());
        } finally {
            BaseActivity.isFirstOnCreateInvocation = false;
        }
    }
}
