/*
 * Connects the enable-location button in EnableDeviceLocationFragment's view to
 * enableLocationButtonClicked, and unbind undoes that connection.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class EnableDeviceLocationFragment_ViewBinding implements Unbinder {
  private EnableDeviceLocationFragment target;

  private View view2131361926;

  public EnableDeviceLocationFragment_ViewBinding(final EnableDeviceLocationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks button_enable_location, and the
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view = Utils.findRequiredView(source, R.id.button_enable_location, "method 'enableLocationButtonClicked'");
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.enableLocationButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Bindings may be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361926.setOnClickListener(null);
    view2131361926 = null;
  }
}
