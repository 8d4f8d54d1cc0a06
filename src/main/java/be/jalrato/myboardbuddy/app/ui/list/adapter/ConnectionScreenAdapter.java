package be.jalrato.myboardbuddy.app.ui.list.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.core.controller.interfaces.IConnectionController;
import be.jalrato.myboardbuddy.app.core.model.Request;
import be.jalrato.myboardbuddy.app.ui.list.viewholder.RequestViewHolder;
import be.jalrato.myboardbuddy.framework.ui.list.adapter.SimpleMultiAdapter;
import be.jalrato.myboardbuddy.framework.ui.list.viewholder.BaseMultiViewHolder;

/**
 * The type Connection screen adapter.
 */
public class ConnectionScreenAdapter extends SimpleMultiAdapter {

    /**
     * The Controller.
     */
    final IConnectionController controller;

    /**
     * Instantiates a new Connection screen adapter.
     *
     * @param controller the controller
     */
    public ConnectionScreenAdapter(@NonNull final IConnectionController controller) {
        // Every request holder built by this adapter gets this same controller, so its button
        // clicks are reported here.
        this.controller = controller;
    }

    @Override
    protected int getLayoutResource(int viewType) {
        // Only Request.VIEW_TYPE has a layout. Any other type returns 0.
        int result = 0;

        switch (viewType) {
            // request view type
            case Request.VIEW_TYPE:
                result = R.layout.view_request;
        }

        return result;
    }

    @Override
    protected BaseMultiViewHolder createViewHolder(View view, int viewType) {
        // Matches getLayoutResource: Request.VIEW_TYPE builds a RequestViewHolder, and any other
        // type returns null.
        BaseMultiViewHolder result = null;

        switch (viewType) {
            // request view type
            case Request.VIEW_TYPE:
                result = new RequestViewHolder(view, controller);
        }

        return result;
    }
}
