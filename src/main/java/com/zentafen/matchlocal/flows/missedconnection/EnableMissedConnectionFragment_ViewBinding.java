/*
 * Connects the enable and disable buttons of EnableMissedConnectionFragment to its Button fields
 * and click handlers, and keeps its own reference to each view so unbind can detach the listeners.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class EnableMissedConnectionFragment_ViewBinding implements Unbinder {
  private EnableMissedConnectionFragment target;

  private View view2131362254;

  private View view2131362118;

  public EnableMissedConnectionFragment_ViewBinding(final EnableMissedConnectionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView checks that the
    // view is a Button before it assigns the field.
    view = Utils.findRequiredView(source, R.id.enable_missed_connection_button, "field 'mEnableMissedConnectionButton' and method 'onMissedConnectionEnableClicked'");
    target.mEnableMissedConnectionButton = Utils.castView(view, R.id.enable_missed_connection_button, "field 'mEnableMissedConnectionButton'", Button.class);
    view2131362254 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so one quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onMissedConnectionEnableClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.disable_missed_connection_button, "field 'mDisableMissedConnectionButton' and method 'onMissedConnectionDisableClicked'");
    target.mDisableMissedConnectionButton = Utils.castView(view, R.id.disable_missed_connection_button, "field 'mDisableMissedConnectionButton'", Button.class);
    view2131362118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onMissedConnectionDisableClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, and a second call throws; it clears the listeners and this class's
    // view references but leaves the target's Button fields set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362254.setOnClickListener(null);
    view2131362254 = null;
    view2131362118.setOnClickListener(null);
    view2131362118 = null;
  }
}
