/*
 * Stores values in one process-wide static map keyed by the Key enum, and casts them back to the
 * caller's type on read and remove without checking.
 */
package be.jalrato.myboardbuddy.app.core.cache;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class Cache {

	private static final Map<Key, Object> cacheMap = new HashMap<>();

	public static void put(Key key, Object value) {
		cacheMap.put(key, value);
	}

	public static <T> T get(Key key, T defaultValue) {
		Object object = cacheMap.get(key);
		// A stored null reads the same as a missing key, so the default is returned.
		return object != null ? (T) object : defaultValue;
	}

	public static <T> T get(Key key) {
		return get(key, null);
	}

	public static <T> T remove(Key key, T defaultValue) {
		Object object = cacheMap.remove(key);
		return object != null ? (T) object : defaultValue;
	}

	public static <T> T remove(Key key) {
		return remove(key, null);
	}

	public static void clear() {
		cacheMap.clear();
	}
}
