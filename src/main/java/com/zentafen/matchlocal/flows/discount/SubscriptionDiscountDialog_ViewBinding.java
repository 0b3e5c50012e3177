/*
 * Binds SubscriptionDiscountDialog's discount text and its button. The button is both a field and
 * the click target, and unbind undoes both.
 */
package com.zentafen.matchlocal.flows.discount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class SubscriptionDiscountDialog_ViewBinding implements Unbinder {
  private SubscriptionDiscountDialog target;

  /**
   * Same view as mSubBtnText, kept so unbind can detach its listener after the field has been
   * cleared.
   */
  private View viewGetDiscountNow;

  public SubscriptionDiscountDialog_ViewBinding(final SubscriptionDiscountDialog target, View source) {
    this.target = target;

    View view;
    target.mSubDiscountText = Utils.findRequiredViewAsType(source, R.id.sub_discount_text, "field 'mSubDiscountText'", TextView.class);
    // One lookup serves both the field and the click handler. castView checks that the view is a
    // TextView and throws, naming the field, if it is not.
    view = Utils.findRequiredView(source, R.id.getDiscountNow, "field 'mSubBtnText' and method 'onUpgradeButtonClicked'");
    target.mSubBtnText = Utils.castView(view, R.id.getDiscountNow, "field 'mSubBtnText'", TextView.class);
    viewGetDiscountNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onUpgradeButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionDiscountDialog target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubDiscountText = null;
    target.mSubBtnText = null;

    viewGetDiscountNow.setOnClickListener(null);
    viewGetDiscountNow = null;
  }
}
