/*
 * Multi-layout adapter: the view type that MultiAdapter reads from each model chooses both the
 * layout to inflate and the holder to build. Binding hands the item at a position to the holder,
 * which stores it and renders it.
 */
package be.jalrato.myboardbuddy.framework.ui.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultiAdapterModel;
import be.jalrato.myboardbuddy.framework.ui.list.viewholder.BaseMultiViewHolder;

public abstract class SimpleMultiAdapter<T extends MultiAdapterModel, U extends BaseMultiViewHolder> extends MultiAdapter<T, U> {

    @NonNull
    @Override
    public U onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot false resolves layout params against the RecyclerView but leaves attaching
        // the view to it.
        View view = layoutInflater.inflate(getLayoutResource(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull U holder, int position) {
        // getItem returns the base model type; the raw holder type accepts it unchecked.
        holder.setItem(getItem(position));
    }

    @LayoutRes
    protected abstract int getLayoutResource(int viewType);

    protected abstract U createViewHolder(View view, int viewType);

}
