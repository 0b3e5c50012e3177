/*
 * Assigns the fragment's recycler view, zero-state layout and list container from the source view,
 * checking each view's type, and nulls them on unbind. Clearing target first makes a second unbind
 * throw.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.designlib.widget.ZeroStateLayout;
import com.zentafen.swipe.R;

public class SubscriptionBenefitsFragment_ViewBinding implements Unbinder {
  private SubscriptionBenefitsFragment target;

  public SubscriptionBenefitsFragment_ViewBinding(SubscriptionBenefitsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view has a different
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.subscriptionBenefitsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mZeroStateLayout = Utils.findRequiredViewAsType(source, R.id.zero_state_layout, "field 'mZeroStateLayout'", ZeroStateLayout.class);
    target.mBenefitsListLayout = Utils.findRequiredViewAsType(source, R.id.benefits_list_layout, "field 'mBenefitsListLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionBenefitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields stay null until a new binding is made.
    target.mRecyclerView = null;
    target.mZeroStateLayout = null;
    target.mBenefitsListLayout = null;
  }
}
