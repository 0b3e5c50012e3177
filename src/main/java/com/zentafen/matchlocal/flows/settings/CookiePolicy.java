/*
 * Shows the cookie policy page, whose address comes from a string resource, in a web view with
 * JavaScript, zoom and a wide viewport turned on. A loading overlay and progress indicator appear
 * before the load starts. They are hidden when LoadingWebViewClient reports that the page has
 * finished. Up and back both leave through discardAndFinish.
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

import butterknife.BindView;

import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

import java.net.MalformedURLException;
import java.net.URL;

public class CookiePolicy extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.match_webview);
        Analytics.trackScreen("_CookiePolicyScreen");

        // The toolbar is installed only when no action bar exists yet, so an action bar that is
        // already set is kept.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
        }

        setTitle(R.string.title_activity_cookie_policy);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new LoadingWebViewClient());

        // The overlay is shown before loadUrl so that it covers the whole load. Parsing through
        // java.net.URL first means a malformed resource value throws before anything is loaded.
        try {
            this.mLoading.setVisibility(View.VISIBLE);
            showProgress(true);
            URL cookiePolicyURL = new URL(getResources().getString(R.string.cookie_policy_url));
            mWebView.loadUrl(cookiePolicyURL.toString());
        } catch (MalformedURLException e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            // Returning true consumes the up event, so super never sees it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        discardAndFinish();
    }

    /**
     * Only the end of a page load matters here. onPageStarted is empty, so following a link inside
     * the page does not bring the overlay back.
     */
    private class LoadingWebViewClient extends MatchWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgress(false);
        }

    }

    /**
     * Declared after the methods but filled in by CookiePolicy_ViewBinding before onCreate uses
     * them.
     */
    @BindView(R.id.progressWebView)
    ViewGroup mLoading;
    @BindView(R.id.match_web_view)
    MatchWebView mWebView;
    @BindView(R.id.match_toolbar)
    Toolbar mToolbar;
}
