/*
 * Base RecyclerView adapter that holds one plain list of items and forwards ListUpdate values as
 * range notifications. Subclasses supply holder creation and binding, while this class owns the
 * list, the bounds-checked lookup and the item count. A null list is allowed and behaves as empty.
 */
package be.jalrato.myboardbuddy.framework.ui.list.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.framework.ui.list.ListUpdate;
import be.jalrato.myboardbuddy.framework.ui.list.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, U extends BaseViewHolder<T>> extends RecyclerView.Adapter<U> {

    @Nullable protected List<T> items = new ArrayList<>();

    /**
     * Stores the given list reference rather than a copy, so later edits to that list show up here
     * but need a notifyItemUpdate call. The full refresh redraws every row.
     */
    public void setItems(@Nullable List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Nullable
    public T getItem(int position) {
        // Returns null instead of throwing for a null list or a position outside 0..size-1; for
        // example, position 5 on a 5-item list gives null.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Maps each update type to the matching range call; MOVE passes the target position and
     * ignores count.
     */
    public void notifyItemUpdate(@NonNull ListUpdate update) {
        switch (update.getType()) {
            case INSERT:
                this.notifyItemRangeInserted(update.getPosition(), update.getCount());
                break;
            case CHANGE:
                this.notifyItemRangeChanged(update.getPosition(), update.getCount());
                break;
            case REMOVE:
                this.notifyItemRangeRemoved(update.getPosition(), update.getCount());
                break;
            case MOVE:
                this.notifyItemMoved(update.getPosition(), update.getTargetPosition());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
