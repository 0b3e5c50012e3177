/*
 * Shows safety tips in a web view loaded from a URL held in a string resource, with a loading
 * overlay and a progress indicator visible until the page finishes. The toolbar becomes the action
 * bar only when none is set, and both Back and the up arrow finish the screen.
 * LoadingWebViewClient is what hides the overlay, so the overlay depends on that client being the
 * one set on the view.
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

public class SafetyTips extends BaseActivity {

	@BindView(R.id.progressWebView)
	ViewGroup mLoading;
	@BindView(R.id.match_toolbar)
	Toolbar mToolbar;
	@BindView(R.id.match_web_view)
	MatchWebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentAndBind(R.layout.match_webview);

		Analytics.trackScreen("_SafetyTipsScreen");

		// An existing action bar is kept; the toolbar is installed only when there is none.
		if (getSupportActionBar() == null) {
			setSupportActionBar(mToolbar);
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(true);
		}

		setTitle(R.string.title_activity_safety_tips);

		// Script support, a wide viewport and overview mode let the page lay itself out for the
		// screen width, and zoom controls allow pinching in.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setWebViewClient(new LoadingWebViewClient());

		try {
			mLoading.setVisibility(View.VISIBLE);
			showProgress(true);
			// Parsing through URL checks the resource string first; a malformed value throws
			// before loadUrl, so nothing is loaded.
			URL url = new URL(getResources().getString(R.string.safety_tips_url));
			mWebView.loadUrl(url.toString());
		} catch (MalformedURLException e) {
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		discardAndFinish();
	}

	private class LoadingWebViewClient extends MatchWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
        	// Runs for every finished load, so navigation inside the page also ends with the
        	// overlay hidden.
        	mLoading.setVisibility(View.GONE);
        	showProgress(false);
        }

		/**
		 * Left empty, so nothing is shown again when a new page starts loading, and
		 * MatchWebViewClient's own version of this method does not run.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

	}
}
