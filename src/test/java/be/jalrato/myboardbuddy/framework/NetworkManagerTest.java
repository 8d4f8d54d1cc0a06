/*
 * Checks the NetworkManager singleton against Robolectric's connectivity shadows once it is
 * initialized with the application. It must see the default network as connected and read cellular
 * use from the active network's capabilities. It must also pass state changes to registered
 * observers on the main thread. The network is dropped from a separate thread, and nothing reaches
 * the observer until the main looper is idled.
 */
package be.jalrato.myboardbuddy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import be.jalrato.myboardbuddy.AppTestBase;
import be.jalrato.myboardbuddy.framework.core.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

public class NetworkManagerTest extends AppTestBase {

    @Test
    public void reportsTheDefaultNetworkAndTellsObserversOnTheMainThread() throws Exception {
        NetworkManager manager = NetworkManager.getInstance();
        manager.initialize(app);
        assertTrue(manager.online());
        assertEquals(NetworkManager.State.CONNECTED, manager.getState());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network active = connectivity.getActiveNetwork();
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Gives the active network capabilities whose only transport is cellular, which
        // usingCellularData must read.
        shadowOf(connectivity).setNetworkCapabilities(active, cellular);
        assertTrue(manager.usingCellularData());

        List<NetworkManager.State> states = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        NetworkManager.Observer observer = state -> {
            states.add(state);
            threads.add(Thread.currentThread());
        };
        manager.register(observer);
        // The default network goes away, as the system reports it on a thread of its own.
        Thread system = new Thread(() -> shadowOf(connectivity).setActiveNetworkInfo(null));
        system.start();
        system.join();
        // The observer has heard nothing yet, so the manager posts to the main looper rather than
        // calling observers on the reporting thread.
        assertTrue(states.isEmpty());
        idle();
        manager.unregister(observer);

        assertEquals(List.of(NetworkManager.State.DISCONNECTED), states);
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertFalse(manager.online());
        // With no active network, cellular use reads false too.
        assertFalse(manager.usingCellularData());
    }
}
