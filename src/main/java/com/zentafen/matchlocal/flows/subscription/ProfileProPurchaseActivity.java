/*
 * Shows the Profile Pro offer page in a web view and reacts when that page moves on to the
 * purchase confirmation. onCreate builds the offer address from the host of the user's subscribe
 * URL and the user's mobile token, then loads it with the loading overlay shown. The nested web
 * view client hides the overlay when a page finishes and watches page starts. The first
 * confirmation page requests Profile Pro purchase status over the EventBus and records where the
 * user came from, and the next page start closes the screen. The purchaseConfirmed flag carries
 * that state between the two page starts.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.networklib.model.User;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusRequestEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;
import com.zentafen.swipe.R;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class ProfileProPurchaseActivity extends BaseActivity {

    private static final String TAG = "ProfileProPurchaseActivity";

    @BindView(R.id.rateWebView) 
    MatchWebView mWebView;

    @BindView(R.id.progressWebView) 
    ViewGroup mLoading;

    /**
     * Entry point code taken from the PROFILE_PRO_NAVIGATE_FROM extra, or 0 when the extra is
     * absent; getOrCreateDialog maps it to an analytics event.
     */
    private int navigateFrom;
    /**
     * Set once the confirmation URL has started loading, so that the following page start finishes
     * the activity instead.
     */
    boolean purchaseConfirmed = false;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_subscription);
        Analytics.trackScreen("_ProfileProScreen");
        navigateFrom = getIntent().getIntExtra("PROFILE_PRO_NAVIGATE_FROM", 0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ProfileProPurchaseWebViewClient());
        User currentUser = CurrentUser.getCurrentUser();
        URL url;
        try {
            url = new URL(currentUser.getSubscribeUrl());
            mLoading.setVisibility(View.VISIBLE);
            showProgress(true);
            MatchWebView matchWebView = mWebView;
            // Only the scheme and authority of the subscribe URL are kept; the offer path replaces
            // its path and query, and the token is filled in as MobileToken.
            String urlPath = url.getProtocol() + "://" + url.getAuthority() +
                    String.format("/subscribe/offers/profilepromobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=%s", currentUser.getMobileToken());
            matchWebView.loadUrl(urlPath);
            // The logged copy masks the token with asterisks and uses the host without any port.
            Logger.debug(TAG, url.getProtocol() + "://" + url.getHost() +
                    String.format("/subscribe/offers/profilepromobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=%s", "***"));
        } catch (MalformedURLException e) {
        }
    }

    @Override
    protected void onDestroy() {
        Analytics.endScreen();
        super.onDestroy();
    }

    private class ProfileProPurchaseWebViewClient extends MatchWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoading.setVisibility(View.GONE);
            showProgress(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (purchaseConfirmed){
                purchaseConfirmed = false;
                finish();
            } else {
                if (url.contains("subscribe/purchaseconfirm.aspx?")) {
                    purchaseConfirmed = true;
                    EventBus.getDefault().post(new ProfileProPurchasesStatusRequestEvent());
                    getOrCreateDialog();
                }
            }
        }
    }

    /**
     * Records the purchase source and nothing else: navigateFrom 2 tracks the MeDashboard event, 0
     * logs an unknown path, and a value such as 9 is logged as undefined.
     */
    private void getOrCreateDialog(){
        switch (navigateFrom) {
            case 5:
                Analytics.trackEvent("_ProfilePro_Purchased_From_Coaching");
                break;
            case 2:
                Analytics.trackEvent("_ProfilePro_Purchased_From_MeDashboard");
                break;
            case 3:
                Analytics.trackEvent("_ProfilePro_Purchased_From_Home");
                break;
            case 1:
                Analytics.trackEvent("_ProfilePro_Purchased_From_NavDrawer");
                break;
            case 4:
                Analytics.trackEvent("_ProfilePro_Purchased_From_MeDashboard_MoreAboutYou");
                break;
            case 6:
                Analytics.trackEvent("_PPL_CTA_PURCHASED");
                break;
            case 0:
                Logger.info(TAG, "Profile Pro purchased from unknown path");
                break;
            default:
                Logger.info(TAG, "Profile Pro purchased from undefined path: " + navigateFrom);
        }
    }
}
