/*
 * Shows one Request as a list row: its title, description, a granted image and one action button.
 * The button's label, enabled state, visibility and click action depend on whether the request is
 * granted and whether its second button is enabled. Each click listener passes the chosen action
 * to the controller that the adapter supplies, so the controller decides what the click does.
 */
package be.jalrato.myboardbuddy.app.ui.list.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.core.controller.interfaces.IConnectionController;
import be.jalrato.myboardbuddy.app.core.model.Request;
import be.jalrato.myboardbuddy.framework.ui.list.viewholder.BaseMultiViewHolder;

import butterknife.BindView;

import com.google.android.material.button.MaterialButton;

/**
 * The type Request view holder.
 */
public class RequestViewHolder
        extends BaseMultiViewHolder<Request> {

    /**
     * The Step txt.
     */
    @BindView(R.id.textview_step)
    protected AppCompatTextView stepTxt;

    /**
     * The Description txt.
     */
    @BindView(R.id.textview_description)
    protected AppCompatTextView descriptionTxt;

    /**
     * The Action btn.
     */
    @BindView(R.id.button_action)
    protected MaterialButton actionBtn;

    /**
     * The Permission granted img.
     */
    @BindView(R.id.image_permission_granted)
    protected AppCompatImageView permissionGrantedImg;

    /**
     * The Item.
     */
    private Request item;

    /**
     * The Controller.
     */
    private final IConnectionController controller;

    /**
     * Instantiates a new Request view holder.
     *
     * @param view       the view
     * @param controller the controller
     */
    public RequestViewHolder(@NonNull final View view,
                             @NonNull final IConnectionController controller) {
        // The view's child fields are filled by RequestViewHolder_ViewBinding, which finds each
        // one by id in this view.
        super(view);
        this.controller = controller;
    }

    @Override
    protected void render(@NonNull final Request item) {

        this.item = item;

        // A null title is written as an empty string so the step text is always set and never
        // keeps earlier text.
        if (item.getTitle() != null) {
            stepTxt.setText(item.getTitle());
        } else {
            stepTxt.setText("");
        }

        // A granted request shows its second button only when that button is enabled. Otherwise
        // the first button is set up but hidden with GONE.
        if (item.isGranted()) {

            if (item.getButton2Enabled()) {
                actionBtn.setText(item.getButton2Text());
                actionBtn.setEnabled(item.getButton2Enabled());
                actionBtn.setVisibility(View.VISIBLE);
                // Each branch sets a new listener, so a click always runs the action of the branch
                // that was rendered last.
                actionBtn.setOnClickListener(view -> controller.clicked(item.getAction2()));

            } else {
                actionBtn.setText(item.getButtonText());
                actionBtn.setEnabled(item.getButtonEnabled());
                actionBtn.setVisibility(View.GONE);
                actionBtn.setOnClickListener(view -> controller.clicked(item.getAction()));
            }

            permissionGrantedImg.setVisibility(View.VISIBLE);
        } else {
            actionBtn.setText(item.getButtonText());
            actionBtn.setEnabled(item.getButtonEnabled());
            actionBtn.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the image's space in the layout, unlike the GONE used for the
            // button.
            permissionGrantedImg.setVisibility(View.INVISIBLE);
            actionBtn.setOnClickListener(view -> controller.clicked(item.getAction()));
        }

        // The description is set the same way in every branch.
        descriptionTxt.setText(item.getDescription());
    }
}
