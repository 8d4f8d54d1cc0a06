/*
 * Row holder that reports the user's selection changes to an OnSelectionMode, such as
 * MultipleSelectionAdapter, instead of changing the model itself.
 */
package be.jalrato.myboardbuddy.framework.ui.list.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultipleSelectionModel;
import be.jalrato.myboardbuddy.framework.ui.list.interfaces.OnSelectionMode;

public abstract class MultipleSelectionViewHolder<T extends MultipleSelectionModel> extends BaseViewHolder<T> {

    /**
     * Passed in at construction, so the tracker must exist before any holder is created.
     */
    private final OnSelectionMode<T> selectionMode;

    public MultipleSelectionViewHolder(View itemView, OnSelectionMode<T> selectionMode) {
        super(itemView);
        this.selectionMode = selectionMode;
    }

    /**
     * Only forwards to the tracker. With MultipleSelectionAdapter, the tracker sets the model flag
     * and redraws the row, so this holder does not change its own look here.
     */
    protected void setSelected(@NonNull T item, boolean isSelected) {
        if (isSelected) {
            selectionMode.onSelected(item);
        } else {
            selectionMode.onUnselected(item);
        }
    }

}
