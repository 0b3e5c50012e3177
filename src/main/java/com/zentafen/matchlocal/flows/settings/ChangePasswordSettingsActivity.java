/*
 * Lets the signed-in user change their password. Three text fields control whether the submit
 * button is enabled. A tap checks the typed current password against the stored session and checks
 * that the two new entries match. It then gets a reCAPTCHA token from SafetyNet and posts a
 * ChangePasswordRequestEvent on the event bus. The answer comes back as a
 * ChangePasswordResponseEvent on the main thread: success saves the new password to the session
 * store and closes the screen, failure shows the server's message. A failed local check shows a
 * dialog and clears fields, and nothing is sent.
 */
package com.zentafen.matchlocal.flows.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.networklib.client.session.ClientSessionStore;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.util.Analytics;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.ChangePasswordRequestEvent;
import com.zentafen.matchlocal.events.ChangePasswordResponseEvent;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePasswordSettingsActivity extends BaseActivity {


    /**
     * Log tag for every Logger call in this activity.
     */
    public static final String TAG = "ChangePasswordSettingsActivity";
    @BindView(R.id.match_toolbar)
    Toolbar mMatchToolbar;
    private final int mode = 1;
    @BindView(R.id.username_text)
    TextView mUsernameText;
    @BindView(R.id.text_current_password)
    EditText mCurrentPassword;
    /**
     * A label rather than an input; setTextOnViews gives it its text.
     */
    @BindView(R.id.new_password)
    TextView mNewPassword;
    @BindView(R.id.text_new_password)
    EditText mTextNewPassword;
    @BindView(R.id.text_confirm_new_password)
    EditText mConfirmNewPassword;
    @BindView(R.id.submit_change_password)
    Button mSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setTextOnViews and setValuesOnText, because both use the
        // bound view fields.
        setContentAndBind(R.layout.activity_change_password_settings);
        initViews();
        Analytics.trackScreen("_ChangePasswordScreen");

        // Hide soft keyboard from showing up automatically when we first enter this screen
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTextOnViews();
        setValuesOnText();
    }


    /**
     * Installs the toolbar as the action bar with an up arrow and no visible title, then shows the
     * cached user's username. A cached current user must exist, since its username is read without
     * a null check.
     */
    private void setTextOnViews() {
        setSupportActionBar(mMatchToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(getString(R.string.account_password_change));
        }
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        mUsernameText.setText(currentUser.getUsername());
        mNewPassword.setText(getString(R.string.title_password_new_max_char));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up is handled like the back key, so it also ends in discardAndFinish. The method still
        // returns whatever super reports.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Back always leaves through discardAndFinish, so typed passwords are dropped rather than
     * kept.
     */
    @Override
    public void onBackPressed() {
        discardAndFinish();
    }

    private void setValuesOnText() {
        setViewOnEditTextInLayout();
    }

    private void setViewOnEditTextInLayout() {
        getOrCreateDialog();
    }

    /**
     * Adds the same watcher to all three fields, so any edit in any of them re-evaluates the
     * submit button. Only afterTextChanged does anything.
     */
    private void getOrCreateDialog() {
        mCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        mTextNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        mConfirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
    }

    /**
     * The button is enabled only when all three fields hold at least one character. For example,
     * current "abc", new "x" and confirm "" leaves it disabled until the confirm field gets a
     * character.
     */
    private void updateSubmitButton() {
        if (mCurrentPassword.getText().length() >= 1 && mTextNewPassword.getText().length() >= 1
                && mConfirmNewPassword.getText().length() >= 1)
            mSubmit.setEnabled(true);
        else
            mSubmit.setEnabled(false);
    }

    @OnClick(R.id.submit_change_password)
    public void onSubmitClicked() {
        Logger.d(TAG, "onSubmitClicked");
        String currentPassword = mCurrentPassword.getText().toString();
        String newPassword = mTextNewPassword.getText().toString();
        String confirmNewPassword = mConfirmNewPassword.getText().toString();

        // The branches are checked in order. A correct current password with matching new entries
        // goes on to reCAPTCHA. A correct current password with entries such as "a1" and "a2"
        // shows the new-password dialog and clears only the two new fields. A wrong current
        // password shows its own dialog and clears all three fields.
        if (isCurrentPasswordValid(currentPassword) && newPassword.equals(confirmNewPassword)) {
            verifyCaptchaAndSubmit();
        } else if (isCurrentPasswordValid(currentPassword)) {
            // show password invalid error
            showErrorDialog(R.string.modal_password_new_invalid);
            clearNewPasswordFields();
        } else {
            // current password is wrong
            showErrorDialog(R.string.modal_password_current_invalid);
            resetCurrentPasswordField();
        }
    }

    /**
     * A missing session counts as a wrong password. Otherwise the typed text must equal the
     * session's stored password exactly, with case and whitespace counting.
     */
    private boolean isCurrentPasswordValid(String currentPassword) {
        ClientSessionStore.Session session =
                ClientSessionStore.getInstance().getSession(this);
        return session != null && currentPassword.equals(session.getPassword());
    }

    /**
     * Runs only after reCAPTCHA succeeds and reads the new password from the field again at that
     * moment. The request event carries both the password and the token. The response handler
     * later reads the password back out of this same request.
     */
    private void submitNewPassword(String token) {
        String newPassword = mTextNewPassword.getText().toString();
        Logger.d(TAG, "submitNewPassword");
        eventBus.post(new ChangePasswordRequestEvent(newPassword, token));
    }

    /**
     * The title argument is a string resource id and is shown as the dialog's message. The OK
     * button's listener does nothing, so pressing it only dismisses the dialog.
     */
    private void showErrorDialog(int title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordSettingsActivity.this);
        builder.setMessage(title).setPositiveButton(getString(R.string.ok), (dialog, which) -> ignoreDialogClick(dialog, which));
        builder.show();
    }

    private void resetCurrentPasswordField() {
        // Each setText fires the field's watcher, so clearing any field also disables the submit
        // button.
        mCurrentPassword.setText("");
        clearNewPasswordFields();
    }

    private void clearNewPasswordFields() {
        mTextNewPassword.setText("");
        mConfirmNewPassword.setText("");
    }

    /**
     * A no-op click handler, so the dialog simply closes.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int id) {
    }

    /**
     * Delivered on the main thread, so showing a toast and finishing the activity are allowed
     * here. On success the response's request is cast back to ChangePasswordRequestEvent to get
     * the new password. That password is saved, so later current-password checks compare against
     * it. A failure without a message shows nothing and keeps the fields as typed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangePasswordResponseEvent responseEvent) {
        Logger.d(TAG, "onEvent: ChangePasswordResponseEvent");
        if (responseEvent.isSuccess()) {
            Toast.makeText(this, R.string.toast_password_successful, Toast.LENGTH_LONG).show();
            ChangePasswordRequestEvent changePasswordRequestEvent = (ChangePasswordRequestEvent) responseEvent.getRequest();
            ClientSessionStore.getInstance().savePassword(this, changePasswordRequestEvent.getNewPassword());
            discardAndFinish();
        } else if (responseEvent.hasErrorMessage() && responseEvent.getErrorMessage() != null) {
            Toast.makeText(this, responseEvent.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * SafetyNet shows a reCAPTCHA challenge. Only the success listener posts the request, passing
     * along the token. On failure a snackbar asks the user to try again, no event is posted, and
     * the fields stay filled.
     */
    private void verifyCaptchaAndSubmit() {
        com.google.android.gms.safetynet.SafetyNet.getClient(this).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse response) {
                        String userResponseToken = response.getTokenResult();
                        submitNewPassword(userResponseToken);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Snackbar.make(findViewById(android.R.id.content), R.string.password_change_failed_try_again,
                                Snackbar.LENGTH_LONG).show();
                    }
                });
    }
}
