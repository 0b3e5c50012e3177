package com.zentafen.matchlocal.flows.subscription.matchphone;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Maps each button id to one handler: skip to onCheckItOutLater, close to onClose, subscribe to
 * onBuyNow.
 */
public class MatchPhoneSubscriptionDialogFragment_ViewBinding implements Unbinder {
  private MatchPhoneSubscriptionDialogFragment target;

  private View skipView;

  private View subscribeView;

  private View closeView;

  public MatchPhoneSubscriptionDialogFragment_ViewBinding(MatchPhoneSubscriptionDialogFragment target, View source) {
    this.target = target;

    View view;
    // The quoted method name has to stay in step with the handler's name in the fragment if either
    // is renamed.
    view = b_2.a(source, R.id.match_phone_subscription_skip, "method 'onCheckItOutLater'");
    skipView = view;
    c_2.a(view, new a_2() {
      public void a(View clicked) {
        target.onCheckItOutLater();
      }
    });
    view = b_2.a(source, R.id.close, "method 'onClose'");
    closeView = view;
    c_2.a(view, new a_2() {
      public void a(View clicked) {
        target.onClose();
      }
    });
    view = b_2.a(source, R.id.match_phone_subscribe, "method 'onBuyNow'");
    subscribeView = view;
    c_2.a(view, new a_2() {
      public void a(View clicked) {
        target.onBuyNow();
      }
    });
  }
}
