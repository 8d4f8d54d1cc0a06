/*
 * Keeps the app's view of the current wifi network up to date. At startup it binds the process to
 * the wifi network, but only when there is a single one, and then registers a receiver for wifi
 * network-state broadcasts. Each broadcast becomes a WifiEvent, stored in Cache under
 * CURRENT_NETWORK and posted on RxBus, so screens can read the last status or subscribe to
 * changes.
 */
package be.jalrato.myboardbuddy.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import be.jalrato.myboardbuddy.app.core.cache.Cache;
import be.jalrato.myboardbuddy.app.core.cache.Key;
import be.jalrato.myboardbuddy.app.core.misc.NetworkUtil;
import be.jalrato.myboardbuddy.app.core.rx.RxBus;

public class App extends Application
{
    /**
     * Built once in onCreate and holds only NETWORK_STATE_CHANGED_ACTION, so this is the only
     * broadcast the receiver gets.
     */
    private IntentFilter intentFilter;
    private WifiReceiver receiver;

    @Override
    public void onCreate()
    {
        super.onCreate();

        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction( WifiManager.NETWORK_STATE_CHANGED_ACTION );

        this.receiver = new WifiReceiver();

        final ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService( Context.CONNECTIVITY_SERVICE );
        // Bind the process only when exactly one wifi network is present
        Network wifi = null;
        // A second wifi network found in the loop clears the choice and stops the scan. For
        // example, networks [wifi A, cellular, wifi B] leave wifi null, so the process is not
        // bound.
        final Network[] networks = connectivity.getAllNetworks();
        for ( final Network net : networks )
        {
            final NetworkInfo info = connectivity.getNetworkInfo( net );

            if ( info.getType() == ConnectivityManager.TYPE_WIFI )
            {
                if ( wifi != null )
                {
                    wifi = null;
                    break;
                }
                wifi = net;
            }
        }
        if ( wifi != null )
        {
            // This older call runs on every API level. From API 23 (M) bindProcessToNetwork is
            // called too, so both run there.
            ConnectivityManager.setProcessDefaultNetwork( wifi );

            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
            {
                connectivity.bindProcessToNetwork( wifi );
            }
        }

        // Registration happens after binding, so the first events come in with the process already
        // bound.
        this.registerReceiver( this.receiver, this.intentFilter );
    }

    private static class WifiReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            // Checks the action again even though the filter holds only this action.
            if ( intent.getAction().equals( WifiManager.NETWORK_STATE_CHANGED_ACTION ) )
            {
                NetworkInfo networkInfo = intent.getParcelableExtra( WifiManager.EXTRA_NETWORK_INFO );

                if ( ConnectivityManager.TYPE_WIFI == networkInfo.getType() )
                {
                    WifiManager networkService = (WifiManager) context.getSystemService( Context.WIFI_SERVICE );
                    WifiInfo wifiInfo = networkService.getConnectionInfo();

                    // Counts as connected only when the network reports connected and the
                    // supplicant handshake is COMPLETED. Any other case falls to DISCONNECTED.
                    if ( networkInfo.isConnected() && ( wifiInfo.getSupplicantState() == SupplicantState.COMPLETED ) )
                    {
                        final String ssid = wifiInfo.getSSID();

                        if ( NetworkUtil.isCorrectSsid( ssid ) )
                        {
                            // Each branch stores the event first and then posts the value read
                            // back from Cache under the same key.
                            Cache.put( Key.CURRENT_NETWORK, new WifiEvent(WifiStatus.CONNECTED, ssid));
                            RxBus.getInstance().post( Cache.get( Key.CURRENT_NETWORK ) );
                        }
                        else
                        {
                            Cache.put( Key.CURRENT_NETWORK, new WifiEvent(WifiStatus.INCORRECT_SSID, ssid));
                            RxBus.getInstance().post( Cache.get( Key.CURRENT_NETWORK ) );
                        }
                    }
                    else
                    {
                        // The ssid is null here, so subscribers must not assume a DISCONNECTED
                        // event has one.
                        Cache.put( Key.CURRENT_NETWORK, new WifiEvent(WifiStatus.DISCONNECTED, null));
                        RxBus.getInstance().post( Cache.get( Key.CURRENT_NETWORK ) );
                    }
                }
            }
        }
    }

    public enum WifiStatus
    {
        CONNECTED,
        DISCONNECTED,
        INCORRECT_SSID
    }

    /**
     * Immutable status and ssid pair. The ssid is null only for events this file marks
     * DISCONNECTED.
     */
    public static class WifiEvent
    {
        private final WifiStatus status;
        private final String ssid;

        public WifiEvent( final WifiStatus status, final String ssid )
        {
            this.status = status;
            this.ssid = ssid;
        }

        public WifiStatus getStatus()
        {
            return this.status;
        }

        public String getSsid()
        {
            return this.ssid;
        }
    }
}
