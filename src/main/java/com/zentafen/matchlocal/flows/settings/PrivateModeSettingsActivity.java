/*
 * Shows an explanation screen for private mode with an activate control that opens
 * PrivateModePurchaseActivity. onResume hides the control whenever
 * AppPreferences.hasCurrentUserProfileFlag() is true. It also closes the screen on return from a
 * purchase that set that flag, and purchaseStarted links the click to that later check. Back and
 * the toolbar up arrow both simply finish the screen.
 */
package com.zentafen.matchlocal.flows.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

public class PrivateModeSettingsActivity extends BaseActivity {
    public static final String TAG = PrivateModeSettingsActivity.class.getSimpleName();

    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;

    @BindView(R.id.settings_private_mode_activate)
    View mSettingsPrivateModeActivate;

    // flag if user clicked 'activate', so that we return to parent activity after the purchase
    private boolean purchaseStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_private_mode_settings);

        initViews();

        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Analytics.trackScreen("_SettingsScreen_PrivateMode_LearnMore_Screen");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The up arrow is handled through onBackPressed, but the return value still comes from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes without a confirmation, since this screen holds no edits.
        discardAndFinish();
    }

    @OnClick(R.id.settings_private_mode_activate)
    public void onSettingsPrivateModeActivateClicked() {
        // Set before the purchase screen starts, so the next onResume can tell a return from it
        // apart from an ordinary resume.
        purchaseStarted = true;
        Analytics.trackClick("_SettingsScreen_PrivateMode_LearnMore_Activate_Clicked");
        startActivity(new Intent(this, PrivateModePurchaseActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume, including the first one after onCreate, so the control
        // reflects a flag changed on another screen.
        mSettingsPrivateModeActivate.setVisibility(AppPreferences.hasCurrentUserProfileFlag() ? View.GONE : View.VISIBLE);

        if (purchaseStarted && AppPreferences.hasCurrentUserProfileFlag()) {
            // user activated private mode from this activity, so close it
            discardAndFinish();
        }
    }
}
