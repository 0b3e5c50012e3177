/*
 * Builds the search filter. getSearchFilter returns the filter stored in AppPreferences, or when
 * none exists builds defaults, seeds them from the current user and then overlays the user's
 * stored seek preferences from AppPreferences. A built filter is not saved by getSearchFilter
 * itself; it stays in AppPreferences only after saveSearchFilter, and resetIfUserChanged drops it
 * when a different user id appears.
 */
package com.zentafen.matchlocal.cache;

import android.util.Pair;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.SearchFilter;
import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.prefs.AppPreferences;
import com.zentafen.matchlocal.util.HeightUtils;

import io.realm.Realm;

public final class SearchFilterFactory {

    public static final String TAG = "m";

    private SearchFilterFactory() {
    }

    /**
     * A stored filter is returned as is, with none of the defaults or profile values applied
     * again.
     */
    public static SearchFilter getSearchFilter() {
        SearchFilter searchFilter = AppPreferences.getSearchFilter();
        if (searchFilter == null) {
            Logger.debug(TAG, "getSearchFilter - create new search filter");
            searchFilter = new SearchFilter();
            searchFilter.setPhotosOnly(true);
            searchFilter.setOnlineOnly(false);

            // With no current user, postal code, country code, genders and ages stay unset, and
            // applyOnboardingFields below also does nothing.
            CurrentUser currentUser = CurrentUserCache.getCurrentUser();
            if (currentUser != null) {
                searchFilter.setPostalCode(currentUser.getPostalCode());
                searchFilter.setCountryCode(currentUser.getCountryCode());
                searchFilter.setGender(currentUser.getGender());
                searchFilter.setSeekingGender(currentUser.getSeekingGender());
                searchFilter.setLowerAge(currentUser.getSeekLowerAge());
                searchFilter.setUpperAge(currentUser.getSeekUpperAge());
            } else {
                Logger.info(TAG, "User is null so search filter will have default values");
            }

            // Default height range: 3'0" to 8'11" (92 to 270 cm)
            searchFilter.setMinHeightFeet(3);
            searchFilter.setMinHeightInches(0);
            searchFilter.setMaxHeightFeet(8);
            searchFilter.setMaxHeightInches(11);

            // Centimetre bounds are set alongside feet and inches because applyOnboardingFields
            // changes the centimetre pair only for a metric locale.
            searchFilter.setDistance(50);
            searchFilter.setMinHeightCm(92);
            searchFilter.setMaxHeightCm(270);

            applyOnboardingFields(searchFilter);
        }
        return searchFilter;
    }

    /**
     * Age is written up to three times, the last available source winning: current user, then the
     * extended profile if both its bounds are positive, then the G4 age range. For example, user
     * 25 to 35, profile 0 to 40 (skipped, lower is 0) and G4 30 to 45 give 30 to 45.
     */
    private static void applyOnboardingFields(SearchFilter searchFilter) {
        if (CurrentUserCache.getCurrentUser() != null) {
            final Realm realm = Realm.getDefaultInstance();
            Profile extendedProfile = AppPreferences.getCurrentUserProfile();
            // Without an extended profile the seek lists such as body types and religions stay
            // unset.
            if (extendedProfile != null) {
                searchFilter.setBodyTypes(extendedProfile.getSeekBodyTypes());
                searchFilter.setEthnicities(extendedProfile.getSeekEthnicities());
                searchFilter.setReligions(extendedProfile.getSeekReligions());
                searchFilter.setEducationLevels(extendedProfile.getSeekEducationLevels());
                searchFilter.setSmokingHabits(extendedProfile.getSeekSmokingHabits());
                searchFilter.setDrinkingHabits(extendedProfile.getSeekDrinkingHabits());
                searchFilter.setHasChildren(extendedProfile.getSeekHasChildren());
                searchFilter.setWantsChildren(extendedProfile.getSeekWantsChildren());
                searchFilter.setRelationshipStatuses(extendedProfile.getSeekRelationshipStatuses());
                searchFilter.setPolitics(extendedProfile.getSeekPolitics());

                if (extendedProfile.getSeekLowerAge() > 0 && extendedProfile.getSeekUpperAge() > 0) {
                    searchFilter.setLowerAge(extendedProfile.getSeekLowerAge());
                    searchFilter.setUpperAge(extendedProfile.getSeekUpperAge());
                }

                // Height is taken only when both bounds are positive and differ; equal bounds keep
                // the default 3'0" to 8'11" range. The centimetre values go through inches before
                // splitting into feet and inches.
                if (extendedProfile.getSeekMinHeight() > 0 && extendedProfile.getSeekMaxHeight() > 0 && extendedProfile.getSeekMinHeight() != extendedProfile.getSeekMaxHeight()) {
                    Pair<Integer, Integer> minHeightPair = HeightUtils.toFeetAndInches(HeightUtils.centimetersToInches(extendedProfile.getSeekMinHeight()));
                    Pair<Integer, Integer> maxHeightPair = HeightUtils.toFeetAndInches(HeightUtils.centimetersToInches(extendedProfile.getSeekMaxHeight()));

                    searchFilter.setMinHeightFeet(minHeightPair.first);
                    searchFilter.setMinHeightInches(minHeightPair.second);
                    searchFilter.setMaxHeightFeet(maxHeightPair.first);
                    searchFilter.setMaxHeightInches(maxHeightPair.second);

                    // For a non-metric locale the centimetre bounds remain 92 and 270 while feet
                    // and inches take the profile values, so the two representations can disagree.
                    final DistanceUnitResolver.DistanceUnit distanceUnit =
                            DistanceUnitResolver.unitForLocale(MatchApplication.getInstance());
                    if (distanceUnit == DistanceUnitResolver.DistanceUnit.Metric) {
                        searchFilter.setMinHeightCm(extendedProfile.getSeekMinHeight());
                        searchFilter.setMaxHeightCm(extendedProfile.getSeekMaxHeight());
                    }
                }
            }

            UserProfile userProfileG4 = AppPreferences.getCurrentUserProfileG4();

            // Each link in the chain must be non-null; otherwise the earlier age values stand.
            if (userProfileG4 != null && userProfileG4.getSeekPreferences() != null && userProfileG4.getSeekPreferences().getAgeRange() != null) {
                Logger.info(TAG, "mapFieldsOnboardingToSearchFilter: lowerAge=" + userProfileG4.getSeekPreferences().getAgeRange().getLowerAge() + ", upperAge="
                        + userProfileG4.getSeekPreferences().getAgeRange().getUpperAge());
                searchFilter.setLowerAge(userProfileG4.getSeekPreferences().getAgeRange().getLowerAge());
                searchFilter.setUpperAge(userProfileG4.getSeekPreferences().getAgeRange().getUpperAge());
            } else {
                Logger.info(TAG, "mapFieldsOnboardingToSearchFilter - profileG4 is null");
            }
            realm.close();
        }
    }

    public static void saveSearchFilter(SearchFilter searchFilter) {
        AppPreferences.setSearchFilter(searchFilter);
    }

    /**
     * currentUserId must not be null, since equals is called on it. When it differs from the name
     * returned by getSearchFilterUsername the filter is removed, so the next getSearchFilter
     * rebuilds it from defaults.
     */
    public static void resetIfUserChanged(String currentUserId) {
        if (!currentUserId.equals(AppPreferences.getSearchFilterUsername())) {
            AppPreferences.setSearchFilter((SearchFilter) null);
        }
    }

}
