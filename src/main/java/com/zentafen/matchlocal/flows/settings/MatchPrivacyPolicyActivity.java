package com.zentafen.matchlocal.flows.settings;

import com.zentafen.swipe.R;

/**
 * The privacy policy page.
 */
public class MatchPrivacyPolicyActivity extends SettingsWebActivity {

    @Override
    protected int getTitleRes() {
        return R.string.privacy_policy_title;
    }

    @Override
    protected String getUrl() {
        return getString(R.string.txt_privacy_url);
    }
}
