/*
 * Fills the six view fields of a benefit row holder from its row layout and clears them on unbind;
 * a second unbind throws. The adapter uses this holder class for both the new and the viewed row
 * layouts, so each of these ids has to exist in both.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubscriptionBenefitsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionBenefitsAdapter.ViewHolder target;

  public SubscriptionBenefitsAdapter$ViewHolder_ViewBinding(
      SubscriptionBenefitsAdapter.ViewHolder target, View source) {
    this.target = target;

    // title is resolved through the imported butterknife.R, while the other five ids use
    // com.zentafen.swipe.R.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.zentafen.swipe.R.id.subtitle, "field 'subtitle'", TextView.class);
    target.newIndicator = Utils.findRequiredViewAsType(source, com.zentafen.swipe.R.id.new_tag, "field 'newIndicator'", TextView.class);
    target.redeemText = Utils.findRequiredViewAsType(source, com.zentafen.swipe.R.id.redeem_text, "field 'redeemText'", TextView.class);
    // The arrow and the image must be ImageViews; findRequiredViewAsType throws on a missing view
    // or a wrong type.
    target.redeemArrow = Utils.findRequiredViewAsType(source, com.zentafen.swipe.R.id.redeem_arrow, "field 'redeemArrow'", ImageView.class);
    target.benefitImage = Utils.findRequiredViewAsType(source, com.zentafen.swipe.R.id.benefit_image, "field 'benefitImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubscriptionBenefitsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.newIndicator = null;
    target.redeemText = null;
    target.redeemArrow = null;
    target.benefitImage = null;
  }
}
