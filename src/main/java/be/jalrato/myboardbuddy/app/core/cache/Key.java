/*
 * Names the entries that the static cache can store values under.
 */
package be.jalrato.myboardbuddy.app.core.cache;

public enum Key {
	CURRENT_NETWORK
}
