package com.zentafen.matchlocal.flows.branding;

import android.content.Intent;
import android.os.Bundle;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.flows.login.LoginActivity;
import com.zentafen.matchlocal.flows.registration.RegistrationActivity;
import com.zentafen.swipe.R;

/**
 * Signed-out welcome screen: the ways in are logging in to an existing account or registering a
 * new one.
 */
public class BrandingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branding);
        findViewById(R.id.branding_login_button).setOnClickListener(v -> open(LoginActivity.class));
        findViewById(R.id.branding_register_button).setOnClickListener(v -> open(RegistrationActivity.class));
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
