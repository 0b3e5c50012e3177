/*
 * Binds an RFFPurchaseActivity's progress overlay and web view to views found by id in the source
 * layout, and releases both references on unbind.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.swipe.R;

public class RFFPurchaseActivity_ViewBinding implements Unbinder {
  private RFFPurchaseActivity target;

  public RFFPurchaseActivity_ViewBinding(RFFPurchaseActivity target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.rateWebView, "field 'mWebView'", MatchWebView.class);
  }

  @Override
  public void unbind() {
    RFFPurchaseActivity target = this.target;
    // Clearing target first makes unbind one-shot: calling it again throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mWebView = null;
  }
}
