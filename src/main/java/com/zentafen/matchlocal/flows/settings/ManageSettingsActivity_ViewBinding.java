/*
 * Finds ManageSettingsActivity's toolbar, loading overlay and web view by id and stores each in
 * its field. A missing view or one of the wrong type throws during construction. unbind sets all
 * three fields back to null, and a second unbind throws.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.swipe.R;

public final class ManageSettingsActivity_ViewBinding implements Unbinder {
  private ManageSettingsActivity target;

  public ManageSettingsActivity_ViewBinding(ManageSettingsActivity target, View source) {
    this.target = target;

    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    // This web view is looked up under R.id.webView, not the match_web_view id that CookiePolicy
    // uses.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MatchWebView.class);
  }

  @Override
  public void unbind() {
    ManageSettingsActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchToolbar = null;
    target.mLoading = null;
    target.mWebView = null;
  }
}
