package com.zentafen.matchlocal.flows.subscription;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.User;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

/**
 * An add-on purchase on the site's web rate card, signed in with the member's mobile token.
 * It finishes with RESULT_OK once the page after the add-on confirmation starts; the server
 * then reports the add-on in the member's status.
 */
public abstract class AddOnPurchaseActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    MatchWebView mWebView;

    ViewGroup mLoading;

    /** Set when the confirmation page starts; the next page start closes the activity. */
    boolean confirmationPending = false;

    /** The add-on's name in the rate card's path, e.g. "matchPhone". */
    protected abstract String addOn();

    /** The analytics event sent when the add-on's rate card shows. */
    protected abstract String rateCardViewedEvent();

    static void start(Context context, Class<? extends AddOnPurchaseActivity> type, int requestCode) {
        Intent intent = new Intent(context, type);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_subscription);
        mWebView = findViewById(R.id.rateWebView);
        mLoading = findViewById(R.id.progressWebView);

        User currentUser = CurrentUser.getCurrentUser();
        if (currentUser == null) {
            finish();
            return;
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new AddOnWebClient());
        String url = String.format("%1$s/subscribe/addon/index/%2$s/?mobileToken=%3$s",
                ApiClient.getBaseUrlPlainHost(), addOn(), currentUser.getMobileToken());
        // Only the part before '?' is logged, which keeps the token out of the log.
        Logger.logDebug(TAG, "Start URL-->" + url.split("\\?")[0]);
        mLoading.setVisibility(View.VISIBLE);
        showProgress(true);
        mWebView.loadUrl(url);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private class AddOnWebClient extends MatchWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgress(false);
            if (url.contains("/subscribe/addon/index")) {
                Analytics.trackEvent(rateCardViewedEvent());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.logDebug(TAG, "onPageStarted(): " + url.split("\\?")[0]);
            if (confirmationPending) {
                confirmationPending = false;
                finishWithResult();
            } else if (url.contains("/addonconfirmation")) {
                confirmationPending = true;
            }
        }
    }
}
