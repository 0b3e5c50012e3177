package com.zentafen.matchlocal.flows.smartlock;

import android.content.Intent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zentafen.matchlocal.appbase.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the registration screens for Smart Lock for Passwords (Google's saved sign-in
 * service). No Google Play services are present here, so the stand-in answers every credential
 * request with "no saved credential" and every save with "unavailable", both as a
 * {@link SmartLockEvent}; the pages then go on as without Smart Lock.
 */
public abstract class SmartLockActivity extends BaseActivity {
    /** Asks for a saved credential to prefill the email page. */
    public void requestCredentials() {
        EventBus.getDefault().post(SmartLockEvent.requestResult(SmartLockEvent.REQUEST_NONE, null));
    }

    /** Offers to save the new account's email and password. */
    public void saveCredential(Credential credential) {
        EventBus.getDefault().post(SmartLockEvent.saveResult(SmartLockEvent.SAVE_UNAVAILABLE));
    }

    /** Called when registration is started over while this screen is open. */
    protected abstract void onRegistrationReset();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onRegistrationReset();
    }
}
