/*
 * Binds AutomaticConnectionFragment's recycler view and connect button from a root view, and
 * routes connect button clicks to connectButtonClicked. unbind reverses all of this and works only
 * once.
 */
package be.jalrato.myboardbuddy.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import be.jalrato.myboardbuddy.R;
import be.jalrato.myboardbuddy.app.ui.custom.ConnectButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AutomaticConnectionFragment_ViewBinding implements Unbinder {
  private AutomaticConnectionFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131230837;

  @UiThread
  public AutomaticConnectionFragment_ViewBinding(final AutomaticConnectionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a
    // mismatched layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.connect_button, "field 'connectButton' and method 'connectButtonClicked'");
    target.connectButton = Utils.castView(view, R.id.connect_button, "field 'connectButton'", ConnectButton.class);
    view2131230837 = view;
    // The debouncing listener drops clicks that arrive too soon after one that was already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutomaticConnectionFragment target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.connectButton = null;

    view2131230837.setOnClickListener(null);
    view2131230837 = null;
  }
}
