/*
 * Runs the automatic setup screen: a numbered list of request steps (wifi permission, location
 * permission, location service, write-settings permission, wifi connection) plus a connect button
 * whose state is polled. initialize builds the step list once, choosing steps by SDK level. resume
 * starts a poll every CONNECTION_CHECK_INTERVAL ms that computes the button state, then, on the
 * main thread, refreshes every step model through update and renders that state. pause, destroy
 * and connect dispose the poll, and clicked routes each step's action id to a permission request,
 * the handler or a wifi call.
 */
package be.jalrato.myboardbuddy.app.core.controller;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.App;
import be.jalrato.myboardbuddy.app.core.Constants;
import be.jalrato.myboardbuddy.app.core.cache.Cache;
import be.jalrato.myboardbuddy.app.core.cache.Key;
import be.jalrato.myboardbuddy.app.core.controller.interfaces.IConnectionController;
import be.jalrato.myboardbuddy.app.core.misc.NetworkUtil;
import be.jalrato.myboardbuddy.app.core.model.Request;
import be.jalrato.myboardbuddy.framework.core.controller.PermissionController;
import be.jalrato.myboardbuddy.framework.core.permission.Permissible;
import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultiAdapterModel;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AutomaticConnectionController extends PermissionController implements IConnectionController {

	/**
	 * These action ids are also the Request ids and the cases in clicked, so each must stay
	 * distinct.
	 */
	private static final int WIFI_REQUEST_ACTION = 1;
	private static final int LOCATION_REQUEST_ACTION = 2;
	private static final int LOCATION_SERVICE_REQUEST_ACTION = 3;
	private static final int SETTINGS_REQUEST_ACTION = 4;
	private static final int WIFI_CONNECTION_REQUEST_ACTION = 5;

	/**
	 * Result of updateConnectButton: inactive when a prerequisite is missing, connecting while the
	 * stream host is unreachable, and active once it is reachable.
	 */
	public enum ConnectButtonState {
		STATE_INACTIVE,
		STATE_CONNECTING,
		STATE_ACTIVE
	}

	private final Context context;
	private final UIHandler uiHandler;
	private final Request wifiRequest = new Request(WIFI_REQUEST_ACTION);
	private final Request locationRequest = new Request(LOCATION_REQUEST_ACTION);
	private final Request locationServicesRequest = new Request(LOCATION_SERVICE_REQUEST_ACTION);
	private final Request settingsRequest = new Request(SETTINGS_REQUEST_ACTION);
	private final Request wifiConnectionRequest = new Request(WIFI_CONNECTION_REQUEST_ACTION, WIFI_CONNECTION_REQUEST_ACTION);
	/**
	 * Holds the steps in display order and is filled once by initialize.
	 */
	private final List<MultiAdapterModel> adapterList = new ArrayList<>();

	/**
	 * Stops repeated initialize calls from adding the steps again, and lets resume skip its
	 * immediate refresh until the steps exist.
	 */
	private boolean initialized = false;
	private Disposable streamDisposable;

	private Disposable updaterDisposable;

	public interface UIHandler extends PermissionController.UIHandler {
		void renderAdapter(List<MultiAdapterModel> multiAdapterModels);
		void renderAdapterUpdate();
		void renderConnectButtonState(ConnectButtonState status);
		void renderEnableWifi();
		void renderLocationServiceRequest();
		void renderSettingsPermission();
		void renderVideo();
		void renderAdvancedSettings();
	}

	public AutomaticConnectionController(Context context, UIHandler uiHandler) {
		super(uiHandler, context.getApplicationContext());
		this.uiHandler = uiHandler;
		this.context = context.getApplicationContext();
	}

	@Override
	protected void destroy() {
		super.destroy();
		if (updaterDisposable != null) {
			updaterDisposable.dispose();
		}
	}

	@Override
	protected void resume() {
		super.resume();
		// Disposing the old poll first stops two polls from rendering at once if resume runs twice
		// without a pause.
		if (updaterDisposable != null) {
			updaterDisposable.dispose();
		}
		// just(true) completes at once and repeatWhen resubscribes after a 2000 ms delay, which
		// gives ticks at 0, about 2 s, about 4 s and so on. switchMap drops a reachability check
		// that is still pending when the next tick arrives.
		updaterDisposable = Observable.just(true)
				.repeatWhen(observable -> observable.delay(Constants.CONNECTION_CHECK_INTERVAL, TimeUnit.MILLISECONDS))
				.switchMap(b -> updateConnectButton().toObservable())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(s -> {
					// Every tick also refreshes the step models, so permission and wifi changes
					// made elsewhere show up within one interval.
					update();
					uiHandler.renderConnectButtonState(s);
					if (s.equals(ConnectButtonState.STATE_ACTIVE)) {

					}
				}, throwable -> {
					update();
					uiHandler.renderConnectButtonState(ConnectButtonState.STATE_INACTIVE);
				});

		// Refreshes at once, so the steps do not wait for the first reachability result; this is
		// skipped until initialize has built the list.
		if (initialized) {
			update();
		}
	}

	@Override
	protected void pause() {
		super.pause();
		if (updaterDisposable != null) {
			updaterDisposable.dispose();
			updaterDisposable = null;
		}
	}

	/**
	 * Steps are added in the same order and under the same SDK checks that update uses to number
	 * them. On Q and above all five appear, as steps 1 to 5. On O or O_MR1 only wifi, location and
	 * wifi connection appear, numbered 1 to 3. Below O only the wifi connection step appears, as
	 * step 1.
	 */
	public void initialize() {
		if (!initialized) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				adapterList.add(wifiRequest);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				adapterList.add(locationRequest);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				adapterList.add(locationServicesRequest);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				adapterList.add(settingsRequest);
			}
			adapterList.add(wifiConnectionRequest);
			initialized = true;
		}
		uiHandler.renderAdapter(adapterList);
	}

	public void connect() {
		renderVideo();
	}

	public void onMenuItem(int actionId) {
		if (actionId == R.id.advanced_settings_item) {
			uiHandler.renderAdvancedSettings();
		}
	}

	/**
	 * index starts at 1 and advances only for steps that exist on this SDK level, which keeps
	 * titles consecutive; these conditions must match initialize.
	 */
	private void update() {
		int index = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			updateWifiModel(index);
			index++;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			updateLocationModel(index);
			index++;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			updateLocationServicesModel(index);
			index++;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			updateSettingsRequestModel(index);
			index++;
		}

		updateWifiConnectModel(index);
		uiHandler.renderAdapterUpdate();
	}
	/**
	 * Title, description and button text are reloaded from resources on every refresh, and granted
	 * follows the live permission check.
	 */
	private void updateWifiModel(int index) {
		wifiRequest.setTitle(context.getString(R.string.wifi_request_title, index));
		wifiRequest.setDescription(context.getString(R.string.wifi_request_description));
		wifiRequest.setButtonText(context.getString(R.string.wifi_request_button));

		if (hasWifiPermission()) {
			wifiRequest.setGranted(true);
		}
		else {
			wifiRequest.setGranted(false);
		}
	}

	private void updateLocationModel(int index) {
		locationRequest.setTitle(context.getString(R.string.location_request_title, index));
		locationRequest.setDescription(context.getString(R.string.location_request_description));
		locationRequest.setButtonText(context.getString(R.string.location_request_button));

		if (hasLocationPermission()) {
			locationRequest.setGranted(true);
		}
		else {
			locationRequest.setGranted(false);
		}
	}

	private void updateLocationServicesModel(int index) {
		locationServicesRequest.setTitle(context.getString(R.string.location_service_request_title, index));
		locationServicesRequest.setDescription(context.getString(R.string.location_service_description));
		locationServicesRequest.setButtonText(context.getString(R.string.location_service_request_button));

		if (isLocationEnabled(context)) {
			locationServicesRequest.setGranted(true);
		}
		else {
			locationServicesRequest.setGranted(false);
		}
	}

	private void updateSettingsRequestModel(int index) {
		settingsRequest.setTitle(context.getString(R.string.settings_request_title, index));
		settingsRequest.setDescription(context.getString(R.string.settings_request_description));
		settingsRequest.setButtonText(context.getString(R.string.settings_request_button));

		if (hasSettingsPermission()) {
			settingsRequest.setGranted(true);
		}
		else {
			settingsRequest.setGranted(false);
		}
	}

	/**
	 * The description comes from the first matching case: a cached CONNECTED event, wifi off, no
	 * wifi connection, an unreadable SSID, the board's SSID, or another SSID. The second button is
	 * enabled only in the three cases that count as granted.
	 */
	private void updateWifiConnectModel(int index) {
		// Holds the last wifi event stored in the cache, or null before one is stored, in which
		// case the live checks below decide.
		App.WifiEvent wifiEvent = Cache.get(Key.CURRENT_NETWORK);

		wifiConnectionRequest.setTitle(context.getString(R.string.wifi_connection_request_title, index));
		// Button text is reset on every refresh, so the enable-wifi label set in the wifi-off case
		// does not stay once wifi is on.
		wifiConnectionRequest.setButtonText(context.getString(R.string.wifi_connection_request_button, Constants.SSID));

		// This can only be enabled if wifi, location and settings permission are given. Also location needs to be enabled.
		wifiConnectionRequest.setButtonEnabled(hasWifiPermission()
				&& hasLocationPermission()
				&& isLocationEnabled(context)
				&& hasSettingsPermission());

		// Did the last cached wifi event report a connection?
		if (wifiEvent != null && wifiEvent.getStatus().equals(App.WifiStatus.CONNECTED)) {
			wifiConnectionRequest.setDescription(context.getString(R.string.wifi_connection_request_description_good, wifiEvent.getSsid()));
			wifiConnectionRequest.setGranted(true);
			wifiConnectionRequest.setButton2Enabled(true);
			wifiConnectionRequest.setButtonText2(context.getString(R.string.switch_wifi));
		}
		// Is wifi currently enabled?
		else if (!NetworkUtil.isWifiEnabled(context)) {
			wifiConnectionRequest.setDescription(context.getString(R.string.wifi_connection_request_description_not_enabled));
			// With wifi off, the button is enabled whatever the permissions are, because clicking
			// it then turns wifi on instead of connecting.
			wifiConnectionRequest.setButtonEnabled(true);
			wifiConnectionRequest.setGranted(false);
			wifiConnectionRequest.setButton2Enabled(false);
			wifiConnectionRequest.setButtonText(context.getString(R.string.wifi_connection_request_button_enable));
		}
		// Are we connected to a wifi ssid?
		else if (!NetworkUtil.isWifiConnected(context)) {
			wifiConnectionRequest.setDescription(context.getString(R.string.wifi_connection_request_description_not));
			wifiConnectionRequest.setGranted(false);
			wifiConnectionRequest.setButton2Enabled(false);
		}
		else {
			String ssid = NetworkUtil.getSSID(context);

			// Did we get a valid SSID?
			if (ssid != null && ssid.equalsIgnoreCase("<unknown ssid>")) {
				wifiConnectionRequest.setDescription(context.getString(R.string.wifi_connection_request_description_maybe));
				wifiConnectionRequest.setGranted(true);
				wifiConnectionRequest.setButton2Enabled(true);
				wifiConnectionRequest.setButtonText2(context.getString(R.string.switch_wifi));
			}
			// Did we get the correct SSID?
			else if (NetworkUtil.isCorrectSsid(ssid)) {
				wifiConnectionRequest.setDescription(context.getString(R.string.wifi_connection_request_description_good, ssid));
				wifiConnectionRequest.setGranted(true);
				wifiConnectionRequest.setButton2Enabled(true);
				wifiConnectionRequest.setButtonText2(context.getString(R.string.switch_wifi));
			}
			// Incorrect SSID
			else {
				wifiConnectionRequest.setDescription(context.getString(R.string.wifi_connection_request_description_bad, ssid, Constants.SSID));
				wifiConnectionRequest.setGranted(false);
				wifiConnectionRequest.setButton2Enabled(false);
			}
		}
	}

	/**
	 * Returns an inactive result straight away when any prerequisite or the board's SSID is
	 * missing, so the reachability check runs only on the right network. Otherwise found maps to
	 * active and not found to connecting.
	 */
	private Single<ConnectButtonState> updateConnectButton() {
		// Do we have the required permissions and the locations service turned on?
		if (!hasWifiPermission()
				|| !hasLocationPermission()
				|| !isLocationEnabled(context)
				|| !hasSettingsPermission()
				// Or are we connected to the correct SSID?
				|| !NetworkUtil.isConnectedToCorrectSSID(context)) {

			return Single.just(ConnectButtonState.STATE_INACTIVE);
		}

		// Can we reach the streamer IP?
		return NetworkUtil.streamerIpFound(Constants.STREAM_HOST).map(found -> {
			if (found) {
				return ConnectButtonState.STATE_ACTIVE;
			}
			else {
				return ConnectButtonState.STATE_CONNECTING;
			}
		});
	}

	/**
	 * Below O the wifi step is not listed and this check counts as granted, so the connect button
	 * does not depend on it.
	 */
	private boolean hasWifiPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return (context.checkCallingOrSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED);
		}
		else {
			return true;
		}
	}

	/**
	 * The Permissible callbacks do nothing, so a granted or denied result only shows when the
	 * models are next refreshed by the poll or by resume.
	 */
	private void requestWifiPermission() {
		eval(new Permissible() {
			@Override
			public void run() {

			}

			@Override
			public void denied() {

			}

			@Override
			public String getPermission() {
				return Manifest.permission.CHANGE_WIFI_STATE;
			}

			@Override
			public int getRationale() {
				return R.string.wifi_permission_rationale;
			}
		});
	}

	private boolean hasLocationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
		}
		else {
			return true;
		}
	}

	private void requestLocationPermission() {
		eval(new Permissible() {
			@Override
			public void run() {

			}

			@Override
			public void denied() {

			}

			@Override
			public String getPermission() {
				return Manifest.permission.ACCESS_FINE_LOCATION;
			}

			@Override
			public int getRationale() {
				return R.string.location_permission_rationale;
			}
		});
	}

	/**
	 * Checks if the app may modify the system settings
	 * @return true if the app may write system settings, always true below Android Q
	 */
	private boolean hasSettingsPermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return true;
		}

		return Settings.System.canWrite(context);
	}

	/**
	 * Checks if the location settings are enabled.
	 * @param context
	 * 			The context to use
	 * @return True if the network location provider is enabled, always true below Android P
	 */
	private boolean isLocationEnabled(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return true;
		}

		// If getSystemService returns null, the NullPointerException below is caught and the
		// provider counts as disabled.
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean network_enabled = false;

		try {
			network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		catch(Exception ex) {
			// Treated as disabled
		}

		return network_enabled;
	}

	/**
	 * Stops the poll before handing over to the video screen, so no further renders reach this
	 * handler; only resume starts it again.
	 */
	private void renderVideo() {
		if (updaterDisposable != null) {
			updaterDisposable.dispose();
			updaterDisposable = null;
		}

		uiHandler.renderVideo();
	}

	/**
	 * Receives the action id of a clicked step button; ids it does not know are ignored.
	 */
	@Override
	public void clicked(int action) {
		switch (action) {
			case WIFI_REQUEST_ACTION:
				requestWifiPermission();
				break;
			case LOCATION_REQUEST_ACTION:
				requestLocationPermission();
				break;
			case LOCATION_SERVICE_REQUEST_ACTION:
				uiHandler.renderLocationServiceRequest();
				break;
			case SETTINGS_REQUEST_ACTION:
				uiHandler.renderSettingsPermission();
				break;
			// With wifi off, Q and above leave enabling it to the UI, since apps can no longer
			// switch wifi there, while older versions switch it on directly. With wifi on,
			// connectToSsid is called.
			case WIFI_CONNECTION_REQUEST_ACTION: {
				if (!NetworkUtil.isWifiEnabled(context)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						uiHandler.renderEnableWifi();
					}
					else {
						NetworkUtil.enableWifi(context);
					}
				}
				else {
					NetworkUtil.connectToSsid(context);
				}
				break;
			}
			default:
				break;
		}
	}
}
