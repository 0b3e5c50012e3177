/*
 * Verifies the member's phone number in two steps, with sentNumber carrying the submitted number
 * into the second step. One BaseResponseEvent subscriber handles both responses, told apart by the
 * request each response carries. Success or skipping goes through onVerificationDone, which
 * subclasses override to add a next step before closing.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.BaseResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.PhoneVerificationRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.VerifyTokenRequestEvent;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Verifies the member's phone number for Match Phone: the number is sent
 * (PhoneVerificationRequestEvent), a code arrives by SMS and is sent back (VerifyTokenRequestEvent).
 * A confirmed code marks the number as verified and closes the screen.
 */
public class PhoneVerificationActivity extends BaseActivity {

    private EditText countryCode;
    private EditText phoneNumber;
    private EditText token;
    private TextView status;
    /**
     * The number from the last successful submit click. sendToken sends this value, not the
     * current field text, and stays blocked while it is null.
     */
    private String sentNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        countryCode = findViewById(R.id.phone_country_code);
        phoneNumber = findViewById(R.id.phone_number);
        token = findViewById(R.id.phone_token);
        status = findViewById(R.id.phone_status);
        findViewById(R.id.phone_send_button).setOnClickListener(v -> sendNumber());
        findViewById(R.id.phone_verify_button).setOnClickListener(v -> sendToken());
        findViewById(R.id.phone_skip_button).setOnClickListener(v -> onVerificationDone(false));
    }

    private void sendNumber() {
        String number = phoneNumber.getText().toString().trim();
        // Leading plus signs are dropped, so "+44" is sent as "44". An empty code is sent as "1".
        String code = countryCode.getText().toString().trim().replace("+", "");
        if (TextUtils.isEmpty(number)) {
            phoneNumber.requestFocus();
            return;
        }
        sentNumber = number;
        status.setText("");
        showProgress(true);
        eventBus.post(new PhoneVerificationRequestEvent(number, TextUtils.isEmpty(code) ? "1" : code));
    }

    private void sendToken() {
        String code = token.getText().toString().trim();
        // A code typed before any number was sent, or an empty code, only refocuses the token
        // field.
        if (TextUtils.isEmpty(code) || sentNumber == null) {
            token.requestFocus();
            return;
        }
        showProgress(true);
        eventBus.post(new VerifyTokenRequestEvent(sentNumber, code));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseResponseEvent event) {
        // Every BaseResponseEvent reaches this subscriber. Responses for requests other than the
        // two sent from this screen are ignored and leave the progress state as it is.
        if (event.getRequest() instanceof PhoneVerificationRequestEvent) {
            showProgress(false);
            if (event.isSuccess()) {
                // The code field and verify button appear only after the number step succeeds.
                token.setVisibility(View.VISIBLE);
                findViewById(R.id.phone_verify_button).setVisibility(View.VISIBLE);
                token.requestFocus();
            } else {
                status.setText(event.getErrorMessage());
            }
        } else if (event.getRequest() instanceof VerifyTokenRequestEvent) {
            showProgress(false);
            if (event.isSuccess()) {
                // MatchTalkFlow.start checks this flag and skips sending members back to this
                // screen once it is set.
                AppPreferences.setVerifiedMatchPhoneNumber(true);
                onVerificationDone(true);
            } else {
                status.setText(event.getErrorMessage());
            }
        }
    }

    /**
     * Called when the member verified the number or chose not to; closes the screen.
     */
    protected void onVerificationDone(boolean verified) {
        // Skipping reports RESULT_CANCELED; only a confirmed code reports RESULT_OK.
        setResult(verified ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
