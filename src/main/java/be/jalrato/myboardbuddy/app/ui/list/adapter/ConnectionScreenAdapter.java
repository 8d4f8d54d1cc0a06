package be.jalrato.myboardbuddy.app.ui.list.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.core.controller.interfaces.IConnectionController;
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
        // Only view type 1 has a layout. Any other type returns 0.
        int result = 0;

        switch (viewType) {
            // request view type
            case 1:
                result = R.layout.view_request;
        }

        return result;
    }

    @Override
    protected BaseMultiViewHolder createViewHolder(View view, int viewType) {
        // Matches getLayoutResource: type 1 builds a RequestViewHolder, and any other type returns
        // null.
        BaseMultiViewHolder result = null;

        switch (viewType) {
            // request view type
            case 1:
                result = new RequestViewHolder(view, controller);
        }

        return result;
    }
}
