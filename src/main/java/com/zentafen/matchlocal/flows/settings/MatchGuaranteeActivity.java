/*
 * Opens the user's guarantee progress page in a JavaScript-enabled web view. The address is the
 * protocol and host of the cached user's base URL, followed by a fixed path and the user's mobile
 * token as a query value. A loading overlay stays up until GuaranteeWebViewClient reports that the
 * page has finished. The up arrow first steps back through the web view's history, while the back
 * key closes the screen at once. onDestroy ends the analytics screen that onCreate started.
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

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

import java.net.MalformedURLException;
import java.net.URL;

public class MatchGuaranteeActivity extends BaseActivity {

    private static final String TAG = "MatchGuaranteeActivity";
    String progressUrlFormat = "/guarantee/progress.aspx?MobileToken=%s";

    /**
     * Hides the overlay and progress indicator when a load finishes. onPageStarted is empty, so
     * later navigation inside the page does not show the overlay again.
     */
    private class GuaranteeWebViewClient extends MatchWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);

            showProgress(false);
        }

    }
    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @BindView(R.id.webView)
    MatchWebView mWebView;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_match_webview);
        initViews();
        Analytics.trackScreen("_MatchGuaranteeScreen");

        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setTitle(getResources().getString(R.string.text_match_guarantee));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new GuaranteeWebViewClient());
        String urlString;

        // A cached current user must exist, because both its base URL and its mobile token are
        // read without a null check.
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();

        try {
            URL url = new URL(currentUser.getBaseUrl());
            String baseUrl = url.getProtocol() + "://" + url.getHost();

            urlString = baseUrl + String.format(progressUrlFormat, currentUser.getMobileToken());

            try {
                this.mLoading.setVisibility(View.VISIBLE);
                showProgress(true);

                mWebView.loadUrl(urlString);
                // the full URL carries the mobile token, so only the host part is logged
                Logger.d(TAG, baseUrl);
            } catch (Exception exception) {
            }
        } catch (MalformedURLException e) {
            // A malformed base URL means no page is loaded. Only the stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Ends the analytics screen before super.onDestroy, pairing with the trackScreen call in
        // onCreate.
        Analytics.endScreen();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up walks back through pages opened inside the web view first. After one followed
            // link, the first up returns to the progress page and the second closes the activity.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                onBackPressed();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key finishes at once, without stepping through web history the way the up arrow
        // does.
        finish();
    }
}
