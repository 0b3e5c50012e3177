/*
 * Shows an upgrade offer page in a web view and turns its navigation into analytics and a receipt
 * request. onCreate builds the page URL from the current user's site, and UpgradeWebClient watches
 * each page start. Reaching the confirmation page posts a ReceiptRequestEvent on the default bus,
 * which SubscriptionHelper sends to the server in the background. The ReceiptResponseEvent then
 * arrives on the main thread, shows the purchase details in a dialog, and dismissing that dialog
 * closes the screen.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.networklib.client.tracking.TrackingIds;
import com.zentafen.android.networklib.common.DateParser;
import com.zentafen.android.networklib.model.User;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.SubscriptionReceipt;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeSixMonthsActivity extends BaseActivity {

    private static final String TAG = UpgradeSixMonthsActivity.class.getSimpleName();

    @BindView(R.id.rateWebView)
    MatchWebView mWebView;

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_subscription);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new UpgradeWebClient());

        // The catch below covers only MalformedURLException, so the current user must be non-null
        // here.
        User currentUser = CurrentUser.getCurrentUser();
        try {
            URL currentUrl = new URL(currentUser.getSiteUrl());
            String trackId = TrackingIds.getTrackingId(this);
            String bannerId = TrackingIds.getBannerId(this);
            // Only the scheme and authority of the site URL are kept, so any path or query on it
            // is dropped and the upsell page always loads from the root of that host.
            String url = currentUrl.getProtocol() + "://" + currentUrl.getAuthority() + String.format("/subscribe/upsell/memberUpgrade/?MobileToken=%s&TrackingID=%s&BannerID=%s", currentUser.getMobileToken(), trackId, bannerId);
            mWebView.loadUrl(url);
            // A second copy of the URL is built only for logging, with the token replaced by ***
            // and getHost used instead of getAuthority, so any port is left out of the log line.
            StringBuilder builder = new StringBuilder();
            builder.append(currentUrl.getProtocol());
            builder.append("://");
            builder.append(currentUrl.getHost());
            builder.append(String.format("/subscribe/upsell/memberUpgrade/?MobileToken=%s&TrackingID=%s&BannerID=%s", "***", trackId, bannerId));

            Logger.logInfo(TAG, builder.toString());
        }
        catch (MalformedURLException e) {
            // Nothing is loaded when the site URL is malformed
        }

        // The impression is tracked even when the URL was malformed and nothing was loaded.
        Analytics.trackEvent("_UpgradetoSixMonth_RCImpression");
    }

    @Override
    protected void onDestroy() {
        // Ends the analytics session before the base class tears the activity down.
        Analytics.endSession();
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it builds and shows a dialog; each receipt response
     * delivered here opens another dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiptResponseEvent ev){
        showPurchaseDialog(ev.getResponse());
    }

    private void showPurchaseDialog(BaseResponse response) {
        Analytics.logPurchaseEvent("_SubscriptionUpgrade_Purchased_FromUpgradetoSixMonthRC_Variant");
        // The cast assumes the response is a SubscriptionReceipt; any other BaseResponse type
        // throws ClassCastException.
        SubscriptionReceipt subscriptionReceipt = (SubscriptionReceipt) response;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String transactionDate = getString(R.string.transaction_date) + " ";
        // The parsed purchase date is shown as two-digit month, two-digit day and four-digit year
        // separated by slashes.
        String purchaseDate = new SimpleDateFormat("MM/dd/yyyy").format(DateParser.parseDate(subscriptionReceipt.getDetails().getPurchaseDate()));

        builder.setPositiveButton(this.getString(R.string.ok), null);
        // transactionDate already ends in a space and another is added here, so two spaces
        // separate the label from the date.
        builder.setMessage(subscriptionReceipt.getDetails().getMessage() + "\n\n" + transactionDate + " " + purchaseDate + "\n\n");
        AlertDialog alertDialog = builder.create();

        // Dismissal by the OK button or any other way goes through onDialogDismissed, which
        // finishes the activity.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                onDialogDismissed(dialog);
            }
        });
        alertDialog.show();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        finish();
    }

    private class UpgradeWebClient extends MatchWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgress(false);
        }

        /**
         * The two purchase URLs skip the spinner branch; for every other page the spinner shows
         * until onPageFinished hides it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(url.contains("/subscribe/subscribe2.aspx")) {
                Analytics.trackClick("_UpgradetoSixMonth_UpgradeNow_Clicked");
            } else if (url.contains("/subscribe/subconfirm.aspx")) {
                // Each start of a subconfirm.aspx page posts a fresh request, so reloading that
                // page asks for the receipt again.
                EventBus.getDefault().post(new ReceiptRequestEvent());
            } else {
                mLoading.setVisibility(View.VISIBLE);
                showProgress(true);
            }
        }
    }
}
