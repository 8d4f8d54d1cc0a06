/*
 * Shared Robolectric base for the app's tests: it fixes RxJava's schedulers before each test,
 * starts activities the way the launcher and the app do, and fakes the system's wifi, permission
 * and settings state. Tests call start, or follow after a click, then change state through wifi,
 * allowAll or broadcast, and let the app react through poll or idle. The clock and the screen
 * controller are shared with subclasses. tearDownApp relies on screen to end the last activity and
 * on Cache.clear so cached wifi events do not reach the next test.
 */
package be.jalrato.myboardbuddy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import be.jalrato.myboardbuddy.app.App;
import be.jalrato.myboardbuddy.app.core.Constants;
import be.jalrato.myboardbuddy.app.core.cache.Cache;
import be.jalrato.myboardbuddy.app.core.cache.Key;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Starts the app from its launch intent, with RxJava's timers on a test clock and its io work on
 * the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Virtual clock that stands in for the computation scheduler, so delayed and periodic Rx work
     * fires only when a test advances it.
     */
    protected final TestScheduler clock = new TestScheduler();
    protected Application app;
    /**
     * Controller of the activity most recently built by start or follow; subclasses may replace
     * it, and tearDownApp drives whatever it holds through pause, stop and destroy.
     */
    protected ActivityController<? extends Activity> screen;

    @Before
    public void setUpApp() {
        // The handlers must be in place before any activity is built, so schedulers picked up at
        // subscription already point to the test clock and to trampoline; io work then runs inline
        // on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // A phone's screen is touched, so no view shows focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void tearDownApp() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Resetting only after the screen is destroyed lets disposal during destroy still run on
        // the test schedulers.
        RxJavaPlugins.reset();
        Cache.clear();
    }

    @SuppressWarnings("unchecked")
    public Activity start() throws ClassNotFoundException {
        // Resolves the launcher intent from the manifest instead of naming an activity, so the
        // test follows whatever the manifest declares as entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start, postCreate, resume and visible in order; the cast is
        // unchecked because the class comes from a name.
        screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        // Runs the main-looper work posted during setup, so the first frame's callbacks have
        // finished before the caller inspects views.
        idle();
        return screen.get();
    }

    /** Starts the activity that the current screen started last. */
    @SuppressWarnings("unchecked")
    public Activity follow() throws ClassNotFoundException {
        // Takes the intent from Robolectric's queue of started activities; if nothing was started
        // the queue yields null and the next line throws NullPointerException.
        Intent next = shadowOf(app).getNextStartedActivity();
        // The previous controller is replaced without being destroyed, so tearDownApp only ends
        // the activity built here.
        screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        idle();
        return screen.get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void poll() {
        // Advances the virtual clock by exactly Constants.CONNECTION_CHECK_INTERVAL milliseconds,
        // firing Rx timers due in that window, and idle then delivers whatever they posted to the
        // main thread.
        clock.advanceTimeBy(Constants.CONNECTION_CHECK_INTERVAL, TimeUnit.MILLISECONDS);
        idle();
    }

    /**
     * A null ssid means no association, so the supplicant is DISCONNECTED and no SSID is set;
     * otherwise the supplicant is COMPLETED with that SSID. Example: wifi(true, "mBB-1") reports
     * an enabled, associated adapter, whose SSID WifiEventsTest reads back in quotes.
     */
    protected void wifi(boolean enabled, String ssid) {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf(info).setSupplicantState(ssid == null ? SupplicantState.DISCONNECTED : SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /** Sends the wifi network-state broadcast that the system sends, and returns the cached event. */
    protected App.WifiEvent broadcast(boolean connected, String ssid) {
        wifi(true, ssid);
        // The NetworkInfo carries matching detailed and coarse states, of type TYPE_WIFI and
        // marked available, so a receiver reading either state sees the same answer.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        idle();
        // idle first so the broadcast has been delivered, then reads what the receiver stored
        // under Key.CURRENT_NETWORK.
        return Cache.get(Key.CURRENT_NETWORK);
    }

    /** Grants every permission and setting that the setup steps ask for. */
    protected void allowAll() {
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The write-settings allowance is an app-op mode rather than a granted permission;
        // SetupScreenTest sets it back to MODE_ERRORED to withdraw just that one.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Depth-first walk that collects the text of each shown TextView, one per line, in child
     * order; subclasses such as buttons count too, and isShown checks every ancestor, so views
     * under a hidden parent are skipped.
     */
    protected static String texts(View view) {
        StringBuilder result = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            result.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result.toString();
    }
}
