/*
 * Plays the stream at STREAM_URL while resumed and calls renderConnection when wifi is lost. An
 * optional grayscale or inverted color filter is kept in the "video" preferences. resume
 * subscribes to WifiEvent on the RxBus and starts playback, and pause stops both. The two filters
 * exclude each other, because toggling one clears the other's flag.
 */
package be.jalrato.myboardbuddy.app.core.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;

import be.jalrato.myboardbuddy.app.App;
import be.jalrato.myboardbuddy.app.core.Constants;
import be.jalrato.myboardbuddy.app.core.rx.RxBus;
import be.jalrato.myboardbuddy.framework.core.controller.BaseController;

import io.reactivex.disposables.Disposable;

public class VideoController extends BaseController {

	public interface UIHandler {
		void renderStartVideo(String uri);
		void renderStopVideo();
		void renderColorFilter(boolean enable, ColorMatrix colorMatrix);
		void renderConnection();
	}

	private final UIHandler uiHandler;
	private final String KEY_GRAYSCALE = "gs";
	private final String KEY_INVERT_COLORS = "invert";
	private final Context context;

	private boolean initialized = false;
	private Disposable rxDisposable;

	public VideoController(UIHandler uiHandler, Context context) {
		this.uiHandler = uiHandler;
		this.context = context;
	}

	private void renderGrayScale(boolean enable) {
		// Each output channel becomes 0.33 × (R + G + B) with alpha kept, so pure red (255, 0, 0)
		// becomes about 84 in every channel.
		uiHandler.renderColorFilter(enable, new ColorMatrix(new float[] { .33f, .33f, .33f, 0, 0,
																						.33f, .33f, .33f, 0, 0,
																						.33f, .33f, .33f, 0, 0,
																						0, 0, 0, 1f, 0 }));
	}

	private void renderInvertColors(boolean enable) {
		// Each color channel becomes 255 minus itself with alpha kept, so 200 becomes 55.
		uiHandler.renderColorFilter(enable, new ColorMatrix(new float[] {
				-1, 0, 0, 0, 255,
				0, -1, 0, 0, 255,
				0, 0, -1, 0, 255,
				0, 0, 0, 1, 0
		}));
	}

	@Override
	protected void pause() {
		super.pause();
		if (rxDisposable != null) {
			rxDisposable.dispose();
			rxDisposable = null;
		}

		uiHandler.renderStopVideo();
	}

	@Override
	protected void resume() {
		super.resume();
		if (rxDisposable != null) {
			rxDisposable.dispose();
		}

		rxDisposable = RxBus.getInstance().register(App.WifiEvent.class, wifiEvent -> {
			// Only these two statuses leave the video. The subscription disposes itself, so a
			// single loss renders the connection screen once, and it nulls the field so pause and
			// destroy skip it.
			if (wifiEvent.getStatus() == App.WifiStatus.INCORRECT_SSID || wifiEvent.getStatus() == App.WifiStatus.DISCONNECTED) {
				uiHandler.renderConnection();
				rxDisposable.dispose();
				rxDisposable = null;
			}
		});

		uiHandler.renderStartVideo(Constants.STREAM_URL);
	}

	@Override
	protected void destroy() {
		super.destroy();
		if (rxDisposable != null) {
			rxDisposable.dispose();
			rxDisposable = null;
		}
	}

	public void initialize() {
		if (!initialized) {
			initialized = true;
		}

		SharedPreferences prefs = context.getSharedPreferences("video", Context.MODE_PRIVATE);

		boolean grayscale = prefs.getBoolean(KEY_GRAYSCALE, false);

		// Grayscale wins if both flags are stored true; with neither set, no filter is rendered.
		if (grayscale) {
			renderGrayScale(true);
		}
		else {
			boolean invert = prefs.getBoolean(KEY_INVERT_COLORS, false);
			if (invert) {
				renderInvertColors(true);
			}
		}
	}

	public void rtspFailed() {
		uiHandler.renderStartVideo(Constants.STREAM_URL);
	}

	/**
	 * Commits synchronously, clears grayscale, flips invert and renders the new invert state;
	 * grayScaleClicked mirrors this with the roles swapped.
	 */
	public void invertColorsClicked() {
		SharedPreferences prefs = context.getSharedPreferences("video", Context.MODE_PRIVATE);
		prefs.edit().putBoolean(KEY_GRAYSCALE, false).commit();

		boolean invert = prefs.getBoolean(KEY_INVERT_COLORS, false);
		prefs.edit().putBoolean(KEY_INVERT_COLORS, !invert).commit();

		renderInvertColors(!invert);
	}

	public void grayScaleClicked() {
		SharedPreferences prefs = context.getSharedPreferences("video", Context.MODE_PRIVATE);
		prefs.edit().putBoolean(KEY_INVERT_COLORS, false).commit();

		boolean grayscale = prefs.getBoolean(KEY_GRAYSCALE, false);
		prefs.edit().putBoolean(KEY_GRAYSCALE, !grayscale).commit();

		renderGrayScale(!grayscale);
	}
}
