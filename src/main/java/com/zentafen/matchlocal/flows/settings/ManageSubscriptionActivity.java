package com.zentafen.matchlocal.flows.settings;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.cache.CurrentUser;
import com.zentafen.swipe.R;

/**
 * The site's subscription management page, signed in with the member's mobile token. When the
 * member closes the account there (the page goes on to sign out), the screen returns result 2,
 * which signs the app out too.
 */
public class ManageSubscriptionActivity extends SettingsWebActivity {
    public static final int RESULT_SIGN_OUT = 2;

    @Override
    protected int getTitleRes() {
        return R.string.manage_subscription_title;
    }

    @Override
    protected String getUrl() {
        return ApiClient.getBaseUrlPlainHost() + "/account/subscription?MobileToken=" + CurrentUser.getAboutMe();
    }

    @Override
    protected void onPageStarted(String url) {
        String lower = url == null ? "" : url.toLowerCase();
        if (lower.contains("logout") || lower.contains("signout")) {
            setResult(RESULT_SIGN_OUT);
            finish();
        }
    }
}
