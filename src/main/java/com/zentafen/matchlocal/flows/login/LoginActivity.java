/*
 * Runs the sign-in screen and its two recovery forms, all through event bus requests. Clicks read
 * the inputs, store them in the LoginViewModel, check them and post a request event. Each request
 * turns on the loading state, and the matching response subscriber turns it off. Outcomes are
 * shown through a shared error text and footer text. Before posting, the recovery actions hide the
 * footer text so an old recovery message does not stay on screen while a new request is pending.
 */
package com.zentafen.matchlocal.flows.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.databinding.LoginBinding;
import com.zentafen.matchlocal.databinding.LoginBindingImpl;
import com.zentafen.matchlocal.events.LoginRequestEvent;
import com.zentafen.matchlocal.events.LoginResponseEvent;
import com.zentafen.matchlocal.events.ResponseEvent;
import com.zentafen.matchlocal.events.RetrieveEmailRequestEvent;
import com.zentafen.matchlocal.events.RetrieveEmailResponseEvent;
import com.zentafen.matchlocal.events.RetrievePasswordRequestEvent;
import com.zentafen.matchlocal.events.RetrievePasswordResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.login.viewmodel.LoginViewModel;
import com.zentafen.matchlocal.flows.login.viewmodel.spinner.DobPasswordSpinnerHandler;
import com.zentafen.matchlocal.flows.registration.RegistrationActivity;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sign-in screen: username or email and password. Login goes through LoginRequestEvent (handled by
 * SessionHandler); on success the main tabs open. It also offers password recovery for the typed
 * email, email recovery from the first name and birthday, and a way to register instead.
 */
public class LoginActivity extends BaseActivity {

    private LoginBinding binding;
    private LoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.login, null);
        setContentView(root);
        // Wraps the root inflated above, so the binding's fields refer to the same views that
        // setContentView attached.
        binding = new LoginBindingImpl(null, root);
        viewModel = new LoginViewModel(this);
        binding.setLoginViewModel(viewModel);
        // Handles the birthday pickers used by email recovery. getDateOfBirth in retrieveEmail
        // reads the selections it writes into the shared view model.
        binding.setAccountViewModel(new DobPasswordSpinnerHandler(viewModel, getSupportFragmentManager()));

        binding.emailInput.addTextChangedListener(viewModel.getPrimaryWatcher());
        // Every password edit goes straight into the view model through setPassword, which also
        // updates the submit-enabled state.
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.setPassword(s.toString());
            }
        });
        binding.loginButton.setOnClickListener(v -> login());
        binding.forgotPasswordText.setOnClickListener(v -> retrievePassword());
        // The email recovery form starts hidden and is only revealed here. Its button then runs
        // retrieveEmail.
        findViewById(R.id.forgot_email_text).setOnClickListener(
                v -> findViewById(R.id.retrieve_email_layout).setVisibility(View.VISIBLE));
        findViewById(R.id.retrieve_email_button).setOnClickListener(v -> retrieveEmail());
        binding.registerText.setOnClickListener(v -> register());
        binding.signupText.setOnClickListener(v -> register());
    }

    private void login() {
        // Re-reads both fields before the check, so the model holds exactly what is on screen. The
        // model trims the username but not the password: "  bob " is stored as "bob", and a
        // username of only spaces becomes "" and fails canLogin.
        viewModel.setUsername(binding.emailInput.getText().toString());
        viewModel.setPassword(binding.passwordInput.getText().toString());
        // canLogin needs both values non-empty. Otherwise the generic log-in-again message is
        // shown and no request is posted.
        if (!viewModel.canLogin()) {
            showError(getString(R.string.sorry_please_log_in_again));
            return;
        }
        hideError();
        // Disables the login button until the LoginResponseEvent handler clears the loading state,
        // so repeated taps cannot post duplicate requests.
        setLoading(true);
        eventBus.post(new LoginRequestEvent(viewModel.getUsername(), viewModel.getPassword()));
    }

    private void retrievePassword() {
        binding.footerText.setVisibility(View.GONE);
        String email = binding.emailInput.getText().toString().trim();
        // An empty or all-space email posts nothing. It only moves focus to the field, and loading
        // stays off.
        if (TextUtils.isEmpty(email)) {
            binding.emailInput.requestFocus();
            return;
        }
        RetrievePasswordRequestEvent request = new RetrievePasswordRequestEvent();
        request.setEmail(email);
        setLoading(true);
        eventBus.post(request);
    }

    private void retrieveEmail() {
        binding.footerText.setVisibility(View.GONE);
        String firstName = binding.fieldInput.getText().toString().trim();
        // Null until a month, day and year are all picked. For example, month index 0 and day
        // index 4 give "1/5/" followed by the picked year.
        String birthday = viewModel.getDateOfBirth();
        // Either part missing means no request. Focus moves to the first-name field even when only
        // the birthday is incomplete.
        if (TextUtils.isEmpty(firstName) || birthday == null) {
            binding.fieldInput.requestFocus();
            return;
        }
        RetrieveEmailRequestEvent request = new RetrieveEmailRequestEvent();
        request.setUsername(firstName);
        request.setDateOfBirth(birthday);
        setLoading(true);
        eventBus.post(request);
    }

    private void register() {
        startActivity(new Intent(this, RegistrationActivity.class));
        // Finishing means Back from registration does not return to this screen.
        finish();
    }

    /**
     * MAIN thread mode delivers the response on the UI thread, so the views below can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginResponseEvent event) {
        setLoading(false);
        if (event.isLoginSuccessful()) {
            LandingActivity.launch(this);
            // Finished after launching the main screen, so Back does not return to sign-in.
            finish();
        } else {
            String message = event.getErrorMessage();
            // An empty or null server message falls back to the generic log-in-again text.
            showError(TextUtils.isEmpty(message) ? getString(R.string.sorry_please_log_in_again) : message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RetrievePasswordResponseEvent event) {
        showRecovery(event, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RetrieveEmailResponseEvent event) {
        showRecovery(event, event.getMessage());
    }

    /**
     * Both recovery responses end here. On success with no message, the footer stays hidden
     * because the request hid it. On failure without an error message, only the loading state
     * changes.
     */
    private void showRecovery(ResponseEvent<?> event, String message) {
        setLoading(false);
        if (event.isSuccess()) {
            hideError();
            // the server's answer says where the recovery went
            if (!TextUtils.isEmpty(message)) {
                binding.footerText.setText(message);
                binding.footerText.setVisibility(View.VISIBLE);
            }
        } else if (event.hasErrorMessage()) {
            showError(event.getErrorMessage());
        }
    }

    /**
     * Shared by login and both recovery requests; it toggles the login button and the spinner
     * together.
     */
    private void setLoading(boolean loading) {
        binding.loginButton.setEnabled(!loading);
        binding.loadingAnimation.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void showError(String message) {
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        binding.errorText.setVisibility(View.GONE);
    }
}
