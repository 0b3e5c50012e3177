package com.zentafen.matchlocal.flows.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Binds DiscountFragment's views and its upgrade click by resource id.
 */
public class DiscountFragment_ViewBinding implements Unbinder {
  private DiscountFragment target;

  /**
   * Keeps the clickable view alongside the target so both are held for the binding's lifetime.
   */
  private View viewUpgradeNow;

  public DiscountFragment_ViewBinding(final DiscountFragment target, View source) {
    this.target = target;

    View view;
    // The quoted labels repeat the field and method names; keep them in step when renaming.
    target.mCommunicationsDiscountTitle = b_2.b(source, R.id.communications_discount_title, "field 'mCommunicationsDiscountTitle'", TextView.class);
    target.mCommunicationsDiscountText1 = b_2.b(source, R.id.communications_discount_text_1, "field 'mCommunicationsDiscountText1'", TextView.class);
    target.mDiscount25PercentOff = b_2.b(source, R.id.discount_25_percent_off, "field 'mDiscount25PercentOff'", TextView.class);
    target.mCommunicationsDiscountText2 = b_2.b(source, R.id.communications_discount_text_2, "field 'mCommunicationsDiscountText2'", TextView.class);
    view = b_2.a(source, R.id.upgrade_now, "method 'onUpgradeNowClicked'");
    viewUpgradeNow = view;
    // Clicks on the upgrade view are forwarded to target.onUpgradeNowClicked().
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onUpgradeNowClicked();
      }
    });
  }
}
