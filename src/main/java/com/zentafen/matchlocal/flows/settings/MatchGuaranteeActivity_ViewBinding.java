package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.swipe.R;

public class MatchGuaranteeActivity_ViewBinding implements Unbinder {
  private MatchGuaranteeActivity target;

  public MatchGuaranteeActivity_ViewBinding(MatchGuaranteeActivity target, View source) {
    this.target = target;

    target.mMatchToolbar = b_2.b(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mLoading = b_2.b(source, R.id.progressWebView, "field 'mLoading'", ViewGroup.class);
    target.mWebView = b_2.b(source, R.id.webView, "field 'mWebView'", MatchWebView.class);
  }
}
