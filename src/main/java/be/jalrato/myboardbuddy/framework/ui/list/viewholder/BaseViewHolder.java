/*
 * Single-type row holder. It binds annotated view fields with ButterKnife, runs the init hook, and
 * on setItem stores the item before calling render.
 */
package be.jalrato.myboardbuddy.framework.ui.list.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected T item;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        init();
    }

    public void setItem(T item) {
        this.item = item;
        render(item);
    }

    protected void setEnabled(boolean enabled) {
        itemView.setClickable(enabled);
        // A disabled row stops being clickable and is drawn at one third opacity; 1f restores full
        // opacity.
        itemView.setAlpha(enabled ? 1f : 0.33f);
    }

    /**
     * Called from this constructor, after view binding and before any subclass constructor body,
     * so subclass fields assigned there are not yet set.
     */
    protected void init() {}

    protected abstract void render(T item);

}
