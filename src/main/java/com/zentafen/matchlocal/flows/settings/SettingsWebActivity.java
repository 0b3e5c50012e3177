/*
 * onCreate inflates the shared web view layout, sets up the toolbar with an up arrow, turns on
 * JavaScript and overview-width layout, and loads the subclass's address. LoadingClient shows the
 * loading indicator when each page starts and hides it when the page finishes. It also passes each
 * start to onPageStarted so a subclass can react to where the page goes. Up and back both step
 * back through the web history before leaving the screen.
 */
package com.zentafen.matchlocal.flows.settings;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

/**
 * A settings page shown in a web view under the app's toolbar (layout activity_match_webview),
 * with a loading indicator while pages load. Subclasses give the title and the address.
 */
abstract class SettingsWebActivity extends BaseActivity {
    /**
     * Package-private, assigned in onCreate from the layout, and null before that.
     */
    Toolbar mMatchToolbar;
    ViewGroup mLoading;
    MatchWebView mWebView;

    /** Title resource of the page. */
    protected abstract int getTitleRes();

    /** Address to open. */
    protected abstract String getUrl();

    /** Called when a page starts loading. */
    protected void onPageStarted(String url) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_webview);
        mMatchToolbar = findViewById(R.id.match_toolbar);
        mLoading = findViewById(R.id.progressWebView);
        mWebView = findViewById(R.id.webView);
        // A toolbar is installed only when no action bar is already present. The up arrow is then
        // enabled only if an action bar exists after that.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mMatchToolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getTitleRes());

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setWebViewClient(new LoadingClient());
        // Shown before loading begins so the screen shows the indicator until LoadingClient's
        // onPageFinished hides it.
        mLoading.setVisibility(View.VISIBLE);
        mWebView.loadUrl(getUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it also steps back in the web history
            // first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first and leaves the screen only from the first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class LoadingClient extends MatchWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mLoading.setVisibility(View.VISIBLE);
            // Runs after the indicator is shown, so a subclass may finish the screen here. The
            // default does nothing.
            SettingsWebActivity.this.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
        }
    }
}
