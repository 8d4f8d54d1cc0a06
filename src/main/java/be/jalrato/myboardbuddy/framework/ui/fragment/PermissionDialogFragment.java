/*
 * Dialog fragment that serves as the UI side of a permission controller. It asks the system for
 * one permission at a time under its own request code. It reports each outcome to the controller
 * as granted, denied or denied for good. On request it shows a rationale snackbar or opens the
 * app's system settings page.
 */
package be.jalrato.myboardbuddy.framework.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import be.jalrato.myboardbuddy.framework.core.controller.DialogFragmentPermissionController;
import be.jalrato.myboardbuddy.framework.core.controller.PermissionController;
import be.jalrato.myboardbuddy.framework.core.enums.PermissionResult;
import be.jalrato.myboardbuddy.framework.core.general.Action;

import com.google.android.material.snackbar.Snackbar;

public abstract class PermissionDialogFragment<T extends DialogFragmentPermissionController> extends BaseDialogFragment<T> implements PermissionController.UIHandler {

    /**
     * Results arriving with any other request code fall through the switch and are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // permissions and grantResults are parallel arrays, so index i pairs a permission
                // with its result.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // A denial whose rationale would not be shown is reported as permanent,
                        // any other denial as retryable.
                        if (!this.shouldShowRequestPermissionRationale(permission)) { // This is true when "Never Ask Again" has been ticked
                            this.controller.processPermissionResult(permission, PermissionResult.DENIED_FOREVER);
                        }
                        else {
                            this.controller.processPermissionResult(permission, PermissionResult.DENIED);
                        }
                    }
                    else {
                        this.controller.processPermissionResult(permission, PermissionResult.GRANTED);
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // onAttach precedes onCreate, so the controller is null on first attach; a retained
        // instance re-attaching to a new activity passes the new context to its existing
        // controller.
        if (this.controller != null) {
            this.controller.updateContext(context);
        }
    }

    @Override
    public void renderPermissionRequest(String permission) {
        this.requestPermissions(new String[] { permission }, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void renderPermissionRationale(int message, int actionText, Action action) {
        // Needs a non-null view; the indefinite snackbar stays until its action runs or it is
        // dismissed, and the action calls the controller-supplied callback.
        Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionText, v -> action.perform())
                .show();
    }

    @Override
    public void renderApplicationSettings() {
        // Open the application settings
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's package name points the settings screen at this
        // application.
        Uri uri = Uri.fromParts("package", this.getContext().getPackageName(), null);

        intent.setData(uri);
        this.startActivity(intent);
    }

}
