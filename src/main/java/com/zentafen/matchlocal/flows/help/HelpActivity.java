package com.zentafen.matchlocal.flows.help;

import android.content.Intent;
import android.os.Bundle;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.flows.settings.CookiePolicy;
import com.zentafen.matchlocal.flows.settings.ManageSettingsActivity;
import com.zentafen.matchlocal.flows.settings.MatchGuaranteeActivity;
import com.zentafen.matchlocal.flows.settings.SafetyTips;
import com.zentafen.swipe.R;

/**
 * Help hub opened from the Me tab: the app's information pages (safety tips, the match guarantee,
 * the cookie policy) and the web account settings page (signed in, as Manage account opens it).
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.help_safety_tips).setOnClickListener(v -> open(SafetyTips.class));
        findViewById(R.id.help_match_guarantee).setOnClickListener(v -> open(MatchGuaranteeActivity.class));
        findViewById(R.id.help_cookie_policy).setOnClickListener(v -> open(CookiePolicy.class));
        // opened as Manage account's rows open it, signed in with the member's token
        findViewById(R.id.help_account_settings).setOnClickListener(v -> startActivity(
                new Intent(this, ManageSettingsActivity.class).putExtra("manage account url", getString(R.string.match_account_settings_URL))));
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
