/*
 * Base dialog fragment that builds a controller, registers it as a lifecycle observer and binds
 * views with ButterKnife. A subclass supplies a layout and a controller. A subclass may also
 * supply a DialogContainer. Without one, the layout becomes the fragment's view inside a default
 * dialog. With one, onCreateDialog inflates the layout into an AlertDialog with a title and
 * optional buttons, and onCreateView hands back that same view. Disposables and bindings are
 * released in onDestroyView. An optional dismiss listener fires once.
 */
package be.jalrato.myboardbuddy.framework.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import be.jalrato.myboardbuddy.framework.core.controller.BaseController;
import be.jalrato.myboardbuddy.framework.ui.activity.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseDialogFragment<T extends BaseController> extends DialogFragment {

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected T controller;
    private View mView;
    private Unbinder unbinder;
    private DialogContainer dialogContainer;
    private DialogInterface.OnDismissListener dismissListener;

    protected abstract int getLayoutResource();
    protected abstract T createController();

    /**
     * Returns null by default, which selects the plain layout path in onCreateView and
     * onCreateDialog.
     */
    protected DialogContainer getDialogContainer() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment instance, and with it controller and dialogContainer, survives
        // configuration changes; the checks below decide when they are rebuilt.
        this.setRetainInstance(true);

        if (savedInstanceState == null) {
            onCreateInternal();
        }
        else if (!BaseActivity.isFirstOnCreateInvocation) {
            // re-initialize only when this is not the activity's first onCreate invocation
            onCreateInternal();
        }
    }

    /**
     * The only place controller and dialogContainer are assigned; every later callback reads them.
     */
    private void onCreateInternal() {
        this.controller = this.createController();
        this.getLifecycle().addObserver(this.controller);
        this.dialogContainer = this.getDialogContainer();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment creates its dialog before asking for the view, so in the container case
        // mView was already inflated by onCreateDialog.
        if (this.dialogContainer == null) {
            return inflater.inflate(this.getLayoutResource(), container, false);
        }
        else {
            return mView;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to whichever view onCreateView returned, which in the container case is the view
        // placed inside the AlertDialog.
        this.unbinder = ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (this.dialogContainer == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        // Title and button texts are resource ids; mView is kept so onCreateView can return the
        // same inflated view.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder
                .setTitle(this.dialogContainer.getTitle())
                .setView(this.mView = LayoutInflater.from(this.getContext()).inflate(this.getLayoutResource(), null, false));

        // Each button is added only when the container returns a non-null value, so a container
        // may offer any subset of the three.
        DialogContainerButton positiveButton = this.dialogContainer.getPositiveButton();
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton.getText(), positiveButton.getClickListener());
        }

        DialogContainerButton negativeButton = this.dialogContainer.getNegativeButton();
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.getText(), negativeButton.getClickListener());
        }

        DialogContainerButton neutralButton = this.dialogContainer.getNeutralButton();
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton.getText(), neutralButton.getClickListener());
        }

        return builder.create();
    }

    @Override
    public void onDestroyView() {

        // Clearing the dismiss message before super.onDestroyView keeps a retained dialog's view
        // teardown from posting a dismiss.
        if (this.getDialog() != null && this.getRetainInstance()) {
            this.getDialog().setDismissMessage(null);
        }

        super.onDestroyView();

        this.compositeDisposable.clear();
        // Assumes onViewCreated ran and set unbinder.
        this.unbinder.unbind();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // The listener is dropped after its first call, so it must be set again to observe a later
        // dismiss.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
            this.dismissListener = null;
        }
    }

    public interface DialogContainer {
        int getTitle();
        DialogContainerButton getPositiveButton();
        DialogContainerButton getNegativeButton();
        DialogContainerButton getNeutralButton();
    }

    /**
     * Holds a string resource id and the listener handed unchanged to the AlertDialog builder.
     */
    public static class DialogContainerButton {
        private int text;
        private DialogInterface.OnClickListener clickListener;

        public DialogContainerButton(int text, DialogInterface.OnClickListener clickListener) {
            this.text = text;
            this.clickListener = clickListener;
        }

        public int getText() {
            return text;
        }

        public DialogInterface.OnClickListener getClickListener() {
            return clickListener;
        }
    }
}
