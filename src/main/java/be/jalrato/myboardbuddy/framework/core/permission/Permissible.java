/*
 * Bundles a Runnable with a required permission name, a string-resource rationale and a denied
 * callback.
 */
package be.jalrato.myboardbuddy.framework.core.permission;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public interface Permissible extends Runnable {

    @NonNull
    String getPermission();

    @StringRes int getRationale();

    void denied();
}
