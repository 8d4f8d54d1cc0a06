/*
 * Receives connectivity broadcasts and forwards each one to the shared NetworkManager, which
 * recomputes its state and notifies its observers.
 */
package be.jalrato.myboardbuddy.framework.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkManager.getInstance().notifyObservers();
    }
}
