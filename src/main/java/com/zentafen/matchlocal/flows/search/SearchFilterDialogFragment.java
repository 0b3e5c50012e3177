/*
 * Shows a full-screen search-filter dialog that edits a SearchFilter loaded from
 * SearchFilterFactory and writes it back when the user saves, cancels or presses back. The main
 * page shows summaries: age, height, distance and a count of picked answers per category. Tapping
 * a summary swaps in a detail page of number pickers or checkboxes, and that page's save writes
 * into the same SearchFilter and returns to the main page through refreshSummaryCounts. Countries,
 * states, cities and the survey questions behind the checkbox pages arrive as EventBus responses
 * to requests posted here, and they are delivered only between onResume and onPause. Integer
 * category indexes tie the row click handlers, the positions in the question list and the
 * SearchFilter fields together.
 */
package com.zentafen.matchlocal.flows.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.client.session.ClientSessionStore;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.Group;
import com.zentafen.android.networklib.model.LocationItem;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.android.networklib.model.SearchFilter;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.cache.LocationCache;
import com.zentafen.matchlocal.cache.SearchFilterFactory;
import com.zentafen.matchlocal.eventhandlers.SessionHandler;
import com.zentafen.matchlocal.events.CitiesRequestEvent;
import com.zentafen.matchlocal.events.CitiesResponseEvent;
import com.zentafen.matchlocal.events.CountriesRequestEvent;
import com.zentafen.matchlocal.events.CountriesResponseEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyRequestEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyResponseEvent;
import com.zentafen.matchlocal.events.LocationPermissionGrantedEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.events.StatesRequestEvent;
import com.zentafen.matchlocal.events.StatesResponseEvent;
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver;
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver.DistanceUnit;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.utils.Analytics;
import com.zentafen.matchlocal.utils.Dimens;
import com.zentafen.matchlocal.utils.HeightUtils;
import com.zentafen.matchlocal.utils.LocationUtils;
import com.zentafen.matchlocal.widget.NumberPicker;
import com.zentafen.swipe.R;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFilterDialogFragment extends androidx.fragment.app.DialogFragment {

    private static final String TAG = SearchFilterDialogFragment.class.getSimpleName();
    /**
     * Working copies of the two gender choices. The buttons change only these flags, and
     * saveAndDismiss writes them into the filter as "Male" or "Female".
     */
    private boolean isMaleGender = true;
    private boolean isMaleSeek = false;
    /**
     * The filter being edited. It is loaded in onCreateView, detail pages write into it directly,
     * and only saveAndDismiss persists it.
     */
    private SearchFilter userSettings;
    /**
     * Category shown on the checkbox page. showCheckboxLayout sets it, and
     * onCheckboxSaveButtonClicked reads it to choose which field receives the joined answer
     * values.
     */
    private int checkboxIndex;
    /**
     * Checkbox questions indexed by category number. The field is null until the survey response
     * arrives, and showCheckboxLayout does nothing while it is null.
     */
    private List<Question> filterQuestions;
    /**
     * Latest lists from the location responses. Spinner positions index straight into these lists,
     * so each one must stay the list its adapter was built from.
     */
    List<LocationItem> countries;
    List<LocationItem> states;
    List<LocationItem> cities;
    /**
     * Host callback notified by saveAndDismiss once the filter is stored.
     */
    private SearchFilterDialogFragment.FilterListener filterListener;
    private Question checkboxQuestion;
    /**
     * Current location picks. A new country clears the state and city, and a new state clears the
     * city. A null pick tells saveAndDismiss to keep the stored id or, in some cases, reset it to
     * -1.
     */
    private LocationItem selectedCountry;
    private LocationItem selectedState;
    private LocationItem selectedCity;
    /**
     * Last positions acted on by the state and city spinner listeners. A callback for the same
     * position is ignored, so a repeated selection does not repost requests or clear the picks
     * below it.
     */
    private int selectedStateIndex;
    private int selectedCityIndex;
    /**
     * One adapter per spinner, rebuilt from each response's list.
     */
    private SearchFilterDialogFragment.LocationListAdapter countryAdapter;
    private SearchFilterDialogFragment.LocationListAdapter stateAdapter;
    private SearchFilterDialogFragment.LocationListAdapter cityAdapter;
    /**
     * Inflater handed to onCreateView, kept so createCheckBox can build rows later.
     */
    private LayoutInflater inflater;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.spinnerCountries)
    Spinner mSpinnerCountries;
    @BindView(R.id.spinnerStates)
    Spinner mSpinnerStates;
    @BindView(R.id.spinnerCities)
    Spinner mSpinnerCities;
    @BindView(R.id.filterMainContent)
    View mFilterMainContent;
    @BindView(R.id.genderChoice)
    View mGenderChoice;
    @BindView(R.id.genderMan)
    TextView mGenderMan;
    @BindView(R.id.genderWoman)
    TextView mGenderWoman;
    @BindView(R.id.seekChoice)
    View mSeekChoice;
    @BindView(R.id.seekMan)
    TextView mSeekMan;
    @BindView(R.id.seekWoman)
    TextView mSeekWoman;
    @BindView(R.id.hairColorView)
    View mHairColorView;
    @BindView(R.id.eyeColorView)
    View mEyeColorView;
    @BindView(R.id.hairColorCount)
    TextView mHairColorCount;
    @BindView(R.id.eyeColorCount)
    TextView mEyeColorCount;
    /**
     * Summary field for the age range. It takes no typing and opens the age picker page.
     */
    @BindView(R.id.ageRangeEdit)
    EditText mAgeRangeEdit;
    @BindView(R.id.ageRangeDetailsLayout)
    View mAgeRangeDetailsLayout;
    @BindView(R.id.ageRangeLower)
    NumberPicker mAgeRangeLower;
    @BindView(R.id.ageRangeUpper)
    NumberPicker mAgeRangeUpper;

    /**
     * Summary field for the height range. It opens the height picker page.
     */
    @BindView(R.id.heightRangeEdit)
    EditText mHeightRangeEdit;
    @BindView(R.id.heightRangeDetailsLayout)
    View mHeightRangeDetailsLayout;
    /**
     * Metres page. In the shown code only handleBackOrCancel and the hide calls of the page
     * switchers touch its visibility.
     */
    @BindView(R.id.heightRangeDetailsMtsLayout)
    View mHeightRangeDetailsMtsLayout;
    /**
     * In metric mode the two feet pickers hold centimetres and the inches pickers are hidden. See
     * showHeightRange.
     */
    @BindView(R.id.heightRangeLowerFeet)
    NumberPicker mHeightRangeLowerFeet;
    @BindView(R.id.heightRangeLowerInches)
    NumberPicker mHeightRangeLowerInches;
    @BindView(R.id.heightRangeLowerMts)
    NumberPicker mHeightRangeLowerMts;
    @BindView(R.id.heightRangeUpperFeet)
    NumberPicker mHeightRangeUpperFeet;
    @BindView(R.id.heightRangeUpperInches)
    NumberPicker mHeightRangeUpperInches;
    @BindView(R.id.heightRangeUpperMts)
    NumberPicker mHeightRangeUpperMts;

    @BindView(R.id.mRadius)
    View mDistance;
    /**
     * The single detail page shared by every checkbox category, whatever its id says.
     */
    @BindView(R.id.mMaritalStatus)
    View mCheckboxDetailsLayout;

    /**
     * Holds the generated checkboxes. showCheckboxLayout casts the children's layout params to
     * LinearLayout.LayoutParams, so this view must be a LinearLayout.
     */
    @BindView(R.id.checkboxContentLayout)
    ViewGroup mCheckboxContentLayout;
    @BindView(R.id.distanceEdit)
    EditText mDistanceEdit;
    @BindView(R.id.distanceNumberPicker)
    NumberPicker mDistanceNumberPicker;
    @BindView(R.id.distanceLabel)
    TextView mDistanceLabel;
    @BindView(R.id.distanceDetailsLayout)
    View mDistanceDetailsLayout;
    @BindView(R.id.photoOnlyToggle)
    SwitchCompat mPhotosOnlyToggle;
    @BindView(R.id.onlineNowToggle)
    SwitchCompat mOnlineNowToggle;
    /**
     * Spinner block used when the site code is not 1. updateLocationVisibility switches between
     * this block and the postal code rows.
     */
    @BindView(R.id.cityStateCountryLayout)
    ViewGroup mCityStateCountryLayout;
    @BindView(R.id.useCurrentLocationToggle)
    SwitchCompat mUseCurrentLocationToggle;
    @BindView(R.id.smoke)
    View mSmoke;
    @BindView(R.id.politicalViews)
    View mPoliticalViews;
    @BindView(R.id.smokeCount)
    TextView mSmokeCount;
    @BindView(R.id.politicalViewsCount)
    TextView mPoliticalViewsCount;
    @BindView(R.id.mZipPostalCode)
    View mZipPostalCode;
    @BindView(R.id.zipPostalCodeEdit)
    EditText mZipPostalCodeEdit;
    @BindView(R.id.maritalStatusCount)
    TextView mMaritalStatusCount;
    /**
     * Row text that also serves as the salary checkbox page title.
     */
    @BindView(R.id.salaryRangeText)
    TextView mSalaryRangeText;
    @BindView(R.id.useCurrentLocation)
    View mUseCurrentLocation;
    @BindView(R.id.drink)
    View mDrink;
    @BindView(R.id.drinkCount)
    TextView mDrinkCount;
    @BindView(R.id.ethnicityCount)
    TextView mEthnicityCount;
    @BindView(R.id.faithCount)
    TextView mFaithCount;
    @BindView(R.id.educationCount)
    TextView mEducationCount;
    @BindView(R.id.bodyTypeCount)
    TextView mBodyTypeCount;
    @BindView(R.id.exerciseCount)
    TextView mExerciseCount;
    @BindView(R.id.hasKidsCount)
    TextView mHasKidsCount;
    @BindView(R.id.wantsKidsCount)
    TextView mWantsKidsCount;
    @BindView(R.id.salaryCount)
    TextView mSalaryCount;

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Showing can fail, for example when the fragment manager has already saved its state. The
        // exception is logged and the dialog simply does not appear, rather than crashing the
        // caller.
        try {
            super.show(fragmentManager, tag);
        } catch (Exception ex) {
            Log.e(TAG, "Failed to show search filter");
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Set this before the user can save if the host needs to be told. Without a listener,
     * saveAndDismiss dismisses the dialog itself.
     */
    public void setFilterListener(SearchFilterDialogFragment.FilterListener listener) {
        this.filterListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, so the inflated layout draws the whole dialog
        // using this theme.
        setStyle(2, R.style.WhiteStatusbarTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed when the dialog opens.
        // Most fields here open picker pages rather than accept typing.
        this.getDialog().getWindow().setSoftInputMode(2);
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. Both the down and up events of
        // back are consumed, so default handling never closes the dialog. The action runs once, on
        // the down event, through handleBackOrCancel, the same path as the close button.
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == 4) {
                if (event.getAction() != 0) {
                    return true;
                } else {
                    this.handleBackOrCancel();
                    return true;
                }
            } else {
                return false;
            }
        });
        // Requests the survey that supplies the checkbox questions. With no cached user, this call
        // may dismiss the dialog instead.
        this.requestProfileSurvey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the window content is set, so the title bar is
        // removed here, ahead of inflation. The layout's own title view replaces it.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_filter_search, container);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this, rootView);
        this.inflater = inflater;
        Analytics.tagScreen("_SearchFilterScreen");
        // userSettings must be loaded before refreshSummaryCounts and the toggles read it.
        this.userSettings = SearchFilterFactory.getSearchFilter();
        // Any value other than "Male", including null, counts as female.
        this.isMaleGender = "Male".equals(this.userSettings.getGender());
        this.isMaleSeek = "Male".equals(this.userSettings.getSeekingGender());
        this.refreshSummaryCounts();
        this.updateGenderButtons();

        // Forwards the touch so the field still gets focus and clicks, then hides any keyboard
        // that focus raised. Returning true stops the EditText's own handling, so the user never
        // types here.
        this.mAgeRangeEdit.setOnTouchListener((v, event) -> {
            v.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        });
        // Focus, whether from a touch or from keyboard navigation, becomes a click, so every path
        // opens the same picker page.
        mAgeRangeEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mAgeRangeEdit.performClick();
            }
        });
        // A click shows the age picker page. The height and distance fields below are wired the
        // same way.
        mAgeRangeEdit.setOnClickListener((view) -> showAgeRange());
        this.mHeightRangeEdit.setOnTouchListener((v, event) -> {
            v.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        });
        mHeightRangeEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mHeightRangeEdit.performClick();
            }
        });
        mHeightRangeEdit.setOnClickListener((view) -> showHeightRange());
        // Switches start from the saved filter and are read back only in saveAndDismiss.
        this.mPhotosOnlyToggle.setChecked(this.userSettings.isPhotosOnly());
        this.mOnlineNowToggle.setChecked(this.userSettings.isOnlineNow());
        // Runs before the toggle listener is attached, so the setChecked inside
        // updateLocationVisibility cannot trigger that listener on first display.
        this.updateLocationVisibility();
        // Flipping the switch updates the filter at once, refills the postal code from the cached
        // location or the saved value, and reapplies the location layout.
        this.mUseCurrentLocationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.userSettings.setUseCurrentLocation(isChecked);
            this.updateZipPostalCode();
            this.updateLocationVisibility();
        });
        // Only the label follows the locale's unit. The stored distance number is shown and saved
        // without any conversion.
        DistanceUnit distanceUnit = DistanceUnitResolver.unitForLocale(this.getContext());
        if (distanceUnit == DistanceUnit.Imperial) {
            this.mDistanceLabel.setText(this.getResources().getString(R.string.search_settings_distance_miles));
        } else {
            this.mDistanceLabel.setText(this.getResources().getString(R.string.search_settings_distance_kilometers));
        }

        this.mDistanceEdit.setOnTouchListener((v, event) -> {
            v.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        });
        mDistanceEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mDistanceEdit.performClick();
            }
        });
        mDistanceEdit.setOnClickListener((view) -> showDistance());
        // When no location is cached, an event is posted so a listener for granted location
        // permission can fetch one. The Realm instance opened for the lookup is closed right after
        // it.
        Realm realm = Realm.getDefaultInstance();
        MatchLocation userLocation = LocationCache.getLocation(realm);
        if (userLocation == null) {
            EventBus.getDefault().post(new LocationPermissionGrantedEvent());
        }
        realm.close();
        // The hair and eye colour rows are always hidden on this screen.
        this.mEyeColorView.setVisibility(View.GONE);
        this.mHairColorView.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Chooses between two location modes by site code. Any site other than 1 uses the country,
     * state and city spinners. Site 1 uses a postal code field plus the use-current-location
     * switch, and in that mode this method also syncs the switch and the field text from
     * userSettings.
     */
    void updateLocationVisibility() {
        if (NetworkUtils.getSiteCode() != 1) {
            this.mZipPostalCode.setVisibility(View.GONE);
            this.mUseCurrentLocation.setVisibility(View.GONE);
            this.mCityStateCountryLayout.setVisibility(View.VISIBLE);
        } else {
            this.mZipPostalCode.setVisibility(View.VISIBLE);
            this.mUseCurrentLocation.setVisibility(View.VISIBLE);
            // If this changes the switch's state while its listener is attached, the listener
            // calls back into this method once. The second setChecked matches the stored value and
            // stops there.
            this.mUseCurrentLocationToggle.setChecked(this.userSettings.isUseCurrentLocation());
            this.updateZipPostalCode();
            // Puts the cursor after the filled-in text.
            this.mZipPostalCodeEdit.setSelection(this.mZipPostalCodeEdit.getText().length());
            this.mCityStateCountryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the postal code field with the cached device postal code when use-current-location is
     * on and a location is cached, and with the filter's saved postal code otherwise. The method
     * only fills the field. saveAndDismiss reads the field back.
     */
    private void updateZipPostalCode() {
        Realm realm = Realm.getDefaultInstance();
        MatchLocation userLocation = LocationCache.getLocation(realm);
        if (this.userSettings.isUseCurrentLocation() && userLocation != null) {
            this.mZipPostalCodeEdit.setText(userLocation.getPostalCode());
        } else {
            this.mZipPostalCodeEdit.setText(this.userSettings.getPostalCode());
        }
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to the response events while the dialog is visible.
        EventBus.getDefault().register(this);
        // Countries are requested on every resume in spinner mode. Each response restarts the
        // chain of country, then state, then city.
        if (NetworkUtils.getSiteCode() != 1) {
            EventBus.getDefault().post(new CountriesRequestEvent());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Responses that arrive while the dialog is paused are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountriesResponseEvent event) {
        // A response with a null list is ignored. The device locale's country is moved to the top
        // before the adapter is built, so spinner positions match the reordered list.
        if (event.getCountries() != null) {
            Logger.debug(TAG, "onEvent: CountriesResponseEvent");
            this.countries = event.getCountries();
            LocationUtils.moveCountryToTop(Locale.getDefault().getCountry(), this.countries);

            for (LocationItem country : this.countries) {
                Logger.verbose(TAG, country.getId() + " " + country.getName());
            }

            this.countryAdapter = new SearchFilterDialogFragment.LocationListAdapter(this.countries);
            this.mSpinnerCountries.setAdapter(this.countryAdapter);
            // Preselects the saved country by id. With no match, the spinner stays on its first
            // entry. The selection is set before the listener is attached, and the spinner's later
            // selection callback makes the state request.
            for (int i = 0; i < this.countries.size(); ++i) {
                if (this.userSettings.getCountryCode() == this.countries.get(i).getId()) {
                    this.mSpinnerCountries.setSelection(i);
                    break;
                }
            }
            this.mSpinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A spinner also reports its initial selection, so the saved country (else the
                    // first) is selected as soon as the adapter is set. Choosing a country clears
                    // the state and city. States are requested only for countries with subregions;
                    // otherwise both lower spinners are hidden.
                    SearchFilterDialogFragment.this.selectedCountry = SearchFilterDialogFragment.this.countries.get(position);
                    SearchFilterDialogFragment.this.selectedState = null;
                    SearchFilterDialogFragment.this.selectedCity = null;
                    Logger.debug("SearchFilterDialogFragment", "mSpinnerCountries: onItemSelected " + position + ", " + SearchFilterDialogFragment.this.selectedCountry.getName());
                    if (SearchFilterDialogFragment.this.selectedCountry.hasSubregions()) {
                        EventBus.getDefault().post(new StatesRequestEvent(SearchFilterDialogFragment.this.selectedCountry.getId()));
                        SearchFilterDialogFragment.this.mSpinnerStates.setVisibility(View.VISIBLE);
                    } else {
                        Logger.debug("SearchFilterDialogFragment", "No subregions for " + SearchFilterDialogFragment.this.selectedCountry.getName());
                        SearchFilterDialogFragment.this.mSpinnerStates.setVisibility(View.GONE);
                        SearchFilterDialogFragment.this.mSpinnerCities.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatesResponseEvent event) {
        // Rebuilds the state spinner for the picked country. It resets the state and city picks
        // and preselects the saved state id, or the first state when none matches. Cities are then
        // requested directly rather than through the spinner callback.
        if (event.getStates() != null) {
            Logger.debug(TAG, "onEvent: StatesResponseEvent");
            StatesRequestEvent stateRequest = (StatesRequestEvent) event.getRequest();
            this.states = event.getStates();
            this.stateAdapter = new SearchFilterDialogFragment.LocationListAdapter(this.states);
            this.mSpinnerStates.setAdapter(this.stateAdapter);
            this.mSpinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the last one acted on is skipped, so a callback that
                    // repeats a selection does not clear the city or request cities again.
                    if (SearchFilterDialogFragment.this.selectedStateIndex == position) {
                        Logger.debug("SearchFilterDialogFragment", "Ignored mSpinnerStates onItemSelected: " + position);
                    } else {
                        SearchFilterDialogFragment.this.selectedStateIndex = position;
                        SearchFilterDialogFragment.this.selectedState = SearchFilterDialogFragment.this.states.get(position);
                        SearchFilterDialogFragment.this.selectedCity = null;
                        Logger.debug("SearchFilterDialogFragment", "mSpinnerStates: onItemSelected " + position + ", " + SearchFilterDialogFragment.this.selectedState.getName());
                        SearchFilterDialogFragment.this.updateCitiesSpinner();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            this.selectedState = null;
            this.selectedCity = null;
            int i;
            int index = 0;

            for (i = 0; i < this.states.size(); ++i) {
                LocationItem location = this.states.get(i);
                if (this.userSettings.getStateId() == location.getId()) {
                    Logger.debug(TAG, "FOUND STATE: " + location.getId() + " " + location.getName());
                    index = i;
                    break;
                }
            }

            // Index 0 is read even when no state matches, so the response list must not be empty.
            this.selectedState = this.states.get(index);
            this.mSpinnerStates.setSelection(index);
            this.updateCitiesSpinner();
        }

    }

    /**
     * Needs selectedCountry and selectedState to be set. Cities are requested only for a state
     * with subregions. The city spinner is shown at once and filled when CitiesResponseEvent
     * arrives.
     */
    private void updateCitiesSpinner() {
        if (this.selectedState.hasSubregions()) {
            EventBus.getDefault().post(new CitiesRequestEvent(this.selectedCountry.getId(), this.selectedState.getId()));
            this.mSpinnerCities.setVisibility(View.VISIBLE);
        } else {
            Logger.debug(TAG, "No subregions for " + this.selectedState.getName());
            this.mSpinnerCities.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CitiesResponseEvent event) {
        // Same shape as the state handler: rebuild the adapter, attach the listener, then
        // preselect the saved city.
        if (event.getCities() != null) {
            Logger.debug(TAG, "onEvent: CitiesResponseEvent");
            this.cities = event.getCities();
            this.cityAdapter = new SearchFilterDialogFragment.LocationListAdapter(this.cities);
            this.mSpinnerCities.setAdapter(this.cityAdapter);
            this.mSpinnerCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Repeated positions are ignored, so the programmatic selection below and
                    // later spinner echoes do not override a pick needlessly.
                    if (SearchFilterDialogFragment.this.selectedCityIndex == position) {
                        Logger.debug("SearchFilterDialogFragment", "Ignored mSpinnerCities onItemSelected: " + position);
                    } else {
                        SearchFilterDialogFragment.this.selectedCityIndex = position;
                        SearchFilterDialogFragment.this.selectedCity = SearchFilterDialogFragment.this.cities.get(position);
                        Logger.debug("SearchFilterDialogFragment", "mSpinnerCities: onItemSelected " + position + ", " + SearchFilterDialogFragment.this.selectedCity.getName());
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Resets the city pick, then selects the saved city id, falling back to the first
            // city. The list must not be empty because index 0 is read.
            this.selectedCity = null;
            int i;
            int index = 0;

            for (i = 0; i < this.cities.size(); ++i) {
                LocationItem location = this.cities.get(i);
                if (this.userSettings.getCityId() == location.getId()) {
                    Logger.debug(TAG, "FOUND CITY: " + location.getId() + " " + location.getName());
                    index = i;
                    break;
                }
            }

            this.selectedCity = this.cities.get(index);
            this.mSpinnerCities.setSelection(index);
        }

    }

    /**
     * With a cached user, the survey is requested and the dialog stays open. Otherwise a stored
     * session with both user name and password triggers a fresh session request and a retry
     * message. Without such a session, the user is told to log in and is signed out.
     */
    private void requestProfileSurvey() {
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        if (currentUser != null) {
            EventBus.getDefault().post(new EditProfileSurveyRequestEvent(currentUser.getUserId()));
        } else {
            ClientSessionStore.Session session = ClientSessionStore.getInstance().getSession(this.getActivity());
            if (session != null && !TextUtils.isEmpty(session.getUserName()) && !TextUtils.isEmpty(session.getPassword())) {
                EventBus.getDefault().post(new SessionRequestEvent(session.getUserName(), session.getPassword(), true));
                Toast.makeText(this.getActivity(), this.getString(R.string.sorry_please_try_in_again), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.getActivity(), this.getString(R.string.sorry_please_log_in_again), Toast.LENGTH_SHORT).show();
                SessionHandler.signOut(this.getActivity());
            }

            // Both paths without a cached user close the dialog.
            this.dismiss();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditProfileSurveyResponseEvent event) {
        EditProfileSurveyPayload payload = event.getPayload();
        if (payload != null) {
            Logger.debug(TAG, "onEvent: EditProfileSurveyResponseEvent");
            this.populateFilterQuestions(payload);
        }

    }

    /**
     * Builds the checkbox question list in a fixed order. It starts with the questions of the
     * second group's first section, then adds every question with id 360 from the first group's
     * sections, then the locally built political views question. Category indexes are positions in
     * this list, so changing the order or the filtering changes which question each row opens.
     * With fewer than two groups nothing is set.
     */
    private void populateFilterQuestions(EditProfileSurveyPayload payload) {
        List<Group> groups = payload.getGroupList();
        if (groups != null && groups.size() >= 2) {
            Group group2 = (Group)groups.get(1);
            if (group2.getSectionList() != null && group2.getSectionList().size() > 0) {
                Section section1 = (Section)group2.getSectionList().get(0);
                if (section1.getQuestionList() != null) {
                    this.filterQuestions = section1.getQuestionList();
                }
            }

            Group group1 = (Group)groups.get(0);
            if (group1.getSectionList() != null && group1.getSectionList().size() > 0) {
                Iterator<Section> sectionIterator = group1.getSectionList().iterator();

                while (sectionIterator.hasNext()) {
                    for (Question question : sectionIterator.next().getQuestionList()) {
                        if (question.getQuestionId() == 360) {
                            // Appends to the list taken from the second group, so that list must
                            // have been set just above.
                            this.filterQuestions.add(question);
                        }
                    }
                }
            }

            // Appended last in the list.
            this.filterQuestions.add(this.buildPoliticalViewsQuestion());
        }

    }

    /**
     * Builds the political views question locally with seven fixed answers. Values are stored as
     * strings so that they pass through Integer.parseInt on the checkbox page like server answers
     * do. No question id is set.
     */
    private Question buildPoliticalViewsQuestion() {
        Question politicalViewsQuestion = new Question();
        RealmList<Answer> answerList = new RealmList<>();
        answerList.add(this.buildAnswer("277", this.getString(R.string.ultra_conservative)));
        answerList.add(this.buildAnswer("278", this.getString(R.string.conservative)));
        answerList.add(this.buildAnswer("279", this.getString(R.string.middle_of_road)));
        answerList.add(this.buildAnswer("280", this.getString(R.string.liberal)));
        answerList.add(this.buildAnswer("281", this.getString(R.string.very_liberal)));
        answerList.add(this.buildAnswer("282", this.getString(R.string.non_conformist)));
        answerList.add(this.buildAnswer("283", this.getString(R.string.some_other_viewpoint)));
        politicalViewsQuestion.setAnswerList(answerList);
        return politicalViewsQuestion;
    }

    /**
     * Plain holder for a locally built answer's value and display text.
     */
    private Answer buildAnswer(String value, String text) {
        Answer answer = new Answer();
        answer.setAnswerValue(value);
        answer.setAnswerText(text);
        return answer;
    }

    /**
     * Within each pair, the chosen option gets bold text and a solid outline, and the other gets
     * normal text and a dotted outline.
     */
    private void updateGenderButtons() {
        if (this.isMaleGender) {
            this.mGenderMan.setTypeface((Typeface)null, Typeface.BOLD);
            this.mGenderWoman.setTypeface((Typeface)null, Typeface.NORMAL);
        } else {
            this.mGenderMan.setTypeface((Typeface)null, Typeface.NORMAL);
            this.mGenderWoman.setTypeface((Typeface)null, Typeface.BOLD);
        }

        if (this.isMaleSeek) {
            this.mSeekMan.setTypeface((Typeface)null, Typeface.BOLD);
            this.mSeekWoman.setTypeface((Typeface)null, Typeface.NORMAL);
        } else {
            this.mSeekMan.setTypeface((Typeface)null, Typeface.NORMAL);
            this.mSeekWoman.setTypeface((Typeface)null, Typeface.BOLD);
        }

        this.mGenderMan.setBackgroundResource(this.isMaleGender ? R.drawable.blue_stroke_rectangle : R.drawable.blue_dotted_rectangle);
        this.mGenderWoman.setBackgroundResource(this.isMaleGender ? R.drawable.blue_dotted_rectangle : R.drawable.blue_stroke_rectangle);
        this.mSeekMan.setBackgroundResource(this.isMaleSeek ? R.drawable.blue_stroke_rectangle : R.drawable.blue_dotted_rectangle);
        this.mSeekWoman.setBackgroundResource(this.isMaleSeek ? R.drawable.blue_dotted_rectangle : R.drawable.blue_stroke_rectangle);
    }

    /**
     * Back, cancel and the close button all land here, and the result depends on which page is
     * showing. On the main page the filter is saved and the host notified. On a detail page that
     * page's save runs, and that save also returns to the main page. Only one page is visible at a
     * time because each show method hides the others.
     */
    private void handleBackOrCancel() {
        Logger.debug(TAG, "handleBackOrCancel");
        if (this.mFilterMainContent.getVisibility() == View.VISIBLE) {
            Analytics.tagEvent("_SearchFilterScreen_Cancel");
            this.saveAndDismiss();
            // Analytics are uploaded after the save and notification.
            Analytics.upload();
        } else if (this.mAgeRangeDetailsLayout.getVisibility() == View.VISIBLE) {
            this.onAgeRangeSaveButtonClicked();
        } else if (this.mHeightRangeDetailsLayout.getVisibility() == View.VISIBLE) {
            this.onheightangeSaveButtonClicked();
        } else if (this.mDistanceDetailsLayout.getVisibility() == View.VISIBLE) {
            this.onDistanceSaveButtonClicked();
        } else if (this.mCheckboxDetailsLayout.getVisibility() == View.VISIBLE) {
            this.onCheckboxSaveButtonClicked();
        } else if (this.mHeightRangeDetailsMtsLayout.getVisibility() == View.VISIBLE) {
            this.refreshSummaryCounts();
        } else {
            Logger.error(TAG, "handleBackOrCancel - this should never happen");
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.handleBackOrCancel();
    }

    @OnClick({R.id.closeBtn})
    public void onCloseClicked() {
        this.handleBackOrCancel();
    }

    /**
     * Only the local flag changes. userSettings receives it on save.
     */
    @OnClick({R.id.genderMan})
    public void onGenderManClicked() {
        this.isMaleGender = true;
        this.updateGenderButtons();
    }

    @OnClick({R.id.genderWoman})
    public void onGenderWomanClicked() {
        this.isMaleGender = false;
        this.updateGenderButtons();
    }

    @OnClick({R.id.seekMan})
    public void onSeekManClicked() {
        this.isMaleSeek = true;
        this.updateGenderButtons();
    }

    @OnClick({R.id.seekWoman})
    public void onSeekWomanClicked() {
        this.isMaleSeek = false;
        this.updateGenderButtons();
    }

    @OnClick({R.id.ageRangeEdit})
    public void onAgeRangeClicked() {
        this.mAgeRangeEdit.performClick();
    }

    @OnClick({R.id.heightRangeEdit})
    public void onHeightRangeClicked() {
        this.mHeightRangeEdit.performClick();
    }

    /**
     * Tapping the row forwards a click to its switch, so the row and the switch behave alike. The
     * following handlers do the same for online now, use current location and the postal code
     * field.
     */
    @OnClick({R.id.photosOnly})
    public void onPhotosOnlyClicked() {
        this.mPhotosOnlyToggle.performClick();
    }

    @OnClick({R.id.relativeLayout3})
    public void onOnlineNowClicked() {
        this.mOnlineNowToggle.performClick();
    }

    /**
     * The forwarded click toggles the switch, and its listener updates the filter and the postal
     * code.
     */
    @OnClick({R.id.useCurrentLocation})
    public void onUseCurrentLocationClicked() {
        this.mUseCurrentLocationToggle.performClick();
    }

    @OnClick({R.id.mZipPostalCode})
    public void onZipPostalCodeClicked() {
        this.mZipPostalCodeEdit.performClick();
    }

    @OnClick({R.id.viewResultsBtn})
    public void onViewResultsClicked() {
        Analytics.tagEvent("_SearchFilterScreen_Save");
        this.saveAndDismiss();
    }

    /**
     * Copies the main page's local state (genders, switches and location picks) into userSettings
     * and persists it. Detail page values are already in userSettings. In spinner mode the country
     * id is stored. With no country picked, as in postal mode, the postal code text is stored
     * instead.
     */
    private void saveAndDismiss() {
        if (this.userSettings != null) {
            this.userSettings.setGender(this.isMaleGender ? "Male" : "Female");
            this.userSettings.setSeekingGender(this.isMaleSeek ? "Male" : "Female");
            this.userSettings.setPhotosOnly(this.mPhotosOnlyToggle.isChecked());
            this.userSettings.setOnlineNow(this.mOnlineNowToggle.isChecked());
            this.userSettings.setUseCurrentLocation(this.mUseCurrentLocationToggle.isChecked());
            if (this.selectedCountry != null) {
                this.userSettings.setCountryId(this.selectedCountry.getId());
            } else {
                this.userSettings.setPostalCode(this.mZipPostalCodeEdit.getText().toString());
            }

            // Without a picked state, a country that has no subregions stores state id -1.
            // Otherwise the stored state is kept.
            boolean countryWithoutSubregions = this.selectedCountry != null && !this.selectedCountry.hasSubregions();
            if (this.selectedState != null) {
                this.userSettings.setStateId(this.selectedState.getId());
            } else if (countryWithoutSubregions) {
                this.userSettings.setStateId(-1);
            }

            // A picked city always wins. Without one, a selected state with id -1, or a selected
            // country without subregions, forces city id -1. Otherwise the stored city id is left
            // as it was.
            if (this.selectedCity != null) {
                this.userSettings.setCityId(this.selectedCity.getId());
            } else if ((this.selectedState != null && this.selectedState.getId() == -1) || countryWithoutSubregions) {
                this.userSettings.setCityId(-1);
            }

            SearchFilterFactory.saveSearchFilter(this.userSettings);
        }

        // With a listener, this method only notifies it and does not dismiss. Without one, the
        // dialog dismisses itself, allowing state loss so that a call after state saving does not
        // throw.
        if (this.filterListener != null) {
            this.filterListener.onFilterApplied();
        } else {
            Logger.error(TAG, "mSearchFilterListener is null");
            this.dismissAllowingStateLoss();
        }

    }

    /**
     * Serves as the return to the main page. It shows the main content, hides every detail page
     * and rewrites each summary from userSettings. Each count is the number of answer values
     * stored for that category, so marital status "3, 7" shows 2.
     */
    private void refreshSummaryCounts() {
        this.mTitle.setText(this.getString(R.string.filter_search));
        this.mFilterMainContent.setVisibility(View.VISIBLE);
        this.mAgeRangeDetailsLayout.setVisibility(View.GONE);
        this.mHeightRangeDetailsLayout.setVisibility(View.GONE);
        this.mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        this.mDistanceDetailsLayout.setVisibility(View.GONE);
        this.mCheckboxDetailsLayout.setVisibility(View.GONE);
        // Shows, for example, "25 - 40 " followed by the years word.
        this.mAgeRangeEdit.setText(this.userSettings.getMinAge() + " - " + this.userSettings.getMaxAge() + " " + this.getString(R.string.years));
        this.mDistanceEdit.setText("" + this.userSettings.getDistance());
        this.mMaritalStatusCount.setText(this.getSelectedCountText(12));
        this.mEthnicityCount.setText(this.getSelectedCountText(4));
        this.mFaithCount.setText(this.getSelectedCountText(5));
        this.mEducationCount.setText(this.getSelectedCountText(6));
        this.mPoliticalViewsCount.setText(this.getSelectedCountText(16));
        this.mBodyTypeCount.setText(this.getSelectedCountText(1));
        this.mSmokeCount.setText(this.getSelectedCountText(8));
        this.mDrinkCount.setText(this.getSelectedCountText(9));
        this.mExerciseCount.setText(this.getSelectedCountText(15));
        this.mHasKidsCount.setText(this.getSelectedCountText(10));
        this.mWantsKidsCount.setText(this.getSelectedCountText(11));
        this.mSalaryCount.setText(this.getSelectedCountText(13));
        // Metric shows the centimetre fields. Imperial shows feet and inches, for example 5'6" to
        // 6'0", with the to_lc word in between.
        if (DistanceUnitResolver.unitForLocale(this.getContext()) == DistanceUnit.Metric) {
            this.mHeightRangeEdit.setText(this.userSettings.getMinHeightCm() + " " + this.getString(R.string.cms) + " " + this.getString(R.string.to_lc) + " " + this.userSettings.getMaxHeightCm() + " " + this.getString(R.string.cms));
        } else {
            this.mHeightRangeEdit.setText(this.userSettings.getMinHeightFeet() + "'" + this.userSettings.getMinHeightInches() + "\" " + this.getString(R.string.to_lc) + " " + this.userSettings.getMaxHeightFeet() + "'" + this.userSettings.getMaxHeightInches() + "\"");
        }

    }

    /**
     * Both pickers span 18 to 119 without wrapping. Before display, a saved minimum below 18 is
     * raised to 18 and a saved maximum above 119 is lowered to 119.
     */
    private void showAgeRange() {
        Logger.debug(TAG, "showAgeRange");
        this.mTitle.setText(this.getString(R.string.age_range));
        this.mFilterMainContent.setVisibility(View.GONE);
        this.mAgeRangeDetailsLayout.setVisibility(View.VISIBLE);
        this.mHeightRangeDetailsLayout.setVisibility(View.GONE);
        this.mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        this.mDistanceDetailsLayout.setVisibility(View.GONE);
        this.mCheckboxDetailsLayout.setVisibility(View.GONE);
        int lower = this.userSettings.getMinAge();
        if (lower < 18) {
            lower = 18;
        }

        this.mAgeRangeLower.setMinValue(18);
        this.mAgeRangeLower.setMaxValue(119);
        this.mAgeRangeLower.setValue(lower);
        this.mAgeRangeLower.setWrapSelectorWheel(false);
        int upper = this.userSettings.getMaxAge();
        if (upper > 119) {
            upper = 119;
        }

        this.mAgeRangeUpper.setMinValue(18);
        this.mAgeRangeUpper.setMaxValue(119);
        this.mAgeRangeUpper.setValue(upper);
        this.mAgeRangeUpper.setWrapSelectorWheel(false);
    }

    /**
     * The two pickers may be set in either order, and the smaller value becomes the minimum. Lower
     * 40 with upper 30 stores min 30 and max 40. Equal values store the same number in both
     * fields.
     */
    @OnClick({R.id.ageRangeSaveButton})
    public void onAgeRangeSaveButtonClicked() {
        int lower = this.mAgeRangeLower.getValue();
        int upper = this.mAgeRangeUpper.getValue();
        this.userSettings.setMinAge(lower < upper ? lower : upper);
        this.userSettings.setMaxAge(lower < upper ? upper : lower);
        this.refreshSummaryCounts();
    }

    /**
     * Reads the metres page pickers and converts each value through HeightUtils to centimetres,
     * then to a feet and inches pair. The pair for the smaller picker value becomes the minimum
     * feet and inches. The centimetre fields take the raw picker values in the order the pickers
     * hold them.
     */
    @OnClick({R.id.heightRangeSaveButtonMts})
    public void onHeightRangeMtsSaveButtonClicked() {
        int heightLowerMts = this.mHeightRangeLowerMts.getValue();
        int heightUpperMts = this.mHeightRangeUpperMts.getValue();
        int heightLowerCms = HeightUtils.toCentimeters(heightLowerMts);
        int heightUpperCms = HeightUtils.toCentimeters(heightUpperMts);
        Pair<Integer, Integer> lowerHeight = HeightUtils.toFeetAndInches(heightLowerCms);
        Pair<Integer, Integer> upperHeight = HeightUtils.toFeetAndInches(heightUpperCms);
        boolean isReversed = heightUpperMts < heightLowerMts;
        this.userSettings.setMinHeightFeet((Integer)(isReversed ? upperHeight.first : lowerHeight.first));
        this.userSettings.setMinHeightInches((Integer)(isReversed ? upperHeight.second : lowerHeight.second));
        this.userSettings.setMaxHeightFeet((Integer)(isReversed ? lowerHeight.first : upperHeight.first));
        this.userSettings.setMaxHeightInches((Integer)(isReversed ? lowerHeight.second : upperHeight.second));
        this.userSettings.setMinHeightCm(heightLowerMts);
        this.userSettings.setMaxHeightCm(heightUpperMts);
        this.refreshSummaryCounts();
    }

    /**
     * Uses the feet pickers for both units. Metric hides the inches pickers and sets the feet
     * pickers to 92 to 270, holding the filter's centimetres. Imperial sets feet 3 to 8 and inches
     * 0 to 11 from the saved feet and inches. The metres page stays hidden.
     */
    private void showHeightRange() {
        Logger.debug(TAG, "showHeightRange");
        this.mTitle.setText(this.getString(R.string.height_range));
        this.mFilterMainContent.setVisibility(View.GONE);
        this.mAgeRangeDetailsLayout.setVisibility(View.GONE);
        this.mHeightRangeDetailsLayout.setVisibility(View.VISIBLE);
        this.mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        this.mDistanceDetailsLayout.setVisibility(View.GONE);
        this.mCheckboxDetailsLayout.setVisibility(View.GONE);
        int minFeet;
        if (DistanceUnitResolver.unitForLocale(this.getContext()) == DistanceUnit.Metric) {
            this.mHeightRangeLowerInches.setVisibility(View.GONE);
            this.mHeightRangeUpperInches.setVisibility(View.GONE);
            minFeet = 92;
            int maxCms = 270;
            this.mHeightRangeLowerFeet.setMinValue(minFeet);
            this.mHeightRangeLowerFeet.setMaxValue(maxCms);
            this.mHeightRangeLowerFeet.setValue(this.userSettings.getMinHeightCm());
            this.mHeightRangeUpperFeet.setMinValue(minFeet);
            this.mHeightRangeUpperFeet.setMaxValue(maxCms);
            this.mHeightRangeUpperFeet.setValue(this.userSettings.getMaxHeightCm());
        } else {
            int lowerFt = this.userSettings.getMinHeightFeet();
            int lowerInches = this.userSettings.getMinHeightInches();
            int minFeet2 = 3;
            int maxFeet = 8;
            this.mHeightRangeLowerFeet.setMinValue(minFeet2);
            this.mHeightRangeLowerFeet.setMaxValue(maxFeet);
            this.mHeightRangeLowerInches.setMinValue(0);
            this.mHeightRangeLowerInches.setMaxValue(11);
            this.mHeightRangeLowerFeet.setValue(lowerFt);
            this.mHeightRangeLowerInches.setValue(lowerInches);
            int upperFt = this.userSettings.getMaxHeightFeet();
            int upperInches = this.userSettings.getMaxHeightInches();
            minFeet = 3;
            int maxCms = 8;
            this.mHeightRangeUpperFeet.setMinValue(minFeet);
            this.mHeightRangeUpperFeet.setMaxValue(maxCms);
            this.mHeightRangeUpperInches.setMinValue(0);
            this.mHeightRangeUpperInches.setMaxValue(11);
            this.mHeightRangeUpperFeet.setValue(upperFt);
            this.mHeightRangeUpperInches.setValue(upperInches);
        }

    }

    /**
     * The distance picker runs from 1 to 5000 in whatever unit the label shows.
     */
    private void showDistance() {
        Logger.debug(TAG, "showDistance");
        this.mTitle.setText(this.getString(R.string.sort_distance));
        this.mFilterMainContent.setVisibility(View.GONE);
        this.mAgeRangeDetailsLayout.setVisibility(View.GONE);
        this.mHeightRangeDetailsLayout.setVisibility(View.GONE);
        this.mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        this.mDistanceDetailsLayout.setVisibility(View.VISIBLE);
        this.mCheckboxDetailsLayout.setVisibility(View.GONE);
        this.mDistanceNumberPicker.setMinValue(1);
        this.mDistanceNumberPicker.setMaxValue(5000);
        this.mDistanceNumberPicker.setValue(this.userSettings.getDistance());
    }

    /**
     * Mirrors showHeightRange. Metric reads centimetres from the feet pickers, and imperial
     * compares total inches. Only the fields of the current unit are written, and the smaller
     * height becomes the minimum.
     */
    @OnClick({R.id.heightRangeSaveButton})
    public void onheightangeSaveButtonClicked() {
        DistanceUnit unit = DistanceUnitResolver.unitForLocale(this.getContext());
        int lower;
        int upper;
        boolean isReversed;
        if (unit == DistanceUnit.Metric) {
            lower = this.mHeightRangeLowerFeet.getValue();
            upper = this.mHeightRangeUpperFeet.getValue();
            isReversed = upper < lower;
            this.userSettings.setMinHeightCm(isReversed ? upper : lower);
            this.userSettings.setMaxHeightCm(isReversed ? lower : upper);
        } else {
            // In this branch, lower and upper hold the lower picker's feet and inches, and
            // maleHeightLowerFeet and heightLowerInches hold the upper picker's.
            lower = this.mHeightRangeLowerFeet.getValue();
            upper = this.mHeightRangeLowerInches.getValue();
            int maleHeightLowerFeet = this.mHeightRangeUpperFeet.getValue();
            int heightLowerInches = this.mHeightRangeUpperInches.getValue();
            // Compares total inches. Lower 6'1" (73) against upper 5'10" (70) is reversed, so the
            // minimum becomes 5'10" and the maximum 6'1".
            isReversed = maleHeightLowerFeet * 12 + heightLowerInches < lower * 12 + upper;
            this.userSettings.setMinHeightFeet(isReversed ? maleHeightLowerFeet : lower);
            this.userSettings.setMinHeightInches(isReversed ? heightLowerInches : upper);
            this.userSettings.setMaxHeightFeet(isReversed ? lower : maleHeightLowerFeet);
            this.userSettings.setMaxHeightInches(isReversed ? upper : heightLowerInches);
        }

        this.refreshSummaryCounts();
    }

    @OnClick({R.id.distanceSaveButton})
    public void onDistanceSaveButtonClicked() {
        // Stored as picked, with no unit conversion.
        int distance = this.mDistanceNumberPicker.getValue();
        this.userSettings.setDistance(distance);
        this.refreshSummaryCounts();
    }

    /**
     * Each category row opens the shared checkbox page with its category index. The index picks
     * the question at that position in filterQuestions and the userSettings field that
     * getSelectedIds reads and the save writes. Here 12 is marital status.
     */
    @OnClick({R.id.maritalStatus})
    public void onMaritalStatusClicked() {
        Logger.debug(TAG, "onMaritalStatusClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.marital_status), 12);
    }

    @OnClick({R.id.ethnicity})
    public void onEthnicityClicked() {
        Logger.debug(TAG, "onEthnicityClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.ethnicity), 4);
    }

    @OnClick({R.id.faith})
    public void onFaithClicked() {
        Logger.debug(TAG, "onFaithClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.faith), 5);
    }

    @OnClick({R.id.education})
    public void onEducationClicked() {
        Logger.debug(TAG, "onEducationClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.education), 6);
    }

    @OnClick({R.id.politicalViews})
    public void onPoliticalViewsClicked() {
        Logger.debug(TAG, "onPoliticalViewsClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.political_views), 16);
    }

    @OnClick({R.id.bodyType})
    public void onBodyTypeClicked() {
        Logger.debug(TAG, "onBodyTypeClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.body_type), 1);
    }

    /**
     * Category 3 reads and writes the hair colour field.
     */
    @OnClick({R.id.hairColor})
    public void onHairColorClicked() {
        this.showCheckboxLayout(this.getResources().getString(R.string.hair_color), 3);
    }

    /**
     * Category 2 reads and writes the eye colour field.
     */
    @OnClick({R.id.eyeColor})
    public void onEyeColorClicked() {
        this.showCheckboxLayout(this.getResources().getString(R.string.hair_color), 2);
    }

    @OnClick({R.id.smoke})
    public void onSmokeClicked() {
        Logger.debug(TAG, "onSmokeClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.smoke), 8);
    }

    @OnClick({R.id.drink})
    public void onDrinkClicked() {
        Logger.debug(TAG, "onBodyTypeClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.drink), 9);
    }

    @OnClick({R.id.exercise})
    public void onExerciseClicked() {
        Logger.debug(TAG, "onExerciseClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.exercise_frequency), 15);
    }

    @OnClick({R.id.hasKids})
    public void onHasKidsClicked() {
        Logger.debug(TAG, "onHasKidsClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.has_kids), 10);
    }

    @OnClick({R.id.wantsKids})
    public void onWantsKidsClicked() {
        Logger.debug(TAG, "onWantsKidsClicked");
        this.showCheckboxLayout(this.getResources().getString(R.string.wants_kids), 11);
    }

    /**
     * Salary takes its page title from the row's own text instead of a string resource.
     */
    @OnClick({R.id.salary})
    public void onSalaryClicked() {
        Logger.debug(TAG, "onSalaryClicked");
        this.showCheckboxLayout(this.mSalaryRangeText.getText().toString(), 13);
    }

    /**
     * Returns the count as text, so stored values "3,7" give "2".
     */
    private String getSelectedCountText(int index) {
        List<Integer> checalistaSelected = this.getSelectedIds(index);
        return "" + checalistaSelected.size();
    }

    /**
     * Reads the comma-separated answer values stored for a category and returns them as integers.
     * Whitespace around commas is dropped, and empty and "0" entries are skipped, so "3, 0,7"
     * gives [3, 7]. Body type (index 1) keeps only 45 to 48. Indexes 7 and 14, and unknown ones,
     * log an error and give an empty list. A non-numeric entry makes parseInt throw
     * NumberFormatException.
     */
    private List<Integer> getSelectedIds(int index) {
        List<Integer> selectedIds = new ArrayList<>();
        String ethnicitya = "";
        switch(index) {
            case 1:
                ethnicitya = this.userSettings.getBodyType();
                break;
            case 2:
                ethnicitya = this.userSettings.getEyeColor();
                break;
            case 3:
                ethnicitya = this.userSettings.getHairColor();
                break;
            case 4:
                ethnicitya = this.userSettings.getEthnicity();
                break;
            case 5:
                ethnicitya = this.userSettings.getFaith();
                break;
            case 6:
                ethnicitya = this.userSettings.getEducation();
                break;
            case 7:
            case 14:
            default:
                Logger.error(TAG, "showCheckboxLayout DEFAULT - unknown index: " + this.checkboxIndex);
                break;
            case 8:
                ethnicitya = this.userSettings.getSmoke();
                break;
            case 9:
                ethnicitya = this.userSettings.getDrink();
                break;
            case 10:
                ethnicitya = this.userSettings.getHasKids();
                break;
            case 11:
                ethnicitya = this.userSettings.getWantsKids();
                break;
            case 12:
                ethnicitya = this.userSettings.getMaritalStatus();
                break;
            case 13:
                ethnicitya = this.userSettings.getSalary();
                break;
            case 15:
                ethnicitya = this.userSettings.getExercise();
                break;
            case 16:
                ethnicitya = this.userSettings.getPoliticalViews();
        }

        List<String> checalista;
        // A null field means nothing is selected.
        if (ethnicitya == null) {
            checalista = new ArrayList<>();
        } else {
            checalista = Arrays.asList(ethnicitya.split("\\s*,\\s*"));
        }

        for (String value : checalista) {
            if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
                if (index != 1) {
                    selectedIds.add(Integer.parseInt(value));
                } else if (Integer.parseInt(value) >= 45 && Integer.parseInt(value) <= 48) {
                    selectedIds.add(Integer.parseInt(value));
                }
            }
        }

        return selectedIds;
    }

    /**
     * Does nothing until the survey questions have arrived. Otherwise it swaps in the checkbox
     * page, clears the rows of the previous category and adds one checkbox for each answer other
     * than "0". A box is checked when its value is in the stored selection. Each answer's
     * selectedInFilter flag is reset here to match that selection, and the save reads those flags.
     */
    private void showCheckboxLayout(String title, int index) {
        if (this.filterQuestions == null) {
            Logger.error(TAG, "showCheckboxLayout ignored since mFilterQuestions == null");
        } else {
            this.mTitle.setText(title);
            this.mFilterMainContent.setVisibility(View.GONE);
            this.mAgeRangeDetailsLayout.setVisibility(View.GONE);
            this.mHeightRangeDetailsLayout.setVisibility(View.GONE);
            this.mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
            this.mDistanceDetailsLayout.setVisibility(View.GONE);
            this.mCheckboxDetailsLayout.setVisibility(View.VISIBLE);
            this.mCheckboxContentLayout.removeAllViews();

            this.checkboxIndex = index;
            // The index must be a valid position in filterQuestions, or get throws
            // IndexOutOfBoundsException.
            this.checkboxQuestion = this.filterQuestions.get(index);
            List<Integer> selectedIds = this.getSelectedIds(this.checkboxIndex);

            for(Answer answer : this.checkboxQuestion.getAnswerList()) {
                if (!"0".equals(answer.getAnswerValue())) {
                    CheckBox checkbox = this.createCheckBox();
                    checkbox.setText(answer.getAnswerText());
                    checkbox.setTag(answer);
                    // Answer values must be numeric here too.
                    int idValue = Integer.parseInt(answer.getAnswerValue());
                    // The flag is set before the body type check below. The stored body type
                    // selection only ever holds 45 to 48, so answers outside that range are
                    // cleared to false and left out on save.
                    answer.setSelectedInFilter(selectedIds.contains(idValue));
                    checkbox.setChecked(answer.isSelectedInFilter());
                    // Body type only offers answers 45 to 48
                    if (index == 1 && (idValue < 45 || idValue > 48)) {
                        continue;
                    }

                    // Each toggle writes straight to its Answer. Unsaved ticks stay on the answers
                    // until the next showCheckboxLayout resets them.
                    checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> onAnswerChecked(answer, buttonView, isChecked));
                    this.mCheckboxContentLayout.addView(checkbox);
                    // The checkbox was inflated without a parent, so its params exist only after
                    // addView. They come from mCheckboxContentLayout and must be LinearLayout
                    // params for this cast.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)checkbox.getLayoutParams();
                    // Adds an 8dp gap above each row.
                    layoutParams.setMargins(0, Dimens.dpToPx(8), 0, 0);
                    checkbox.setLayoutParams(layoutParams);
                }
            }
        }

    }

    /**
     * Stores the tick on the answer object. Nothing is written to userSettings until the page's
     * save runs.
     */
    private static void onAnswerChecked(Answer answer, CompoundButton buttonView, boolean isChecked) {
        answer.setSelectedInFilter(isChecked);
        Logger.debug(TAG, isChecked + " ---> " + answer.getAnswerValue() + ", " + answer.getAnswerText());
    }

    /**
     * Inflated without a parent so it can be added to the content layout afterwards.
     */
    private CheckBox createCheckBox() {
        return (CheckBox)this.inflater.inflate(R.layout.checkbox_view, null, false);
    }

    /**
     * Joins the values of ticked answers other than "0" with commas, in answer-list order. Ticks
     * on 3 and 7 give "3,7", and no ticks give an empty string. Must run after showCheckboxLayout,
     * which sets checkboxQuestion and checkboxIndex.
     */
    @OnClick({R.id.mMaritalStatusSaveButton})
    public void onCheckboxSaveButtonClicked() {
        StringBuilder ids = new StringBuilder();

        for(Answer answer : this.checkboxQuestion.getAnswerList()) {
            if (!"0".equals(answer.getAnswerValue()) && answer.isSelectedInFilter()) {
                // The first value goes in without a leading comma.
                if (TextUtils.isEmpty(ids.toString())) {
                    ids.append(answer.getAnswerValue());
                } else {
                    ids.append(",").append(answer.getAnswerValue());
                }

                Logger.debug(TAG, answer.getAnswerValue() + ": " + answer.getAnswerText());
            }
        }

        // Uses the same index-to-field mapping as getSelectedIds. Indexes 7 and 14, and unknown
        // ones, only log, so nothing is stored for them.
        switch(this.checkboxIndex) {
            case 1:
                this.userSettings.setBodyType(ids.toString());
                break;
            case 2:
                this.userSettings.setEyeColor(ids.toString());
                break;
            case 3:
                this.userSettings.setHairColor(ids.toString());
                break;
            case 4:
                this.userSettings.setEthnicity(ids.toString());
                break;
            case 5:
                this.userSettings.setFaith(ids.toString());
                break;
            case 6:
                this.userSettings.setEducation(ids.toString());
                break;
            case 7:
            case 14:
            default:
                Logger.error(TAG, "save DEFAULT - unknown index: " + this.checkboxIndex);
                break;
            case 8:
                this.userSettings.setSmoke(ids.toString());
                break;
            case 9:
                this.userSettings.setDrink(ids.toString());
                break;
            case 10:
                this.userSettings.setHasKids(ids.toString());
                break;
            case 11:
                this.userSettings.setWantsKids(ids.toString());
                break;
            case 12:
                this.userSettings.setMaritalStatus(ids.toString());
                break;
            case 13:
                this.userSettings.setSalary(ids.toString());
                break;
            case 15:
                this.userSettings.setExercise(ids.toString());
                break;
            case 16:
                this.userSettings.setPoliticalViews(ids.toString());
        }

        // Returns to the main page, so the new count shows at once.
        this.refreshSummaryCounts();
    }

    /**
     * Notified by saveAndDismiss after the filter has been persisted.
     */
    public interface FilterListener {
        void onFilterApplied();
    }

    /**
     * Spinner adapter over location items. The closed spinner uses textview_view and the drop-down
     * uses regions_spinner_text, and both show the item name. Item ids are positions.
     */
    private class LocationListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private List<LocationItem> items;

        /**
         * Uses the given list as its items, so spinner positions match indexes in that list. Needs
         * the fragment attached to an activity to get the inflater.
         */
        private LocationListAdapter(List<LocationItem> items) {
            this.items = new ArrayList<>();
            this.items = items;
            this.inflater = SearchFilterDialogFragment.this.getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return this.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return this.getItemAt(position);
        }

        public LocationItem getItemAt(int position) {
            return this.getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return this.createTextView(position, convertView, parent, true);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return this.getTextView(position, convertView, parent);
        }

        public TextView getTextView(int position, View convertView, ViewGroup parent) {
            return this.createTextView(position, convertView, parent, false);
        }

        /**
         * Reuses convertView when one is given, assuming it came from the same kind of layout. A
         * null item shows an empty label.
         */
        private TextView createTextView(int position, View convertView, ViewGroup parent, boolean isDropDownMode) {
            TextView view = (TextView)convertView;
            if (view == null) {
                view = (TextView)this.inflater.inflate(isDropDownMode ? R.layout.regions_spinner_text : R.layout.textview_view, parent, false);
            }

            LocationItem item = this.getItemAt(position);
            view.setText(item != null ? item.getName() : "");
            return view;
        }

        public List<LocationItem> getItems() {
            return this.items;
        }
    }
}
