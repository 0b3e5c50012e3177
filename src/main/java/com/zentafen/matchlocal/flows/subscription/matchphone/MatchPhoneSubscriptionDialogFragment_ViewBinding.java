/*
 * Connects the three buttons of the match-phone dialog layout to the fragment's handler methods
 * and undoes that on unbind. The constructor looks up each required view by id, keeps it in a
 * field and installs a debouncing listener that calls the matching fragment method. unbind
 * detaches the listeners and drops every reference.
 */
package com.zentafen.matchlocal.flows.subscription.matchphone;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class MatchPhoneSubscriptionDialogFragment_ViewBinding implements Unbinder {
  private MatchPhoneSubscriptionDialogFragment target;

  private View skipView;

  private View subscribeView;

  private View closeView;

  public MatchPhoneSubscriptionDialogFragment_ViewBinding(MatchPhoneSubscriptionDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source view, and the description
    // string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.match_phone_subscription_skip, "method 'onCheckItOutLater'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onCheckItOutLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_phone_subscribe, "method 'onBuyNow'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onBuyNow();
      }
    });
  }

  @Override
  public void unbind() {
    MatchPhoneSubscriptionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with the exception above instead of
    // touching views that were already nulled.
    this.target = null;

    skipView.setOnClickListener(null);
    skipView = null;

    subscribeView.setOnClickListener(null);
    subscribeView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
