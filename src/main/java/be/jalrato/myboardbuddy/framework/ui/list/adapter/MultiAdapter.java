/*
 * Adapter for lists whose items report their own view type, so one RecyclerView can show several
 * row layouts. Items live in a non-null list. getItemViewType asks each item for its type, and
 * RecyclerView hands that type to a subclass's onCreateViewHolder. ListUpdate values are forwarded
 * as range notifications, the same way as in BaseAdapter.
 */
package be.jalrato.myboardbuddy.framework.ui.list.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.framework.ui.list.ListUpdate;
import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultiAdapterModel;
import be.jalrato.myboardbuddy.framework.ui.list.viewholder.BaseMultiViewHolder;

import java.util.ArrayList;
import java.util.List;

abstract public class MultiAdapter<T extends MultiAdapterModel, U extends BaseMultiViewHolder> extends RecyclerView.Adapter<U> {

    @NonNull protected List<T> items = new ArrayList<>();

    /**
     * Stores the given list itself rather than a copy, then redraws every row.
     */
    public void setItems(@NonNull List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Nullable
    public MultiAdapterModel getItem(int position) {
        // Bounds-checked: out-of-range positions give null. The result is the base model type, so
        // callers that need T must cast.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Same mapping as BaseAdapter: each update type becomes its range notification, and MOVE uses
     * the target position and ignores count.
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
    public int getItemViewType(int position) {
        // The value returned here is the viewType later passed to onCreateViewHolder, so every
        // model's getViewType must match a layout the subclass knows.
        return getItem(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
