/*
 * Polls every CONNECTION_CHECK_INTERVAL ms while resumed. When the device is on the board's SSID,
 * it checks whether the stream host is reachable and enables the connect button only if it is.
 * Otherwise it shows the enable-wifi or connect-to-wifi description and disables the button.
 * initialize shows the first description, and pause, destroy and connect dispose the poll.
 */
package be.jalrato.myboardbuddy.app.core.controller;

import android.content.Context;
import android.os.Build;

import be.jalrato.myboardbuddy.app.core.Constants;
import be.jalrato.myboardbuddy.app.core.misc.NetworkUtil;
import be.jalrato.myboardbuddy.framework.core.controller.BaseController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ManualConnectionController extends BaseController {

	public interface UIHandler {
		void renderConnectToWifiDescription();
		void renderEnableWifiDescription();
		void renderEnableWifi();
		void renderWifiSettings();
		void renderVideo();
		void enableConnectButton(boolean enable);
	}

	private final UIHandler uiHandler;
	private final Context context;

	private boolean initialized = false;
	private Disposable updaterDisposable;

	public ManualConnectionController(UIHandler uiHandler, Context context) {
		this.uiHandler = uiHandler;
		this.context = context.getApplicationContext();
	}

	@Override
	protected void resume() {
		super.resume();
		updaterDisposable = Observable.just(true)
				.repeatWhen(observable -> observable.delay(Constants.CONNECTION_CHECK_INTERVAL, TimeUnit.MILLISECONDS))
				.switchMap(b -> Observable.just(NetworkUtil.isConnectedToCorrectSSID(context)))
				.switchMap(b -> {
					if (b) {
						return NetworkUtil.streamerIpFound(Constants.STREAM_HOST).toObservable();
					}
					return Observable.just(false);
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(streamerFound -> {
					if (streamerFound) {
						uiHandler.enableConnectButton(true);
					}
					else {
						if (!NetworkUtil.isWifiEnabled(context)) {
							uiHandler.renderEnableWifiDescription();
						}
						else {
							uiHandler.renderConnectToWifiDescription();
						}
						uiHandler.enableConnectButton(false);
					}
				}, throwable -> {
					uiHandler.enableConnectButton(false);
				});
	}

	@Override
	protected void pause() {
		super.pause();

		if (updaterDisposable != null) {
			updaterDisposable.dispose();
			updaterDisposable = null;
		}
	}

	@Override
	protected void destroy() {
		super.destroy();

		if (updaterDisposable != null) {
			updaterDisposable.dispose();
			updaterDisposable = null;
		}
	}

	public void initialize() {
		if (!initialized) {
			initialized = true;
		}

		if (!NetworkUtil.isWifiEnabled(context)) {
			uiHandler.renderEnableWifiDescription();
		}
		else {
			uiHandler.renderConnectToWifiDescription();
		}
	}

	/**
	 * Q and above cannot switch wifi from the app, so the UI handles it there, while older
	 * versions switch it on directly. With wifi on, the handler shows the wifi settings.
	 */
	public void wifiButtonClicked() {
		if (!NetworkUtil.isWifiEnabled(context)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				uiHandler.renderEnableWifi();
			}
			else {
				NetworkUtil.enableWifi(context);
			}
		}
		else {
			uiHandler.renderWifiSettings();
		}
	}

	public void connect() {
		renderVideo();
	}

	/**
	 * Stops the poll so no further button or description updates reach the handler; resume starts
	 * a new one.
	 */
	private void renderVideo() {
		if (updaterDisposable != null) {
			updaterDisposable.dispose();
			updaterDisposable = null;
		}

		uiHandler.renderVideo();
	}
}
