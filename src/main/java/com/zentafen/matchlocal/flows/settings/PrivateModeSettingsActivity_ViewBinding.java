/*
 * Connects the toolbar and the activate view to the activity's fields and routes clicks on the
 * activate view to onSettingsPrivateModeActivateClicked. unbind clears the fields, detaches the
 * listener and throws if the bindings were already cleared.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class PrivateModeSettingsActivity_ViewBinding implements Unbinder {
  private PrivateModeSettingsActivity target;
  
  /**
   * Kept apart from the activity's field so unbind can still remove the listener after that field
   * has been nulled.
   */
  private View activateView;
  
  public PrivateModeSettingsActivity_ViewBinding(final PrivateModeSettingsActivity target, View source) {
    this.target = target;
    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    View view = Utils.findRequiredView(source, R.id.settings_private_mode_activate, "field 'mSettingsPrivateModeActivate' and method 'onSettingsPrivateModeActivateClicked'");
    target.mSettingsPrivateModeActivate = view;
    this.activateView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap opens the purchase screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onSettingsPrivateModeActivateClicked();
          }
        });
  }
  
  public void unbind() {
    PrivateModeSettingsActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.mMatchToolbar = null;
    target.mSettingsPrivateModeActivate = null;
    this.activateView.setOnClickListener(null);
    this.activateView = null;
  }
}
