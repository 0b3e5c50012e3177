package com.zentafen.matchlocal.flows.registration.viewmodels;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.appbase.AppBaseActivity;
import com.zentafen.matchlocal.utils.ValidationErrors;

/**
 * Base class that provides submit button enabling. Subclasses need to override methods
 * isValid and saveToProfile so submit button state is properly managed.
 */
public abstract class BaseFormViewModel extends AppBaseActivity {

    private OnboardingProfile profile;

    protected ValidationErrors validationErrors = new ValidationErrors();

    public BaseFormViewModel(Context context) {
        super(context);
    }

    /**
     * Order matters: the subclass stores the new text first, so isValid sees it when submit
     * enablement is recomputed on every edit.
     */
    private TextWatcher primaryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            onPrimaryTextChanged(editable.toString());
            setSubmitEnabled(isValid());
        }
    };

    private TextWatcher secondaryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            onSecondaryTextChanged(editable.toString());
            setSubmitEnabled(isValid());
        }
    };

    /**
     * Subclasses need to implement this method which will be called every time primary controls'
     * text is updated
     *
     * @param text updated text
     */
    protected abstract void onPrimaryTextChanged(String text);

    protected abstract void onSecondaryTextChanged(String text);

    /**
     * Subclasses need to implement this method to validate that all necessary fields are filled
     *
     * @return true for valid form
     */
    protected abstract boolean isValid();

    /**
     * Update profile data with current screen
     */
    public abstract void saveToProfile();

    public TextWatcher getPrimaryWatcher() {
        return primaryWatcher;
    }

    /**
     * Starts false, so submit stays disabled until a text change or a subclass calls
     * setSubmitEnabled with a passing check.
     */
    private ObservableBoolean submitEnabled = new ObservableBoolean(false);

    public ObservableBoolean getSubmitEnabled() {
        return submitEnabled;
    }

    /**
     * Subclasses also call this outside the watchers, such as after a list choice or a bus
     * response, since those changes don't pass through a TextWatcher.
     */
    protected void setSubmitEnabled(boolean enabled) {
        submitEnabled.set(enabled);
    }

    /**
     * Must be set before saveToProfile or any step that reads getProfile; until then the profile
     * is null.
     */
    public void setProfile(OnboardingProfile profile) {
        this.profile = profile;
    }

    public OnboardingProfile getProfile() {
        return profile;
    }
}
