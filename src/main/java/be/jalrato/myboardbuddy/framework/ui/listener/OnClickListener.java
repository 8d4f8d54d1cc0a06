/*
 * Adapts Android click events so a subclass's argument-free onClick runs only when this listener's
 * own Debouncer, built from the given interval, reports ready.
 */
package be.jalrato.myboardbuddy.framework.ui.listener;

import android.view.View;

import be.jalrato.myboardbuddy.framework.core.debounce.Debouncer;

public abstract class OnClickListener implements View.OnClickListener {

    private final Debouncer debouncer;

    public OnClickListener(long interval) {
        debouncer = new Debouncer(interval);
    }

    public OnClickListener() {
        this(250);
    }

    // Clicks arriving before the debouncer is ready again are ignored
    @Override
    public void onClick(View view) {
        if (debouncer.isReady()) {
            onClick();
        }
    }

    /**
     * The clicked View is not passed on here.
     */
    public abstract void onClick();

}
