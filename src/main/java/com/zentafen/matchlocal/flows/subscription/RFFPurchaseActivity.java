/*
 * Shows the reply-for-free rate card in a web view and completes the purchase through a chain of
 * EventBus messages. A page start whose URL contains the confirmation path with a trxid posts
 * ReceiptRequestEvent, and the ReceiptResponseEvent answer opens a receipt dialog. Dismissing that
 * dialog clears the RFF_STATUS preference, announces the subscription change and posts
 * UserRequestEvent, and the UserResponseEvent answer closes the activity. The two handlers run
 * only while the activity is registered with the EventBus.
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

import com.zentafen.android.networklib.common.DateParser;
import com.zentafen.android.networklib.common.LocalPreferences;
import com.zentafen.android.networklib.model.User;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.SubscriptionReceipt;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.events.SubscriptionChangedEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RFFPurchaseActivity extends BaseActivity {

    @BindView(R.id.rateWebView) 
    MatchWebView mWebView;

    @BindView(R.id.progressWebView)
    ViewGroup mLoading;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_subscription);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new RffPurchaseWebViewClient());
        User currentUser = CurrentUser.getCurrentUser();
        URL url;
        try {
            // A malformed subscribe URL jumps to the empty catch before the spinner is shown or
            // any page is loaded.
            url = new URL(currentUser.getSubscribeUrl());
            mLoading.setVisibility(View.VISIBLE);
            showProgress(true);
            MatchWebView matchWebView = mWebView;
            // The offer address keeps only the scheme and authority of the user's subscribe URL;
            // the rate card path and the mobile token replace the rest.
            String urlPath = url.getProtocol() + "://" + url.getAuthority() +
                    String.format("/subscribe/offers/replyforfreeratecardmobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=%s", currentUser.getMobileToken());
            matchWebView.loadUrl(urlPath);
            // The logged copy shows the token as asterisks.
            Logger.debug("RFFPurchaseActivity", url.getProtocol() + "://" + url.getHost() +
                    String.format("/subscribe/offers/replyforfreeratecardmobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=%s", "***"));
        } catch (MalformedURLException e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, so returning to this screen counts as another view.
        Analytics.trackScreen("_RffScreen_RateCardViewed");
    }

    private class RffPurchaseWebViewClient extends MatchWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgress(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only a confirmation URL whose query starts with trxid triggers the receipt request;
            // other pages just load.
            if (url.contains("subscribe/purchaseconfirm.aspx?trxid=")) {
                EventBus.getDefault().post(new ReceiptRequestEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiptResponseEvent event) {
        Logger.info("RFFPurchaseActivity", "ReceiptResponseEvent");
        showReceiptDialog(event.getReceipt());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserResponseEvent event) {
        Logger.info("RFFPurchaseActivity", "UserResponseEvent");
        // The user data in the event is not read here; the event's arrival alone closes the
        // screen.
        finish();
    }

    /**
     * The preference write and SubscriptionChangedEvent sit in a try whose catch swallows any
     * exception, and the analytics event and UserRequestEvent follow in both cases.
     */
    private void getOrCreateDialog(){
        try {
            LocalPreferences.getInstance(this).setBoolean("RFF_STATUS", false);
            EventBus.getDefault().post(new SubscriptionChangedEvent());
        } catch(Exception e) {

        }
        Analytics.trackEvent("_RffScreen_SubscriptionSuccess");
        EventBus.getDefault().post(new UserRequestEvent());
    }

    private void showReceiptDialog(BaseResponse baseResponse) {
        // The response must be a SubscriptionReceipt, or the cast throws before any dialog is
        // built.
        SubscriptionReceipt receipt = (SubscriptionReceipt) baseResponse;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String transDate = getString(R.string.transaction_date) + " ";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String date = sdf.format(DateParser.parse(receipt.getDetails().getTransactionDate()));
        builder.setPositiveButton(getString(R.string.ok), null);
        // The message is the receipt text, a blank line, then the transaction date label followed
        // by two spaces and the date as MM/dd/yyyy.
        builder.setMessage(receipt.getDetails().getMessage() + "\n\n"
                + transDate + " " + date + "\n\n");
        AlertDialog dialog = builder.create();
        // The next step runs on dismissal rather than on the OK button, so closing the dialog in
        // any way continues the flow.
        dialog.setOnDismissListener(dialogInterface -> onReceiptDialogDismissed(dialogInterface));
        dialog.show();
    }

    private void onReceiptDialogDismissed(DialogInterface dialogInterface) {
        getOrCreateDialog();
    }
}
