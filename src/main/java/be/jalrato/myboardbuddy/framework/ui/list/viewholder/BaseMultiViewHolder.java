/*
 * Holder for multi-type rows. It binds annotated view fields with ButterKnife on creation. setItem
 * then stores the model and calls render so subclasses can draw it.
 */
package be.jalrato.myboardbuddy.framework.ui.list.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.framework.ui.list.interfaces.MultiAdapterModel;

import butterknife.ButterKnife;

abstract public class BaseMultiViewHolder<T extends MultiAdapterModel> extends RecyclerView.ViewHolder {

    protected T item;

    public BaseMultiViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so annotated view fields are ready before any setItem
        // call.
        ButterKnife.bind(this, itemView);
        init();
    }

    public void setItem(T item) {
        this.item = item;
        // The item is stored before render runs, so render and later click handlers can read
        // this.item.
        render(item);
    }

    public T getItem() {
        return item;
    }

    protected abstract void render(T item);

    private void init() {}

}
