package be.jalrato.myboardbuddy.framework.core.controller;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The type Dialog fragment permission controller.
 */
public abstract class DialogFragmentPermissionController
        extends PermissionController {

    /**
     * Instantiates a new Dialog fragment permission controller.
     *
     * @param uiHandler the ui handler
     * @param context   the context
     */
    public DialogFragmentPermissionController(@NonNull final UIHandler uiHandler,
                                              final Context context) {
        // Unlike the parent constructor, the context here is not marked non-null. eval needs a
        // context before it checks any permission.
        super(uiHandler, context);
    }

    /**
     * Update context.
     *
     * @param context the context
     */
    public void updateContext(final Context context){
        // Later eval calls check permissions against this context.
        this.context = context;
    }
}
