/*
 * Holds the birthday step of registration: month, day and year picker arrays are built at
 * construction, and selectMonth, selectDay and selectYear copy the chosen position into string
 * fields. Typed text from the inherited primary watcher is stored, and isValid needs it plus a
 * full date, or only the text for a Facebook user. updateFromProfile must run after setProfile to
 * load the Facebook flag. saveToProfile then writes month/day/year unless the user came from
 * Facebook, and always stores the typed text through ClientSessionStore.
 */
package com.zentafen.matchlocal.flows.registration.viewmodels;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableInt;

import com.zentafen.android.networklib.client.session.ClientSessionStore;
import com.zentafen.swipe.R;

import java.util.Calendar;

public class BirthdayViewModel extends BaseFormViewModel {
    private String text;
    private String monthName;
    private String day;
    private String year;
    private String extraText;

    private int monthNumber;
    private int defaultYear;

    /**
     * Copied from the profile by updateFromProfile; while false, as before that call, the date
     * part of isValid is required.
     */
    private boolean facebookUser;

    private ObservableInt facebookVisibility = new ObservableInt(View.VISIBLE);
    private ObservableInt buttonColor = new ObservableInt(R.color.primary);

    private String[] years;
    private String[] dayNumbers;
    private String[] monthNames;

    public BirthdayViewModel(Context context) {
        super(context);
        initDefaults();
    }

    @Override
    protected boolean isValid() {
        boolean result = facebookUser || (!TextUtils.isEmpty(monthName) && !TextUtils.isEmpty(day) && !TextUtils.isEmpty(year));
        boolean isValid = !TextUtils.isEmpty(text) && result;
        // The color depends on the typed text alone, even when the date part fails.
        buttonColor.set((!TextUtils.isEmpty(text)) ? R.color.style_guide_green : R.color.style_guide_wine);
        return isValid;
    }

    @Override
    protected void onPrimaryTextChanged(String text) {
        this.text = text;
    }

    @Override
    protected void onSecondaryTextChanged(String text) {

    }

    @Override
    public void saveToProfile() {
        // facebook users get their birthday from the facebook login
        if (!facebookUser) {
            // monthNumber is the 1-based picker position, so position 2 with day "7" and year Y
            // gives "3/7/Y".
            getProfile().setBirthday(monthNumber + "/" + day + "/" + year);
        }
        // Runs for Facebook users too, so the typed text is stored on both paths.
        submitText();
    }

    public void updateFromProfile() {
        facebookUser = getProfile().isFacebookUser();
        setFacebookVisible(facebookUser);
    }

    public void showMinimumAgeError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        if (!TextUtils.isEmpty("")) {
            builder.setTitle("");
        }

        builder.setMessage(R.string.minimum_age_error_message_display);
        builder.setPositiveButton(android.R.string.ok, null);

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(null);
        dialog.show();
    }

    private void submitText() {
        ClientSessionStore.getInstance().store(getContext(), text);
    }

    private void setFacebookVisible(boolean visible) {
        // GONE for a Facebook user and VISIBLE otherwise, the reverse of the flag.
        facebookVisibility.set((visible) ? View.GONE : View.VISIBLE);
    }

    public ObservableInt getFacebookVisibility() {
        return facebookVisibility;
    }

    public ObservableInt getButtonColor() {
        return buttonColor;
    }

    public void selectMonth(int position) {
        monthName = monthNames[position];
        // Positions are zero-based, so position 0 gives monthNumber 1; a position outside
        // monthNames throws.
        monthNumber = position + 1;
        notifyPropertyChanged(12);
    }

    public void selectDay(int position) {
        day = dayNumbers[position];
        notifyPropertyChanged(1);
    }

    public void selectYear(int position) {
        year = years[position];
        notifyPropertyChanged(4);
    }

    public String[] getMonthNames() {
        return monthNames;
    }

    public String getMonthName() {
        return monthName;
    }

    public String[] getDayNumbers() {
        return dayNumbers;
    }

    public String getDay() {
        return day;
    }

    public String[] getYears() {
        return years;
    }

    public String getYear() {
        return year;
    }

    public String getText() {
        return text;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
        notifyPropertyChanged(13);
    }

    private void initDefaults() {
        monthNames = getContext().getResources().getStringArray(R.array.birthday_months);
        monthName = monthNames[0];
        monthNumber = 1;

        populateYears();
        populateDays();
    }

    private void populateDays() {
        // Every month offers days 1 through 31, and the default day is "1".
        int count = 31;
        dayNumbers = new String[count];

        for (int i = 0; i < count; i++) {
            dayNumbers[i] = String.valueOf(i + 1);
        }
        day = dayNumbers[0];
    }

    private void populateYears() {
        int numberOfYears = 100;
        years = new String[numberOfYears];

        Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR);
        // With current year Y the array runs from Y-99 at index 0 to Y at index 99.
        int minYear = maxYear - numberOfYears + 1;

        int index = 0;

        for (int i = minYear; i <= maxYear; i++, index++) {
            years[index] = String.valueOf(i);
        }
        // Default to 26 years old
        defaultYear = yearFromAge(26, calendar);
        // The default Y-26 sits at index 73, so it is always one of the offered years.
        year = String.valueOf(defaultYear);
    }

    private int yearFromAge(int age, Calendar currentDate) {
        int currentYear = currentDate.get(Calendar.YEAR);
        return currentYear - age;
    }

    public boolean isUnchanged() {
        // True while all three choices still equal the defaults from initDefaults, for example
        // before any picker is touched.
        return year.equals(String.valueOf(defaultYear)) && monthName.equals(monthNames[0]) && day.equals(dayNumbers[0]);
    }

    public boolean isFacebookUser() {
        return facebookUser;
    }

    public String getFormattedBirthday() {
        // Same month/day/year string saveToProfile writes, built here whatever the Facebook flag.
        return monthNumber + "/" + day + "/" + year;
    }
}
