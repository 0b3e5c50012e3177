/*
 * Assigns the activity's toolbar field from the source view, checking that the view with that id
 * is a Toolbar, and nulls the field again on unbind; a second unbind throws.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class SubscriptionBenefitsActivity_ViewBinding implements Unbinder {
  private SubscriptionBenefitsActivity target;

  public SubscriptionBenefitsActivity_ViewBinding(SubscriptionBenefitsActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SubscriptionBenefitsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
