package com.zentafen.matchlocal.flows.settings;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.swipe.R;

/**
 * The privacy policy page of the site the app talks to.
 */
public class MatchPrivacyPolicyActivity extends SettingsWebActivity {

    @Override
    protected int getTitleRes() {
        return R.string.privacy_policy_title;
    }

    @Override
    protected String getUrl() {
        return ApiClient.getBaseUrlPlainHost() + "/help/privacy";
    }
}
