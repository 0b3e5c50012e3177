package com.zentafen.matchlocal.flows.settings;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.swipe.R;

/**
 * The terms of use page of the site the app talks to.
 */
public class MatchTermsOfUseActivity extends SettingsWebActivity {

    @Override
    protected int getTitleRes() {
        return R.string.terms_of_use_title;
    }

    @Override
    protected String getUrl() {
        return ApiClient.getBaseUrlPlainHost() + "/help/termsofuse";
    }
}
