/*
 * Loads the membership rate card in a web view and takes the user through payment, receipt and
 * exit. onCreate picks the rate card URL by site id, appends a promo id from the intent or the
 * current user, and loads it. When a started page's URL contains the user's display name, a
 * ReceiptRequestEvent is posted. The ReceiptResponseEvent handler shows a receipt dialog whose
 * dismissal posts UserRequestEvent, and the UserResponseEvent handler stores the user, posts
 * sticky membership state and leaves through handleBackPress. isOnboarding and subscribeSource,
 * read from intent extras, steer the analytics names and where the user goes on exit.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.networklib.common.DateParser;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.User;
import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.SubscriptionReceipt;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.InboxRefreshEvent;
import com.zentafen.matchlocal.events.MembershipEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.events.SubscriptionStateEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.events.messaging.ConversationRefreshEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.matchtalk.SMSVerificationActivity;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.utils.LoopCelebrationHelper;
import com.zentafen.matchlocal.utils.StateHelper;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionActivity extends BaseActivity {

    private static final String TAG = "SubscriptionActivity";
    private boolean isOnboarding;
    private String subscribeSource;

    @BindView(R.id.rateWebView) 
    MatchWebView mWebView;

    @BindView(R.id.progressWebView) 
    ViewGroup mLoading;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_subscription);

        String promoId = getIntent().getStringExtra("promoid");
        isOnboarding = getIntent().getBooleanExtra("onboarding", false);

        String url;
        int siteId = NetworkUtils.getSiteId();

        subscribeSource = getIntent().getStringExtra("SUBSCRIBE_SOURCE");

        // For site id 1 the address comes from CurrentUser.getLocation; every other site asks
        // SubscriptionUrls, passing the user's about-me value.
        if (siteId == 1) {
            url = CurrentUser.getLocation();
        } else {
            url = SubscriptionUrls.getSubscriptionUrl(siteId, CurrentUser.getAboutMe(), getApplicationContext());
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new SubscriptionWebViewClient());
        User currentUser = CurrentUser.getCurrentUser();
        // An empty or missing promoid extra falls back to the current user's promo id, or to null
        // when no user is cached.
        if (TextUtils.isEmpty(promoId)) {
            promoId = currentUser != null ? currentUser.getPromoId() : null;
        }

        if (!TextUtils.isEmpty(promoId)) {
            // The promo id is appended with an ampersand, so the base URL must already carry a
            // query; for example, a base ending in ?s=1 with promo P7 becomes ?s=1&promoid=P7.
            url += "&promoid=" + promoId;
        }

        Logger.debug(TAG, "mWebView.loadUrl: " + url);
        mLoading.setVisibility(View.VISIBLE);
        showProgress(true);
        MatchWebView matchWebView = mWebView;
        matchWebView.loadUrl(url);
        if (isOnboarding) {
            Analytics.trackScreen("_New_Onboarding_Seek_RateCard_Viewed");
        } else {
            Analytics.trackScreen("_SubscriptionScreen_RateCardViewed");
        }

    }

    @Override
    protected void onDestroy() {
        Analytics.endScreen();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history, so only a back press on the first page
        // leaves through handleBackPress.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            handleBackPress();
        }
    }

    private class SubscriptionWebViewClient extends MatchWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgress(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Independent of the next check: a subscribe2.aspx page records the continue action
            // and can also match the display name.
            if (url.contains("subscribe2.aspx")) {
                Analytics.trackAction("_New_Onboarding_Seek_RateCard_Continue");
            }
            // A URL containing the display name is taken as the payment result and requests the
            // receipt; any other page start shows the spinner again until onPageFinished hides it.
            if (url.contains(CurrentUser.getDisplayName())) {
                EventBus.getDefault().post(new ReceiptRequestEvent());
            } else {
                mLoading.setVisibility(View.VISIBLE);
                showProgress(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load every link itself, so no URL is handed to
            // another app.
            return false;
        }
    }

    private void getOrCreateDialog() {
        // For example, source Home gives _SubscriptionScreen_SubscriptionSuccess_Home; without the
        // extra the plain event name is used.
        if (subscribeSource == null) {
            Analytics.trackEvent("_SubscriptionScreen_SubscriptionSuccess");
        } else {
            Analytics.trackEvent("_SubscriptionScreen_SubscriptionSuccess_"+subscribeSource);
        }

        EventBus.getDefault().post(new UserRequestEvent());
        StateHelper.subscriptionState.markSubscribed();
    }

    private void handleBackPress() {
        // Send the user to phone verification first when it is supported and not yet done
        if (NetworkUtils.isSmsSupported() && CurrentUser.isPremium() && !AppPreferences.hasViewedSmsVerification() && !AppPreferences.hasVerifiedMatchPhoneNumber()) {
            // This screen is finished before the verification screen starts, so back from there
            // does not return to the rate card.
            finish();
            SMSVerificationActivity.start(this, isOnboarding);
        } else if (isOnboarding) {
            goToLanding();
        } else {
            finish();
        }
    }
    private void goToLanding() {
        // Requests a fresh profile before leaving and sets the from-onboarding preference.
        EventBus.getDefault().post(new ProfileRequestEvent(CurrentUser.getNumericProfileId()));
        AppPreferences.setFromOnboarding(true);
        Intent intent = new Intent();
        intent.setClass(this, LandingActivity.class);
        // SINGLE_TOP reuses a LandingActivity already at the top of the task instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserResponseEvent event) {
        // A missing event or user keeps the cached user; the sticky events and the exit happen
        // either way.
        if (event != null && event.getUser()!= null) {
            CurrentUser.saveCurrentUser(event.getUser());
        }
        // Sticky posts stay with the EventBus, so screens that subscribe later still receive the
        // subscribed state.
        EventBus.getDefault().postSticky(new SubscriptionStateEvent(true));
        EventBus.getDefault().postSticky(new MembershipEvent(true));
        LoopCelebrationHelper.resetCelebration();
        LoopCelebrationHelper.clearCelebration();
        // The result is set before handleBackPress may finish the activity, so the caller receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK);
        handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiptResponseEvent event) {
        // Onboarding is marked complete as soon as the receipt arrives, before the user dismisses
        // the dialog.
        CurrentUser.setOnboardingComplete();
        showReceiptDialog(event.getReceipt());
        EventBus.getDefault().post(new ConversationRefreshEvent(0, true));
        EventBus.getDefault().post(new InboxRefreshEvent());
    }

    private void showReceiptDialog(BaseResponse baseResponse) {
        // The cast requires a SubscriptionReceipt; both dates are parsed by DateParser and shown
        // as MM/dd/yyyy.
        SubscriptionReceipt receipt = (SubscriptionReceipt) baseResponse;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String confirmationText = getString(R.string.confirmation_number) + " ";
        String transDate = getString(R.string.transaction_date) + " ";
        String paidThroughDate = getString(R.string.currently_paid_through) + " ";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String date = sdf.format(DateParser.parse(receipt.getDetails().getTransactionDate()));
        String paidThrough = sdf.format(DateParser.parse(receipt.getDetails().getPaidThroughDate()));
        builder.setPositiveButton(getString(R.string.ok), null);
        // The message has four blocks separated by blank lines: the message, the confirmation
        // number, the transaction date and the paid-through date, with each label followed by two
        // spaces.
        builder.setMessage(receipt.getDetails().getMessage() + "\n\n"
                + confirmationText + " " + receipt.getDetails().getConfirmationNumber() + "\n\n"
                + transDate + " " + date + "\n\n"
                + paidThroughDate + " " + paidThrough);
        AlertDialog dialog = builder.create();
        // Dismissing the dialog in any way runs getOrCreateDialog, which is what requests the
        // updated user.
        dialog.setOnDismissListener(this::onReceiptDialogDismissed);
        dialog.show();
    }


    private void onReceiptDialogDismissed(DialogInterface dialogInterface) {
        getOrCreateDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Both values are written under the same keys as the intent extras.
        savedInstanceState.putBoolean("onboarding", isOnboarding);
        savedInstanceState.putString("SUBSCRIBE_SOURCE", subscribeSource);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Both fields are read again from the launching intent's extras.
        isOnboarding = getIntent().getBooleanExtra("onboarding", false);
        subscribeSource = getIntent().getStringExtra("SUBSCRIBE_SOURCE");
    }
}
