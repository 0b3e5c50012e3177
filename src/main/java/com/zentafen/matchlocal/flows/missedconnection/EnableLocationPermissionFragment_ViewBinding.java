/*
 * Connects the fragment's allow-location button to allowLocationButtonClicked through a debouncing
 * click listener, and unbind undoes the connection. findRequiredView fails at once if the layout
 * has no such button. A second unbind throws, because target is already null by then.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class EnableLocationPermissionFragment_ViewBinding implements Unbinder {
  private EnableLocationPermissionFragment target;

  private View allowLocationView;

  public EnableLocationPermissionFragment_ViewBinding(final EnableLocationPermissionFragment target,
      View source) {
    this.target = target;

    allowLocationView = Utils.findRequiredView(source, R.id.button_allow_location, "method 'allowLocationButtonClicked'");
    allowLocationView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.allowLocationButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listener holds the fragment, so clearing it lets the button stop referring to
    // the fragment.
    allowLocationView.setOnClickListener(null);
    allowLocationView = null;
  }
}
