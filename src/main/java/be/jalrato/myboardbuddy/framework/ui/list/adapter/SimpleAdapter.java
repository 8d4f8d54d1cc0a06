/*
 * Single-layout adapter: every row is inflated from one layout resource and wrapped in a holder
 * the subclass builds. Each row is bound by handing the item at its position to the holder's
 * setItem. The viewType argument is ignored.
 */
package be.jalrato.myboardbuddy.framework.ui.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import be.jalrato.myboardbuddy.framework.ui.list.viewholder.BaseViewHolder;

public abstract class SimpleAdapter<T, U extends BaseViewHolder<T>> extends BaseAdapter<T, U> {

    @NonNull
    @Override
    public U onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false resolves the root's layout params against the
        // RecyclerView but leaves attaching the view to it.
        View view = layoutInflater.inflate(getLayoutResource(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull U holder, int position) {
        // setItem stores the item, then calls render.
        holder.setItem(getItem(position));
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    /**
     * Called once per new holder, with a view that is inflated but not yet attached.
     */
    protected abstract U createViewHolder(View view);

}
