/*
 * Fragment that serves as the UI side of a permission controller. It requests single permissions
 * under its own request code and classifies each result as granted, denied or denied for good for
 * the controller. It can show a rationale snackbar or open the app's system settings page.
 */
package be.jalrato.myboardbuddy.framework.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import be.jalrato.myboardbuddy.framework.core.controller.PermissionController;
import be.jalrato.myboardbuddy.framework.core.enums.PermissionResult;
import be.jalrato.myboardbuddy.framework.core.general.Action;

import com.google.android.material.snackbar.Snackbar;

public abstract class PermissionFragment<C extends PermissionController> extends BaseFragment<C> implements PermissionController.UIHandler {

    /**
     * Differs from the dialog variant's 101; other codes reaching onRequestPermissionsResult are
     * ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // Walks the parallel permissions and grantResults arrays together; an empty result
                // array produces no controller calls.
                for (int i = 0; i < permissions.length; i++) {
                    final String permission = permissions[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // A denial without rationale is reported as DENIED_FOREVER; otherwise
                        // DENIED.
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
    public void renderPermissionRequest(String permission) {
        this.requestPermissions(new String[] { permission }, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void renderPermissionRationale(int message, int actionText, Action action) {
        // Requires the fragment's view to exist; the snackbar persists until acted on or
        // dismissed, and its action runs the supplied callback.
        Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionText, v -> action.perform())
                .show();
    }

    @Override
    public void renderApplicationSettings() {
        // Open the application settings
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI from this app's package name so the details settings screen opens
        // for this application.
        Uri uri = Uri.fromParts("package", this.getContext().getPackageName(), null);

        intent.setData(uri);
        this.startActivity(intent);
    }

}
