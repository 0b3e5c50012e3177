/*
 * Finds CookiePolicy's loading overlay, web view and toolbar by id and stores each in its field. A
 * view that is missing or of another type throws at construction. unbind nulls the three fields,
 * and a second unbind throws.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.swipe.R;

public class CookiePolicy_ViewBinding implements Unbinder {
  private CookiePolicy target;

  public CookiePolicy_ViewBinding(CookiePolicy target, View source) {
    this.target = target;

    // This progressWebView id is the overlay that CookiePolicy shows while loading and hides in
    // onPageFinished.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.match_web_view, "field 'mWebView'", MatchWebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CookiePolicy target = this.target;
    // The target is nulled first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mWebView = null;
    target.mToolbar = null;
  }
}
