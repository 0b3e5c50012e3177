/*
 * Drives a registration step that takes a postal code as typed text and a gender choice from a
 * list. Typing updates postalCode and its color, then the base watcher calls isValid; picking an
 * option replaces the prompt text, derives gender and seeking from the index and re-evaluates
 * submit. The form is complete only with a non-empty, valid postal code and a prompt that no
 * longer reads as the question. saveToProfile copies gender, seeking and postal code into the
 * profile.
 */
package com.zentafen.matchlocal.flows.registration.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableInt;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.swipe.R;

public class GenderViewModel extends BaseFormViewModel {

    private String postalCode;
    private String gender;
    private String seeking;
    private String secondarySeeking;
    private String genderPrompt;
    /**
     * selectGender uses one index both into this array and into setGenderPair.
     */
    private String[] genderOptions;

    private ObservableInt postalCodeColor = new ObservableInt(R.color.primary);
    /**
     * Holds a resolved color value, while postalCodeColor holds a color resource id.
     */
    private ObservableInt genderColor = new ObservableInt(ContextCompat.getColor(getContext(), R.color.primary));

    public GenderViewModel(Context context) {
        super(context);
        genderOptions = context.getResources().getStringArray(R.array.signup_gender_seeking);
        genderPrompt = context.getString(R.string.gender_question);
    }

    public String getGender() {
        return gender;
    }

    public String getSeeking() {
        return seeking;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getSecondarySeeking() {
        return secondarySeeking;
    }

    public void setSecondarySeeking(String secondarySeeking) {
        this.secondarySeeking = secondarySeeking;
        notifyPropertyChanged(9);
    }

    @Override
    protected void onPrimaryTextChanged(String text) {
        updatePostalCode(text);
    }

    @Override
    protected void onSecondaryTextChanged(String text) {
    }

    @Override
    protected boolean isValid() {
        boolean isGenderSelected = isGenderSelected();
        String postalCode = getPostalCode();
        return !TextUtils.isEmpty(postalCode) && validationErrors.isValidPostalCode(postalCode) && isGenderSelected;
    }

    @Override
    public void saveToProfile() {
        OnboardingProfile profile = getProfile();
        profile.setGender(getGender());
        profile.setSeeking(getSeeking());
        profile.setPostalCode(getPostalCode());
    }

    private void setGender(String gender) {
        this.gender = gender;
    }

    private void setSeeking(String seeking) {
        this.seeking = seeking;
    }

    private void updatePostalCode(String postalCode) {
        this.postalCode = postalCode;
        // Green for a valid code and wine otherwise, updated on each keystroke before isValid
        // runs.
        postalCodeColor.set(
                (validationErrors.isValidPostalCode(getPostalCode())) ? R.color.style_guide_green
                        : R.color.style_guide_wine);
    }

    private boolean isGenderSelected() {
        // A gender counts as chosen once the prompt no longer equals the question text, compared
        // without case, as selectGender replaces it with an option.
        return !genderPrompt.equalsIgnoreCase(getContext().getString(R.string.gender_question));
    }

    public void selectGender(int index) {
        genderPrompt = genderOptions[index];
        genderColor.set(ContextCompat.getColor(getContext(), R.color.style_guide_almost_black));
        // The pair is set before isValid, so a later saveToProfile sees gender and seeking
        // matching the shown option.
        setGenderPair(index);
        notifyPropertyChanged(3);
        setSubmitEnabled(isValid());
    }

    private void setGenderPair(int index) {
        String gender = "Male";
        String seeking = "Female";
        // Index 0 gives Male seeking Female, 1 Female seeking Male, 2 Male seeking Male, 3 Female
        // seeking Female; any other index keeps the Male seeking Female default.
        switch (index) {
            case 0:
                gender = "Male";
                seeking = "Female";
                break;
            case 1:
                gender = "Female";
                seeking = "Male";
                break;
            case 2:
                gender = "Male";
                seeking = "Male";
                break;
            case 3:
                gender = "Female";
                seeking = "Female";
                break;
        }
        setGender(gender);
        setSeeking(seeking);
    }

    public String getGenderPrompt() {
        return genderPrompt;
    }

    public String[] getGenderOptions() {
        return genderOptions;
    }

    public ObservableInt getPostalCodeColor() {
        return postalCodeColor;
    }

    public ObservableInt getGenderColor() {
        return genderColor;
    }
}
