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
 * Private Mode add-on purchase on the site's web rate card, signed in with the member's mobile token.
 * It finishes with RESULT_OK once the page after the add-on confirmation starts; the server
 * then reports the add-on in the member's status.
 */
public class PrivateModePurchaseActivity extends BaseActivity {

    private static final String TAG = PrivateModePurchaseActivity.class.getSimpleName();

    MatchWebView mWebView;

    ViewGroup mLoading;

    /** Set when the confirmation page starts; the next page start closes the activity. */
    boolean confirmationPending = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivateModePurchaseActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    static final int REQUEST_CODE = 722;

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
        String url = String.format("%1$s/subscribe/addon/index/privateMode/?mobileToken=%2$s",
                ApiClient.getBaseUrlPlainHost(), currentUser.getMobileToken());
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
                Analytics.trackEvent("_PrivateMode_RateCard_Viewed");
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
