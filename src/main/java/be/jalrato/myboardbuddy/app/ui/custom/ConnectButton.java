/*
 * Wraps a MaterialButton and a ProgressBar, inflated from a layout into this view, as one connect
 * control. Clicks on the inner button are passed on to its parent layout, showProgress swaps the
 * label for a spinner, and enable changes only the inner button.
 */
package be.jalrato.myboardbuddy.app.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import be.jalrato.myboardbuddy.R;

import com.google.android.material.button.MaterialButton;

/**
 * A view containing a progress bar and a button used on the connection view.
 * Clicks on the inner button are forwarded to this layout.
 */
public class ConnectButton extends FrameLayout {

    private MaterialButton materialButton;
    private ProgressBar progressBar;

    public ConnectButton(Context context) {
        super(context);
        init();
    }

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConnectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ConnectButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Every constructor runs this, so the layout is inflated with this view as root and both
        // children are looked up once.
        inflate(getContext(), R.layout.connect_button, this);
        progressBar = findViewById(R.id.progress_bar);
        materialButton = findViewById(R.id.material_button);
        materialButton.setOnClickListener(v -> {
            ((FrameLayout) v.getParent()).performClick();
        });
    }

    public void showProgress(boolean shouldShowProgress) {
        progressBar.setVisibility(shouldShowProgress ? View.VISIBLE : View.GONE);
        // A text scale of 0 squeezes the label to nothing while the button keeps its size, so the
        // spinner shows in its place. A scale of 1 restores the label.
        materialButton.setTextScaleX(shouldShowProgress ? 0.0f : 1f);
    }

    public void enable(boolean enabled) {
        materialButton.setEnabled(enabled);
    }
}
