/*
 * Opens a web page for buying an add-on tied to another user, and closes with RESULT_OK once the
 * flow moves past its confirmation page. start packs the encrypted user id into the intent, and
 * onCreate reads it back and builds the page URL from it. MatchMeWebClient hides the spinner,
 * tracks page views and uses confirmationPending to decide when to finish.
 */
package com.zentafen.matchlocal.flows.subscription.matchme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.User;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

public class MatchMePurchaseActivity extends BaseActivity {

    private static final String TAG = MatchMePurchaseActivity.class.getSimpleName();

    @BindView(R.id.rateWebView)
    MatchWebView mWebView;

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    /**
     * Stays null when the intent has no extras or no id, and String.format then writes the text
     * null into the URL.
     */
    private String userId = null;

    /**
     * Set when a confirmation page starts loading; the next page start of any URL sees it and
     * finishes the activity.
     */
    boolean confirmationPending = false;

    public static void start(Context context, String encryptedUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.zentafen.intent.extra.user.encrypted.user.id", encryptedUserId);
        Intent intent = new Intent(context, MatchMePurchaseActivity.class);
        intent.putExtras(bundle);
        ((BaseActivity) context).startActivityForResult(intent, 720);
    }

    private void loadUserIdFromIntent() {
        Intent intent = getIntent();
        if(null != intent){
            Bundle bundle = intent.getExtras();
            if(null != bundle)
                userId = bundle.getString("com.zentafen.intent.extra.user.encrypted.user.id");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the URL is built, because the URL embeds userId.
        loadUserIdFromIntent();
        setContentAndBind(R.layout.activity_subscription);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MatchMeWebClient());
        User currentUser = CurrentUser.getCurrentUser();
        String url = String.format("%1$s/subscribe/addon/index/matchMe/?otherUserId=%2$s&mobileToken=%3$s", ApiClient.getBaseUrlPlainHost(), userId, currentUser.getMobileToken());
        // Splitting on ? keeps only the part before the query, so the other user's id and the
        // mobile token stay out of the log; a URL without ? is logged whole.
        Logger.logDebug(TAG, "Start URL-->" + url.split("\\?")[0]);
        mLoading.setVisibility(View.VISIBLE);
        showProgress(true);
        mWebView.loadUrl(url);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private class MatchMeWebClient extends MatchWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgress(false);
            // The view event is tracked only for add-on index pages, not for the confirmation or
            // later pages.
            if(url.contains("/subscribe/addon/index")){
                Analytics.trackEvent("_baseprofileview_MatchMeRC_Viewed");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.logDebug(TAG, "onPageStarted(): " + url.split("\\?")[0]);
            //On return of continue, we want to finish and close.
            if(confirmationPending){
                confirmationPending = false;
                finishWithResult();
            } else if(url.contains("/addonconfirmation")){
                confirmationPending = true;
                Analytics.trackEvent("_MM_baseprofileview_MatchMeConfirmationPage_ContinueTapped");
            }
        }
    }

}
