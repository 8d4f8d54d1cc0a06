package be.jalrato.myboardbuddy.framework.core.enums;

/**
 * The enum Permission result.
 */
public enum PermissionResult {
    /**
     * Granted permission result.
     */
    GRANTED,
    /**
     * Denied permission result.
     */
    DENIED,
    /**
     * Denied forever permission result.
     */
    DENIED_FOREVER
}
