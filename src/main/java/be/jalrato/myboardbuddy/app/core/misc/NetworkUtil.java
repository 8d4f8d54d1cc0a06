/*
 * Static helpers that check whether the device is on a Wi-Fi network whose SSID starts with
 * Constants.SSID, join that network, and probe whether a host answers on port 554.
 * isConnectedToCorrectSSID puts a cached status from Cache ahead of the live WifiManager checks,
 * which use isWifiEnabled, isWifiConnected, getSSID and isCorrectSsid. connectToSsid keeps its
 * pending network request in a static field, so every call in the process shares that state.
 * streamerIpFound returns a Single that runs on the io scheduler and delivers its result on the
 * main thread.
 */
package be.jalrato.myboardbuddy.app.core.misc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.PatternMatcher;
import android.text.TextUtils;

import be.jalrato.myboardbuddy.app.App;
import be.jalrato.myboardbuddy.app.core.Constants;
import be.jalrato.myboardbuddy.app.core.cache.Cache;
import be.jalrato.myboardbuddy.app.core.cache.Key;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class NetworkUtil {

    /**
     * Callback of the current network request made by connectToSsid on Android 10 and later, kept
     * so the next call can unregister it before registering a new one.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Accepts the SSID with or without the leading quote that WifiInfo puts around UTF-8 names;
     * for example, if Constants.SSID were X, both X-7 and "X-7" pass, while null or empty fails.
     */
    public static boolean isCorrectSsid(String ssid) {
        if(TextUtils.isEmpty(ssid)) return false;
        return ssid.startsWith(Constants.SSID) || ssid.startsWith("\"" + Constants.SSID);
    }

    public static void connectToSsid(final Context context) {
        // From Android 10 a network request is used that matches any SSID starting with
        // Constants.SSID and carries a WPA2 passphrase.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
            builder.setSsidPattern(new PatternMatcher(Constants.SSID, PatternMatcher.PATTERN_PREFIX));
            builder.setWpa2Passphrase(Constants.SSID_PW);

            WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();

            NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder();
            networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            networkRequestBuilder.setNetworkSpecifier(wifiNetworkSpecifier);
            NetworkRequest nr = networkRequestBuilder.build();

            final ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // A repeated call replaces the earlier request rather than adding to it.
            if (networkCallback != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Binding sends the whole process's sockets, including later probes, over this
                    // Wi-Fi network even when another network is the system default.
                    cm.bindProcessToNetwork(network);
                    super.onAvailable(network);
                }
            };

            cm.requestNetwork(nr, networkCallback);
        } else {
            // Before Android 10 a WPA2 configuration is saved for the exact name, unlike the
            // prefix match above, then the current link is dropped and the saved network is
            // connected.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration conf = new WifiConfiguration();
            // WifiConfiguration expects a plain-text SSID and passphrase wrapped in double quotes.
            conf.SSID = String.format("\"%s\"", Constants.SSID);
            conf.preSharedKey = String.format("\"%s\"", Constants.SSID_PW);

            int netId = wifiManager.addNetwork(conf);
            wifiManager.disconnect();
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        }
    }

    /**
     * Emits true once a TCP connection to port 554 on the host succeeds within
     * Constants.RTSP_TIMEOUT; otherwise falls back to isReachable with the same timeout and emits
     * its result.
     */
    public static Single<Boolean> streamerIpFound(final String hostname) {
        return Single.<Boolean>create(emitter -> {
                    // The TLS context gets key managers from an empty keystore and the default
                    // trust managers; connect alone starts no handshake, since nothing is read or
                    // written on the socket.
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                    ks.load(null, null);
                    kmf.init(ks, null);
                    sslContext.init(kmf.getKeyManagers(), null, null);
                    SSLSocketFactory sf = sslContext.getSocketFactory();
                    // An unknown host throws here, outside the try, so Single.create turns it into
                    // an error rather than trying the fallback.
                    InetAddress host = InetAddress.getByName(hostname);
                    try (SSLSocket s = (SSLSocket) sf.createSocket()) {
                        s.connect(new InetSocketAddress(host, 554), Constants.RTSP_TIMEOUT);
                        emitter.onSuccess(true);
                    } catch (IOException e) {
                        try {
                            // Covers hosts that refuse port 554 but still answer an ICMP echo or a
                            // TCP echo-port probe; for example, a refused connect followed by a
                            // reply emits true.
                            boolean reachable = InetAddress.getByName(hostname).isReachable(Constants.RTSP_TIMEOUT);
                            emitter.onSuccess(reachable);
                        } catch(Exception ex) {
                            emitter.onError(ex);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // COMPLETED means association and authentication are done; earlier states such as
        // ASSOCIATING count as not connected.
        return wifiInfo.getSupplicantState() == SupplicantState.COMPLETED;
    }

    public static void enableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    public static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns null until association completes, which isCorrectSsid then treats as a mismatch.
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED)
            return wifiInfo.getSSID();

        return null;
    }

    public static boolean isConnectedToCorrectSSID(Context context) {
        // A cached CONNECTED event skips the live checks; any other cached status, or none, falls
        // through to them.
        App.WifiEvent lastEvent = Cache.get(Key.CURRENT_NETWORK);
        if (lastEvent != null && lastEvent.getStatus() == App.WifiStatus.CONNECTED) return true;

        if (isWifiEnabled(context) && isWifiConnected(context)) {
            String ssid = getSSID(context);
            // The platform reports this placeholder when the app cannot read the SSID, and it is
            // accepted as the correct network.
            if (ssid != null && ssid.equalsIgnoreCase("<unknown ssid>"))
                return true;
            return isCorrectSsid(ssid);
        }
        return false;
    }
}
