package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.a.b_2;

/**
 * Used for both new and viewed rows. item_sub_benefits_new and item_sub_benefits_viewed must each
 * contain all six ids with these view types.
 */
public class SubscriptionBenefitsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionBenefitsAdapter.ViewHolder target;

  public SubscriptionBenefitsAdapter$ViewHolder_ViewBinding(
      SubscriptionBenefitsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = b_2.b(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = b_2.b(source, com.zentafen.swipe.R.id.subtitle, "field 'subtitle'", TextView.class);
    target.newIndicator = b_2.b(source, com.zentafen.swipe.R.id.new_tag, "field 'newIndicator'", TextView.class);
    target.redeemText = b_2.b(source, com.zentafen.swipe.R.id.redeem_text, "field 'redeemText'", TextView.class);
    target.redeemArrow = b_2.b(source, com.zentafen.swipe.R.id.redeem_arrow, "field 'redeemArrow'", ImageView.class);
    target.benefitImage = b_2.b(source, com.zentafen.swipe.R.id.benefit_image, "field 'benefitImage'", ImageView.class);
  }
}
