/*
 * Fills the header holder's title and subtitle fields from the inflated header row and clears them
 * on unbind.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Both ids must exist in item_sub_benefits_header. title resolves through the imported R, subtitle
 * through com.zentafen.swipe.R.
 */
public class SubscriptionBenefitsAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private SubscriptionBenefitsAdapter.ViewHolderHeader target;

  public SubscriptionBenefitsAdapter$ViewHolderHeader_ViewBinding(
      SubscriptionBenefitsAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.zentafen.swipe.R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionBenefitsAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw the exception above.
    this.target = null;

    target.title = null;
    target.subtitle = null;
  }
}
