package com.zentafen.matchlocal.flows.matchtalk;

import android.app.Activity;
import android.content.Intent;

import com.zentafen.matchlocal.flows.landing.LandingActivity;

/**
 * Phone verification offered as a prompt (after subscribing, or on the main screen). Started from
 * onboarding, it continues to the main screen when done.
 */
public class SMSVerificationActivity extends PhoneVerificationActivity {

    public static final String EXTRA_ONBOARDING = "isOnboarding";

    public static void start(Activity activity, boolean isOnboarding) {
        Intent intent = new Intent(activity, SMSVerificationActivity.class);
        intent.putExtra(EXTRA_ONBOARDING, isOnboarding);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, boolean isOnboarding) {
        start(activity, isOnboarding);
    }

    @Override
    protected void onVerificationDone(boolean verified) {
        if (getIntent().getBooleanExtra(EXTRA_ONBOARDING, false)) {
            LandingActivity.launch(this);
        }
        super.onVerificationDone(verified);
    }

    @Override
    public void onBackPressed() {
        onVerificationDone(false);
    }
}
