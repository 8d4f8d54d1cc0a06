/*
 * Static null checks, null-tolerant invocation of Action and Callback, and linear value-to-key
 * searches over maps.
 */
package be.jalrato.myboardbuddy.framework.core.util;

import be.jalrato.myboardbuddy.framework.core.general.Action;
import be.jalrato.myboardbuddy.framework.core.general.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonUtil {

    public static boolean notNull(Object object) {
        return !isNull(object);
    }

    /**
     * Returns defaultValue only when object is null; any non-null value, even an empty string, is
     * returned unchanged.
     */
    public static <T> T nonNull(T object, T defaultValue) {
        return isNull(object)? defaultValue : object;
    }

    public static boolean isNullOrEmpty(String string) {
        return isNull(string) || string.isEmpty();
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * A null action or callback is silently skipped instead of throwing.
     */
    public static void tryPerform(Action action) {
        if (isNull(action)) return;
        action.perform();
    }

    public static <T> void tryInvoke(Callback<T> callback, T result) {
        if (isNull(callback)) return;
        callback.invoke(result);
    }

    /**
     * Scans entries in the map's iteration order and returns the first key whose value equals the
     * given one, so with duplicate values the result depends on map ordering. value must be
     * non-null because equals is called on it. Example: {a=1, b=2} with value 2 gives b, and value
     * 3 gives defaultKey.
     */
    public static <K, V> K reverseLookup(Map<K, V> map, V value, K defaultKey) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }

        return defaultKey;
    }

    public static <K, V> K reverseLookup(Map<K, V> map, V value) {
        return reverseLookup(map, value, null);
    }

    /**
     * Collects every matching key in iteration order and returns an empty list when none match.
     */
    public static <K, V> List<K> reverseLookupAll(Map<K, V> map, V value) {
        List<K> result = new ArrayList<>();

        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                result.add(entry.getKey());
            }
        }

        return result;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
