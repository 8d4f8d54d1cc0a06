/*
 * Keeps one process-wide connectivity tracker that turns platform network events into a CONNECTED
 * or DISCONNECTED state and pushes it to registered observers on the main thread. initialize must
 * run first with a Context. It fetches the ConnectivityManager that online and usingCellularData
 * query, computes the first state, and subscribes to network events through a default-network
 * callback or the NetworkChangeReceiver broadcast. Every event goes through notifyObservers, which
 * recomputes the state and then posts the delivery loop to the main looper.
 */
package be.jalrato.myboardbuddy.framework.core.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager {

    //region State enum

    public enum State {
        DISCONNECTED,
        CONNECTED
    }

    //endregion

    //region Observer interface

    public interface Observer {

        void onNetworkStateChange(State state);
    }

    //endregion

    //region Global

    private static final NetworkManager ourInstance = new NetworkManager();

    public static NetworkManager getInstance() {
        return ourInstance;
    }

    //endregion

    //region Fields

    private ConnectivityManager connectivityManager;
    private final List<Observer> observers = new ArrayList<>();
    /**
     * Null until initialize runs; after that it holds the result of online() as of the last
     * setState call.
     */
    private State state;
    private final Handler mainHandler;

    //endregion

    //region Constructors

    private NetworkManager() {
        // Create main handler to push network state change notifications to the observers on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    //endregion

    //region Properties

    public State getState() {
        return state;
    }

    /**
     * True whenever the system reports an active default network; it does not test whether that
     * network reaches the internet. Requires initialize to have run, because connectivityManager
     * is unset before then.
     */
    public boolean online() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return connectivityManager.getActiveNetwork() != null;
        }
        else {
            return connectivityManager.getActiveNetworkInfo() != null;
        }
    }

    //endregion

    //region Public methods

    public void initialize(final Context context) {
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state is seeded before subscribing, so getState has a value even if no network event
        // ever arrives.
        setState();

        // registerDefaultNetworkCallback exists from API 24 (N). Older devices use the
        // CONNECTIVITY_ACTION broadcast, which reaches the same notifyObservers through
        // NetworkChangeReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    notifyObservers();
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    notifyObservers();
                }
            });
        }
        else {
            context.registerReceiver(
                new NetworkChangeReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            );
        }
    }

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Returns true only when the active network's transports include cellular (API 23+) or its
     * legacy type is TYPE_MOBILE. No active network or null capabilities gives false.
     */
    public boolean usingCellularData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if(activeNetwork != null) {
                if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // connected to the mobile provider's data plan
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Package-private so that NetworkChangeReceiver can call it. Observers are called on every
     * event even when the state did not change, so a switch from Wi-Fi to cellular can deliver
     * CONNECTED twice. The posted loop reads the state field when it runs, so a later event that
     * lands first means observers see the newer value.
     */
    void notifyObservers() {
        setState();

        mainHandler.post(() -> {
            for (Observer observer : observers) {
                observer.onNetworkStateChange(state);
            }
        });
    }

    //endregion

    //region Private methods

    private void setState() {
        state = online()? State.CONNECTED : State.DISCONNECTED;
    }

    //endregion
}
