/*
 * Adds multi-select to SimpleAdapter: selected items are flagged on their model and tracked in
 * selectedItems. The adapter enters selection mode with the first selection and leaves it when the
 * last one is removed. Listeners hear only those two transitions, not each selection. View holders
 * reach this state through the OnSelectionMode interface the adapter implements.
 */
package be.jalrato.myboardbuddy.framework.ui.list.adapter;

import androidx.annotation.Nullable;

import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultipleSelectionModel;
import be.jalrato.myboardbuddy.framework.ui.list.interfaces.OnSelectionMode;
import be.jalrato.myboardbuddy.framework.ui.list.viewholder.MultipleSelectionViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipleSelectionAdapter<T extends MultipleSelectionModel, U extends MultipleSelectionViewHolder<T>>
        extends SimpleAdapter<T, U>
        implements OnSelectionMode<T> {

    /**
     * Kept in selection order and exposed directly, so changes made from outside bypass the mode
     * tracking.
     */
    public final List<T> selectedItems = new ArrayList<>(0);
    public final List<OnSelectionModeChangeListener> listeners = new ArrayList<>(0);
    private boolean isSelectionModeEnabled;
    /**
     * When false, onSelected returns early, but onUnselected still works, so existing selections
     * can still be cleared.
     */
    private boolean allowSelectionMode = true;

    public void setAllowSelectionMode(boolean allowSelectionMode) {
        this.allowSelectionMode = allowSelectionMode;
    }

    public void clearSelections() {
        // Walks from the end because onUnselected removes from selectedItems; with three selected,
        // indexes 2, 1, 0 each stay valid when read. Listeners get a single false call after the
        // last removal.
        int lastIndex = selectedItems.size() - 1;
        for (int i = lastIndex; i > -1; --i) {
            onUnselected(selectedItems.get(i));
        }
    }

    @Override
    public void setItems(@Nullable List<T> items) {
        super.setItems(items);
        // A new list starts with nothing selected, outside selection mode. Listeners are not
        // notified of this reset.
        selectedItems.clear();
        isSelectionModeEnabled = false;
    }

    @Override
    public void onSelected(T model) {
        if (!allowSelectionMode) return;
        // The list and the model flag change together, so the model's isSelected agrees with
        // selectedItems.
        selectedItems.add(model);
        model.setSelected(true);
        // Only the first selection switches the mode on and notifies listeners; later selections
        // just redraw their row.
        if (!isSelectionModeEnabled) {
            isSelectionModeEnabled = true;
            for (OnSelectionMode.OnSelectionModeChangeListener listener : listeners) {
                listener.onSelectionModeChanged(isSelectionModeEnabled);
            }
        }
        // Redraws the row so its holder renders the new state; the position is found by equals in
        // the current list.
        notifyItemChanged(items.indexOf(model));
    }

    @Override
    public void onUnselected(T model) {
        selectedItems.remove(model);
        model.setSelected(false);
        notifyItemChanged(items.indexOf(model));
        // Selection mode ends only when the last selected item is removed, and listeners then
        // receive false.
        if (selectedItems.isEmpty()) {
            isSelectionModeEnabled = false;
            for (OnSelectionModeChangeListener listener : listeners) {
                listener.onSelectionModeChanged(isSelectionModeEnabled);
            }
        }
    }

    @Override
    public boolean isSelectionModeEnabled() {
        return isSelectionModeEnabled;
    }

    @Override
    public List<T> getSelectedItems() {
        // Returns the live list, not a copy.
        return selectedItems;
    }

    @Override
    public void addChangeListener(OnSelectionModeChangeListener listener) {
        listeners.add(listener);
    }

}
