/*
 * Tests the app's wifi handling below the screens: App.onCreate binding the process to a wifi
 * network, and the network-state broadcast turned into App.WifiEvent values that are both cached
 * under Key.CURRENT_NETWORK and posted on RxBus. It also checks that the setup screen reads the
 * cached event. Broadcasts go through AppTestBase.broadcast, which returns the cached event.
 */
package be.jalrato.myboardbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.app.App;
import be.jalrato.myboardbuddy.app.core.cache.Cache;
import be.jalrato.myboardbuddy.app.core.cache.Key;
import be.jalrato.myboardbuddy.app.core.rx.RxBus;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetwork;

public class WifiEventsTest extends AppTestBase {

    @Test
    public void appStartBindsTheProcessToTheOnlyWifiNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network wifi = null;
        // Finds the wifi network among Robolectric's default networks; if several matched, the
        // last one would be kept.
        for (Network network : connectivity.getAllNetworks()) {
            if (connectivity.getNetworkInfo(network).getType() == ConnectivityManager.TYPE_WIFI) {
                wifi = network;
            }
        }
        assertNotNull(wifi);
        assertEquals(wifi, connectivity.getBoundNetworkForProcess());

        // A second wifi network leaves the process unbound.
        connectivity.bindProcessToNetwork(null);
        // With the binding cleared and a second network of the same info added under id 77,
        // running onCreate again must bind to neither.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(77), connectivity.getNetworkInfo(wifi));
        ((App) app).onCreate();
        assertNull(connectivity.getBoundNetworkForProcess());
    }

    @Test
    public void wifiBroadcastsAreCachedAndPosted() {
        List<App.WifiEvent> posted = new ArrayList<>();
        Scheduler now = Schedulers.trampoline();
        // A trampoline scheduler delivers each event on the broadcasting thread, so the list is
        // filled by the time broadcast returns.
        Disposable subscription = RxBus.getInstance().register(App.WifiEvent.class, posted::add, now);

        App.WifiEvent connected = broadcast(true, "mBB-1");
        assertEquals(App.WifiStatus.CONNECTED, connected.getStatus());
        // SSIDs come back wrapped in double quotes: "mBB-1" gives CONNECTED, "home" gives
        // INCORRECT_SSID, and a disconnect carries a null SSID.
        assertEquals("\"mBB-1\"", connected.getSsid());

        App.WifiEvent other = broadcast(true, "home");
        assertEquals(App.WifiStatus.INCORRECT_SSID, other.getStatus());
        assertEquals("\"home\"", other.getSsid());

        App.WifiEvent lost = broadcast(false, null);
        assertEquals(App.WifiStatus.DISCONNECTED, lost.getStatus());
        assertNull(lost.getSsid());

        // The posted events equal the cached ones in order, three posts for three broadcasts.
        assertEquals(List.of(connected, other, lost), posted);
        subscription.dispose();
    }

    @Test
    public void setupScreenShowsTheCachedConnection() throws Exception {
        Activity activity = start();
        broadcast(true, "mBB-1");
        // The adapter itself is switched off after the cached connected event, yet row 4 still
        // names the cached SSID after the next poll.
        wifi(false, null);
        poll();
        RecyclerView steps = activity.findViewById(R.id.recyclerview);
        TextView description = steps.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.textview_description);
        assertTrue(description.getText().toString().contains("\"mBB-1\""));
    }
}
