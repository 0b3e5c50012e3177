/*
 * Shows a web page of events for the signed-in user inside a web view, under a toolbar whose up
 * arrow first steps back through web history. onCreate binds the views, records a page view and
 * installs the toolbar as action bar. It then enables JavaScript, installs a client that toggles
 * the loading overlay, formats the events URL with the user's id and loads it. onDestroy closes
 * the page view opened in onCreate.
 */
package com.zentafen.matchlocal.flows.matchevents;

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
import com.zentafen.matchlocal.data.cache.CurrentUserRepository;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

public class MatchEventsActivity extends BaseActivity {

    private static final String TAG = MatchEventsActivity.class.getSimpleName();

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
        // Binding must come before any use of the toolbar, loading or web view fields, since it is
        // what fills them.
        setContentAndBind(R.layout.activity_match_webview);
        initViews();

        Analytics.trackPageView("_EventsPage_Viewed");

        // Make toolbar act as action bar with back button
        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is hidden, while setTitle below still sets the activity
            // title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setTitle(getResources().getString(R.string.menu_match_events));

        mWebView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so the first page's start and finish callbacks
        // reach the loading overlay.
        mWebView.setWebViewClient(new EventsWebViewClient());
        final CurrentUser currentUser = CurrentUserRepository.getCurrentUser();

        final String matchEventsUrlFormat = getResources().getString(R.string.match_events_URL);

        // Any exception while building or loading the URL is caught and dropped, so the activity
        // stays open with the page not loaded.
        try {
            WebView view = mWebView;
            // The resource string is a format pattern whose placeholder takes the current user's
            // id.
            String url = String.format(matchEventsUrlFormat, currentUser.getId());
            view.loadUrl(url);
            Logger.d(TAG, String.format(matchEventsUrlFormat, currentUser.getId()));
        } catch (Exception e) {
            //ignore;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the trackPageView call in onCreate and runs before the superclass teardown.
        Analytics.endPageView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up navigation walks back through the web view's history first, and leaves the
            // activity only when there is nothing left to go back to. The superclass handler still
            // runs afterwards in both cases.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private class EventsWebViewClient extends MatchWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The overlay and the activity's progress indicator are switched together, shown on
            // page start and hidden on page finish.
            mLoading.setVisibility(View.GONE);
            showProgress(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mLoading.setVisibility(View.VISIBLE);
            showProgress(true);
        }
    }
}
