/*
 * Tests the manual connection screen, reached by clicking the advanced settings menu item on the
 * launch screen and following the activity it starts. Each test sets the fake wifi state before
 * opening, then checks the description text, where the wifi button sends the user, and when the
 * connect button becomes enabled.
 */
package be.jalrato.myboardbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import be.jalrato.myboardbuddy.app.ui.activity.ManualConnectionActivity;
import be.jalrato.myboardbuddy.app.ui.activity.VideoActivity;

import org.junit.Test;

public class ManualConnectionTest extends AppTestBase {

    /**
     * Follows the started intent rather than building ManualConnectionActivity directly, so the
     * menu wiring is checked as well.
     */
    private Activity openFromMenu() throws Exception {
        shadowOf(start()).clickMenuItem(R.id.advanced_settings_item);
        Activity manual = follow();
        assertEquals(ManualConnectionActivity.class, manual.getClass());
        return manual;
    }

    private String description(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textview_description)).getText().toString();
    }

    @Test
    public void wifiOffOffersToEnableIt() throws Exception {
        wifi(false, null);
        Activity activity = openFromMenu();
        assertEquals(activity.getString(R.string.wifi_not_enabled), description(activity));
        activity.findViewById(R.id.open_wifi_button).performClick();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiOnGivesTheNetworkAndOpensThePicker() throws Exception {
        wifi(true, null);
        Activity activity = openFromMenu();
        // With wifi on but no SSID the description names the board network to pick; only the
        // substrings are checked, not the full text.
        assertTrue(description(activity).contains("mBB"));
        assertTrue(description(activity).contains("myboardbuddy"));
        activity.findViewById(R.id.open_wifi_button).performClick();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void connectIsEnabledOnTheBoardsWifiAndOpensVideo() throws Exception {
        wifi(true, "home");
        Activity activity = openFromMenu();
        View button = activity.findViewById(R.id.material_button);
        // On another network, "home", the button is disabled; the switch to "mBB-1" is seen only
        // after poll advances the clock.
        assertFalse(button.isEnabled());

        wifi(true, "mBB-1");
        poll();
        assertTrue(button.isEnabled());
        button.performClick();
        // idle lets work posted by the click start VideoActivity before the queue of started
        // activities is read.
        idle();
        assertEquals(VideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
