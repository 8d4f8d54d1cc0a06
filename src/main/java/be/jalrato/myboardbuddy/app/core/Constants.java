package be.jalrato.myboardbuddy.app.core;

public class Constants {
	public static final String SSID = "mBB";
	public static final String SSID_PW = "myboardbuddy";
	/**
	 * The board's address; the system property stream.host points runs and tests at another one.
	 */
	public static final String STREAM_HOST = System.getProperty("stream.host", "192.168.1.120");
	/**
	 * Poll period in milliseconds for both connection controllers: 2 * 1000 = 2000 ms between
	 * checks.
	 */
	public static final long CONNECTION_CHECK_INTERVAL = 2 * 1000;
	public static final int RTSP_TIMEOUT = 5 * 1000;

	public static final boolean ALLOW_AUTO_CONNECT = false;
	/**
	 * Built from STREAM_HOST, so the host that is probed and the host that is streamed stay the
	 * same.
	 */
	public static final String STREAM_URL = "rtsp://" + Constants.STREAM_HOST + "/live/0";
}
