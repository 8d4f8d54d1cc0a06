/*
 * Links a RequestViewHolder's four view fields to the views with matching ids inside a row, then
 * clears them on unbind. The constructor must run before the holder renders, and unbind may run
 * only once.
 */
package be.jalrato.myboardbuddy.app.ui.list.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import be.jalrato.myboardbuddy.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

/**
 * The type Request view holder _view binding.
 */
public class RequestViewHolder_ViewBinding implements Unbinder {

    /**
     * The Target.
     */
    private RequestViewHolder target;

    /**
     * Instantiates a new Request view holder _view binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public RequestViewHolder_ViewBinding(RequestViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.stepTxt = Utils.findRequiredViewAsType(source, R.id.textview_step, "field 'stepTxt'", AppCompatTextView.class);
        target.descriptionTxt = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'descriptionTxt'", AppCompatTextView.class);
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.button_action, "field 'actionBtn'", MaterialButton.class);
        target.permissionGrantedImg = Utils.findRequiredViewAsType(source, R.id.image_permission_granted, "field 'permissionGrantedImg'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestViewHolder target = this.target;
        // A second unbind call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the fields, so no later call can reach this holder.
        this.target = null;

        target.stepTxt = null;
        target.descriptionTxt = null;
        target.actionBtn = null;
        target.permissionGrantedImg = null;
    }
}
