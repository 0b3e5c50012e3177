/*
 * Fills the loading overlay and web view fields of a ProfileProPurchaseActivity from the given
 * root view, and clears them on unbind so the views are no longer held.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.swipe.R;

public class ProfileProPurchaseActivity_ViewBinding implements Unbinder {
  private ProfileProPurchaseActivity target;

  public ProfileProPurchaseActivity_ViewBinding(ProfileProPurchaseActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of the wrong type throws, and the message
    // names the field.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.rateWebView, "field 'mWebView'", MatchWebView.class);
  }

  @Override
  public void unbind() {
    ProfileProPurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mWebView = null;
  }
}
