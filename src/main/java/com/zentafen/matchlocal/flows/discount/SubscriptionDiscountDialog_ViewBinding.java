package com.zentafen.matchlocal.flows.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Binds SubscriptionDiscountDialog's text views and its discount button click.
 */
public class SubscriptionDiscountDialog_ViewBinding implements Unbinder {
  private SubscriptionDiscountDialog target;

  private View viewGetDiscountNow;

  public SubscriptionDiscountDialog_ViewBinding(final SubscriptionDiscountDialog target, View source) {
    this.target = target;

    View view;
    target.mSubDiscountText = b_2.b(source, R.id.sub_discount_text, "field 'mSubDiscountText'", TextView.class);
    // The discount button serves both as the mSubBtnText field and as the click source, so one
    // lookup feeds both.
    view = b_2.a(source, R.id.getDiscountNow, "field 'mSubBtnText' and method 'onUpgradeButtonClicked'");
    target.mSubBtnText = b_2.c(view, R.id.getDiscountNow, "field 'mSubBtnText'", TextView.class);
    viewGetDiscountNow = view;
    // Clicks are forwarded to target.onUpgradeButtonClicked().
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onUpgradeButtonClicked();
      }
    });
  }
}
