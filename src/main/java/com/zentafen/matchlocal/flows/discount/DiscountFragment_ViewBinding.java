/*
 * Wires DiscountFragment to its layout. The constructor looks up the four required TextViews and
 * the Upgrade Now view in the given root, and unbind clears them again. A required lookup throws,
 * with the description naming the field or method, when the id is absent from the layout.
 */
package com.zentafen.matchlocal.flows.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class DiscountFragment_ViewBinding implements Unbinder {
  private DiscountFragment target;

  /**
   * Kept only so unbind can remove the click listener; no target field holds this view.
   */
  private View viewUpgradeNow;

  public DiscountFragment_ViewBinding(final DiscountFragment target, View source) {
    this.target = target;

    View view;
    target.mCommunicationsDiscountTitle = Utils.findRequiredViewAsType(source, R.id.communications_discount_title, "field 'mCommunicationsDiscountTitle'", TextView.class);
    target.mCommunicationsDiscountText1 = Utils.findRequiredViewAsType(source, R.id.communications_discount_text_1, "field 'mCommunicationsDiscountText1'", TextView.class);
    target.mDiscount25PercentOff = Utils.findRequiredViewAsType(source, R.id.discount_25_percent_off, "field 'mDiscount25PercentOff'", TextView.class);
    target.mCommunicationsDiscountText2 = Utils.findRequiredViewAsType(source, R.id.communications_discount_text_2, "field 'mCommunicationsDiscountText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_now, "method 'onUpgradeNowClicked'");
    viewUpgradeNow = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap opens the
    // subscription screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onUpgradeNowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscountFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommunicationsDiscountTitle = null;
    target.mCommunicationsDiscountText1 = null;
    target.mDiscount25PercentOff = null;
    target.mCommunicationsDiscountText2 = null;

    viewUpgradeNow.setOnClickListener(null);
    viewUpgradeNow = null;
  }
}
