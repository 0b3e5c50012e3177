/*
 * Fills the activity's toolbar, loading overlay and web view fields from a view tree, and nulls
 * them again on unbind. Each lookup is required: a missing id or a view of the wrong type throws,
 * and the message names the field.
 */
package com.zentafen.matchlocal.flows.matchevents;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.swipe.R;

public class MatchEventsActivity_ViewBinding implements Unbinder {
  private MatchEventsActivity target;

  public MatchEventsActivity_ViewBinding(MatchEventsActivity target, View source) {
    this.target = target;

    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", MatchWebView.class);
  }

  @Override
  public void unbind() {
    MatchEventsActivity target = this.target;
    // Unbind works once; target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchToolbar = null;
    target.mLoading = null;
    target.mWebView = null;
  }
}
