package be.jalrato.myboardbuddy.framework.core.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.framework.core.enums.PermissionResult;
import be.jalrato.myboardbuddy.framework.core.general.Action;
import be.jalrato.myboardbuddy.framework.core.permission.Permissible;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Permission controller.
 */
public abstract class PermissionController
        extends BaseController {

    /**
     * The interface Ui handler.
     */
    public interface UIHandler {

        /**
         * Render permission rationale.
         *
         * @param rationaleResource the rationale resource
         * @param labelResource     the label resource
         * @param action            the action
         */
        void renderPermissionRationale(@StringRes final int rationaleResource,
                                       @StringRes final int labelResource,
                                       final Action action);

        /**
         * Render permission request.
         *
         * @param permission the permission
         */
        void renderPermissionRequest(@NonNull final String permission);

        /**
         * Render application settings.
         */
        void renderApplicationSettings();
    }

    /**
     * The Ui handler.
     */
    private UIHandler uiHandler;

    /**
     * The Pending.
     */
    private Map<String, Permissible> pending;

    /**
     * The Context.
     */
    protected Context context;

    /**
     * Instantiates a new Permission controller.
     *
     * @param uiHandler the ui handler
     * @param context   the context
     */
    public PermissionController(@NonNull final UIHandler uiHandler,
                                @NonNull final Context context) {

        this.uiHandler = uiHandler;
        this.context = context;
        // Holds one pending entry per permission string. A second eval for the same permission
        // replaces the earlier entry.
        pending = new HashMap<>();
    }

    /**
     * Process permission result.
     *
     * @param permission the permission
     * @param result     the result
     */
    public void processPermissionResult(@NonNull final String permission,
                                        @NonNull final PermissionResult result) {

        // A result for a permission with no pending entry is ignored.
        final Permissible permissible = pending.get(permission);

        if (permissible != null) {

            switch (result) {

                case GRANTED:
                    // The entry is removed before it runs, so a repeated GRANTED result cannot run
                    // it twice.
                    pending.remove(permission).run();
                    break;

                case DENIED_FOREVER:
                    // The entry is dropped and told it was denied. The rationale then offers the
                    // application settings instead of another request.
                    pending.remove(permission).denied();

                    uiHandler.renderPermissionRationale(permissible.getRationale(), R.string.action_label_settings,
                                                        () -> uiHandler.renderApplicationSettings());
                    break;

                case DENIED:
                    // The entry stays pending, so a retry from the rationale can still reach the
                    // GRANTED case.
                    uiHandler.renderPermissionRationale(permissible.getRationale(), R.string.action_label_retry,
                                                        () -> uiHandler.renderPermissionRequest(permission));
                    break;
            }
        }
    }

    /**
     * Eval.
     *
     * @param permissible the permissible
     */
    protected void eval(@NonNull final Permissible permissible) {

        final String permission = permissible.getPermission();

        // When the permission is already granted, the entry runs at once and never enters pending.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            permissible.run();
        } else {
            // Stored before the request is rendered, so processPermissionResult can find the entry
            // when the result comes back.
            pending.put(permission, permissible);

            uiHandler.renderPermissionRequest(permission);
        }
    }
}
