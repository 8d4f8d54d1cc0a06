/*
 * Drives the five-row setup list on the launch screen: each row's action button and granted tick,
 * the wifi permission request with its snackbar follow-ups, the connect button and the menu. Rows
 * are addressed by adapter position as the tests use them: 0 wifi permission, 1 location
 * permission, 2 location settings, 3 write settings, 4 wifi connection. Changes to permissions or
 * settings show in the rows only after poll advances the test clock, and clicks are followed by
 * idle so any started intent is queued before it is read.
 */
package be.jalrato.myboardbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.app.core.controller.AutomaticConnectionController.ConnectButtonState;
import be.jalrato.myboardbuddy.app.ui.activity.ManualConnectionActivity;
import be.jalrato.myboardbuddy.app.ui.activity.VideoActivity;
import be.jalrato.myboardbuddy.app.ui.fragment.AutomaticConnectionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;

public class SetupScreenTest extends AppTestBase {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not bound, which would throw
     * here, so this works only while all five rows are laid out.
     */
    private View row(Activity activity, int position) {
        RecyclerView steps = activity.findViewById(R.id.recyclerview);
        return steps.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A step counts as granted only when its tick image is VISIBLE; INVISIBLE and GONE both read
     * as not granted.
     */
    private boolean granted(Activity activity, int position) {
        return row(activity, position).findViewById(R.id.image_permission_granted).getVisibility() == View.VISIBLE;
    }

    private void click(Activity activity, int position) {
        row(activity, position).findViewById(R.id.button_action).performClick();
        idle();
    }

    @Test
    public void stepsAreNumberedAndFollowTheirPermissionOnTheNextPoll() throws Exception {
        Activity activity = start();
        for (int i = 0; i < 5; i++) {
            // Labels run from "Step 1" to "Step 5", the adapter position plus one.
            assertTrue(((TextView) row(activity, i).findViewById(R.id.textview_step)).getText().toString().startsWith("Step " + (i + 1)));
        }
        assertFalse(granted(activity, 1));

        // Granting alone changes nothing on screen; the tick on row 1 appears only once poll fires
        // the next check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        poll();
        assertTrue(granted(activity, 1));
    }

    /** Clicks the wifi permission step and answers the request it makes. */
    private ShadowActivity answerWifiRequest(Activity activity, boolean grant, boolean rationale) {
        // Row 0's button asks for CHANGE_WIFI_STATE through the activity; Robolectric records the
        // request, and it is answered here by hand.
        click(activity, 0);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CHANGE_WIFI_STATE, request.requestedPermissions[0]);
        if (grant) {
            // The grant is recorded on the application before the callback, so a later permission
            // check agrees with the result array.
            shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        }
        // The rationale flag tells a plain denial (true, offering Retry) apart from one the system
        // will no longer ask about (false, offering Settings), as the two denial tests below
        // expect.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CHANGE_WIFI_STATE, rationale);
        // Calls the activity's callback directly with the request code it sent, which is how the
        // answer reaches the app's permission handling.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED });
        idle();
        return shadow;
    }

    private void clickSnackbar(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        assertTrue(texts(decor).contains(activity.getString(R.string.wifi_permission_rationale)));
        // The snackbar action's id comes from the Material library, not from the app's resources.
        TextView action = decor.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(text, action.getText().toString());
        action.performClick();
        idle();
    }

    @Test
    public void grantedPermissionShowsOnTheNextPoll() throws Exception {
        Activity activity = start();
        answerWifiRequest(activity, true, false);
        poll();
        assertTrue(granted(activity, 0));
    }

    @Test
    public void deniedPermissionOffersARetry() throws Exception {
        Activity activity = start();
        ShadowActivity shadow = answerWifiRequest(activity, false, true);
        shadow.getLastRequestedPermission();
        clickSnackbar(activity, activity.getString(R.string.action_label_retry));
        assertEquals(Manifest.permission.CHANGE_WIFI_STATE, shadow.getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void permissionDeniedForeverOffersTheAppSettings() throws Exception {
        Activity activity = start();
        answerWifiRequest(activity, false, false);
        clickSnackbar(activity, activity.getString(R.string.action_label_settings));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data uri "package:" plus the package name opens this app's details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void settingsStepsOpenTheirSystemScreens() throws Exception {
        Activity activity = start();
        click(activity, 2);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        click(activity, 3);
        Intent writeSettings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.getAction());
        // Write settings is opened for this package only, through the same package uri form.
        assertEquals("package:" + app.getPackageName(), writeSettings.getDataString());
    }

    @Test
    public void wifiStepOpensThePanelWhileWifiIsOff() throws Exception {
        // With wifi off, row 4's button opens the connectivity panel instead of joining a network.
        wifi(false, null);
        Activity activity = start();
        click(activity, 4);
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiStepJoinsTheBoardAndThenOffersToSwitch() throws Exception {
        allowAll();
        wifi(true, null);
        Activity activity = start();
        // With everything allowed and wifi on, row 4's click registers network callbacks; the test
        // answers each registered callback with onAvailable and a fake network numbered 42.
        click(activity, 4);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network board = ShadowNetwork.newInstance(42);
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(board));
        // The process is bound to the network it was offered, so later sockets of the process go
        // over that network.
        assertEquals(board, connectivity.getBoundNetworkForProcess());

        // Once the adapter reports "mBB-1", the next poll ticks row 4 and its button becomes the
        // switch wifi action.
        wifi(true, "mBB-1");
        poll();
        assertTrue(granted(activity, 4));
        TextView second = row(activity, 4).findViewById(R.id.button_action);
        assertEquals(activity.getString(R.string.switch_wifi), second.getText().toString());
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void connectButtonFollowsPrerequisitesAndSsidThenOpensVideo() throws Exception {
        Activity activity = start();
        View button = activity.findViewById(R.id.material_button);
        // The conditions are cleared in turn: all allowed but on "home" stays disabled, the board
        // SSID with write settings set to MODE_ERRORED stays disabled, and only all allowed plus
        // "mBB-1" enables the button.
        assertFalse(button.isEnabled());

        allowAll();
        wifi(true, "home");
        poll();
        assertFalse(button.isEnabled());

        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        wifi(true, "mBB-1");
        poll();
        assertFalse(button.isEnabled());

        allowAll();
        poll();
        assertTrue(button.isEnabled());
        // When enabled the progress bar is GONE, unlike the connecting state in the next test.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        button.performClick();
        idle();
        assertEquals(VideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectingShowsProgressOnADisabledButton() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) start();
        // The fragment is looked up by its tag, and rendering STATE_CONNECTING directly checks the
        // view state without driving a real connection.
        AutomaticConnectionFragment fragment = (AutomaticConnectionFragment) activity.getSupportFragmentManager().findFragmentByTag("AutomaticConnectionFragment");
        fragment.renderConnectButtonState(ConnectButtonState.STATE_CONNECTING);
        assertFalse(activity.findViewById(R.id.material_button).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void menuOpensTheManualConnection() throws Exception {
        Activity activity = start();
        shadowOf(activity).clickMenuItem(R.id.advanced_settings_item);
        assertEquals(ManualConnectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
