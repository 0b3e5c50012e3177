package com.zentafen.matchlocal.flows.settings;

import com.zentafen.swipe.R;

/**
 * The terms of use page.
 */
public class MatchTermsOfUseActivity extends SettingsWebActivity {

    @Override
    protected int getTitleRes() {
        return R.string.terms_of_use_title;
    }

    @Override
    protected String getUrl() {
        return getString(R.string.txt_terms_of_use_url);
    }
}
