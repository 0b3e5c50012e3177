/*
 * Drives a registration step that picks a country, then a state and a city where needed, plus a
 * gender and seeking choice. The constructor posts a countries request on the EventBus, and each
 * response handler, run on the main thread, fills its array, auto-selects the first entry and
 * re-evaluates submit. Selecting a country with sub items posts a states request and shows the
 * state picker, and a state with sub items does the same for cities. Each country or state
 * selection clears the levels below it, so the form completes only once a selected level has no
 * further sub items or a city is chosen, and a seeking option is picked.
 */
package com.zentafen.matchlocal.flows.registration.viewmodels;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableInt;

import com.zentafen.android.networklib.model.LocationItem;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.events.CitiesRequestEvent;
import com.zentafen.matchlocal.events.CitiesResponseEvent;
import com.zentafen.matchlocal.events.CountriesRequestEvent;
import com.zentafen.matchlocal.events.CountriesResponseEvent;
import com.zentafen.matchlocal.events.StatesRequestEvent;
import com.zentafen.matchlocal.events.StatesResponseEvent;
import com.zentafen.matchlocal.utils.LocationUtils;
import com.zentafen.swipe.R;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationViewModel extends BaseFormViewModel {

    private String gender;
    private String seeking;

    /**
     * A level below a new selection is reset to null and filled again only by a later response.
     */
    private LocationItem country;
    private LocationItem state;
    private LocationItem city;

    private ObservableInt stateVisibility = new ObservableInt(View.GONE);
    private ObservableInt cityVisibility = new ObservableInt(View.GONE);
    private ObservableInt seekingColor;

    private String[] seekingOptions;
    private String seekingSelection;
    /**
     * Null until the matching response arrives and again after clearing; the name-array getters
     * then return null.
     */
    private LocationItem[] countries;
    private LocationItem[] states;
    private LocationItem[] cities;

    public LocationViewModel(Context context) {
        super(context);
        seekingOptions = context.getResources().getStringArray(R.array.signup_gender_seeking);
        seekingColor = new ObservableInt(ContextCompat.getColor(getContext(), R.color.primary));
        seekingSelection = context.getString(R.string.gender_question);
        EventBus.getDefault().post(new CountriesRequestEvent());
    }

    @Override
    protected boolean isValid() {
        // A country without sub items is enough on its own; a country with states needs a state
        // without sub items, or else any city.
        boolean result = (country != null && !country.hasSubItems()) || (state != null && !state.hasSubItems());
        result = result || (city != null);
        // The location part alone never suffices; a seeking option must also be chosen.
        result = result && hasGenderSelected();
        return result;
    }

    @Override
    protected void onPrimaryTextChanged(String text) {

    }

    @Override
    protected void onSecondaryTextChanged(String text) {

    }

    @Override
    public void saveToProfile() {
        OnboardingProfile profile = getProfile();
        profile.setGender(getGender());
        profile.setSeeking(getSeeking());
        // Each level is written only when selected, so an unselected level leaves whatever the
        // profile already held.
        if (country != null) {
            profile.setCountry(country.getId());
        }
        if (state != null) {
            profile.setStateCode(state.getId());
        }
        if (city != null) {
            profile.setCityCode(city.getId());
        }
    }

    private void setGender(String gender) {
        this.gender = gender;
    }

    private void setSeeking(String seeking) {
        this.seeking = seeking;
    }

    private void setGenderPair(int index) {
        String gender = "Male";
        String seeking = "Female";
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

    public String[] getCountryNames() {
        return toDisplayNames(countries);
    }

    public String[] getCityNames() {
        return toDisplayNames(cities);
    }

    public String[] getStateNames() {
        return toDisplayNames(states);
    }

    public String[] getSeekingOptions() {
        return seekingOptions;
    }

    public String getSeekingSelection() {
        return seekingSelection;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountriesResponseEvent event) {
        if (event.isSuccessful()) {
            List<LocationItem> countries = event.getCountries();
            // The list passes through LocationUtils.prioritizeCountry with the default locale's
            // country code, and index 0 is then taken from the list as that call leaves it.
            LocationUtils.prioritizeCountry(Locale.getDefault().getCountry(), countries);
            this.countries = countries.toArray(new LocationItem[countries.size()]);
            selectCountry(0);
            setSubmitEnabled(isValid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatesResponseEvent event) {
        // Auto-selects the first entry, so the form can become complete as soon as a level has no
        // further sub items. A late answer for a country picked before the current one is dropped.
        if (event.getStates() != null && ((StatesRequestEvent) event.getRequest()).getCountryCode() == country.getId()) {
            List<LocationItem> states = event.getStates();
            this.states = states.toArray(new LocationItem[states.size()]);
            selectState(0);
            setSubmitEnabled(isValid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CitiesResponseEvent event) {
        CitiesRequestEvent request = (CitiesRequestEvent) event.getRequest();
        // Likewise, only the cities of the country and state picked now are taken.
        if (event.getCities() != null && state != null && request.getCountryCode() == country.getId()
                && request.getStateCode() == state.getId()) {
            List<LocationItem> cities = event.getCities();
            this.cities = cities.toArray(new LocationItem[cities.size()]);
            selectCity(0);
            setSubmitEnabled(isValid());
        }
    }

    private String[] toDisplayNames(LocationItem[] collection) {
        // Returns null, not an empty array, for a missing collection; names keep the order of the
        // items.
        String[] result = null;
        if (collection != null) {
            result = new String[collection.length];
            for (int i = 0; i < collection.length; i++) {
                result[i] = collection[i].getName();
            }
        }
        return result;
    }

    public void selectSeeking(int index) {
        // An index outside the options array is ignored and the previous choice stays.
        if (seekingOptions != null && seekingOptions.length > index && index >= 0) {
            seekingSelection = seekingOptions[index];
            seekingColor.set(ContextCompat.getColor(getContext(), R.color.style_guide_almost_black));
            notifyPropertyChanged(3);
            // Same index mapping as the gender step: 0 Male seeking Female, 1 Female seeking Male,
            // 2 Male seeking Male, 3 Female seeking Female.
            setGenderPair(index);
            setSubmitEnabled(isValid());
        }
    }

    public void selectCountry(int index) {
        if (countries != null && countries.length > index && index >= 0) {
            country = countries[index];
            notifyPropertyChanged(2);
            // A country without sub items hides both lower pickers; one with sub items shows the
            // state picker and asks for its states.
            if (country.hasSubItems()) {
                EventBus.getDefault().post(new StatesRequestEvent(country.getId()));
                stateVisibility.set(View.VISIBLE);
            } else {
                stateVisibility.set(View.GONE);
                cityVisibility.set(View.GONE);
            }
            // Dropping the previous country's state and city keeps a stale lower level from
            // satisfying isValid or being saved.
            clearState();
            clearCity();
        }
    }

    public void selectState(int index) {
        if (states != null && states.length > index && index >= 0) {
            state = states[index];
            notifyPropertyChanged(15);
            if (state.hasSubItems()) {
                // The request carries both ids, which the cities handler compares with the current
                // selection.
                EventBus.getDefault().post(new CitiesRequestEvent(country.getId(), state.getId()));
                cityVisibility.set(View.VISIBLE);
            } else {
                cityVisibility.set(View.GONE);
            }
            // Only the city level is cleared; the country and the loaded states stay.
            clearCity();
        }
    }

    public void selectCity(int index) {
        if (cities != null && cities.length > index && index >= 0) {
            city = cities[index];
            notifyPropertyChanged(5);
        }
    }

    private void clearState() {
        state = null;
        states = null;
        notifyPropertyChanged(15);
    }

    private void clearCity() {
        city = null;
        cities = null;
        notifyPropertyChanged(5);
    }

    public ObservableInt getStateVisibility() {
        return stateVisibility;
    }

    public ObservableInt getCityVisibility() {
        return cityVisibility;
    }

    public String getCountryName() {
        return country != null ? country.getName() : null;
    }

    public String getCityName() {
        return city != null ? city.getName() : null;
    }

    public String getStateName() {
        return state != null ? state.getName() : null;
    }

    public String getGender() {
        return gender;
    }

    public String getSeeking() {
        return seeking;
    }

    public ObservableInt getSeekingColor() {
        return seekingColor;
    }

    private boolean hasGenderSelected() {
        // Seeking counts as chosen once the selection text no longer equals the question string,
        // compared without case.
        return !seekingSelection.equalsIgnoreCase(getContext().getString(R.string.gender_question));
    }
}
