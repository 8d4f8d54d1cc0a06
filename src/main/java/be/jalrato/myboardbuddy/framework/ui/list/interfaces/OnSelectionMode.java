/*
 * Contract between selectable rows and the object that tracks the selection. Holders call
 * onSelected and onUnselected, and the tracker tells registered listeners when selection mode
 * starts or ends.
 */
package be.jalrato.myboardbuddy.framework.ui.list.interfaces;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnSelectionMode<T> {

    void onSelected(@NonNull T item);
    void onUnselected(@NonNull T item);
    boolean isSelectionModeEnabled();
    @NonNull List<T> getSelectedItems();
    void addChangeListener(OnSelectionModeChangeListener listener);

    interface OnSelectionModeChangeListener {
        /**
         * isEnabled is true on entering selection mode and false on leaving it.
         */
        void onSelectionModeChanged(boolean isEnabled);
    }

}
