/*
 * Builds the whole search query in the constructor. It reads the saved SearchFilter, the cached
 * location, the current user and the site code, and fills the parameters map. It then drops every
 * entry with an empty value and moves the comma lists of twelve attribute keys out of the map into
 * the flat values list. The getters return the live map and list.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

import com.zentafen.android.networklib.common.GenderConverter;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.SearchFilter;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.cache.LocationCache;
import com.zentafen.matchlocal.cache.SearchFilterFactory;
import com.zentafen.matchlocal.logging.Logger;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchRequestEvent extends BaseRequestEvent<SearchResponseEvent> {

    public static final String logTag = SearchRequestEvent.class.getSimpleName();

    private final int pageIndex;
    /**
     * Query name to value, filled once by populateParameters.
     */
    private Map<String, String> parameters = new HashMap<>();
    /**
     * Attribute ids split from the comma lists, in the order of massToRemove; they keep no record
     * of which key they came from.
     */
    private List<String> values = new ArrayList<>();

    public SearchRequestEvent(int pageIndex) {
        this.pageIndex = pageIndex;
        // Built at construction, so the request reflects the filter as it was then; later filter
        // changes are not seen.
        populateParameters();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public List<String> getValues() {
        return values;
    }

    private void populateParameters() {
        SearchFilter searchFilter = SearchFilterFactory.getSearchFilter();
        String postalCode;

        // With useMyLocation on, the cached location's postal code is preferred and the filter's
        // entered code is the fallback; otherwise the filter's code is used directly.
        if (searchFilter.isUseMyLocation()) {
            // The Realm instance is opened only for the cache read and closed after it.
            Realm realm = Realm.getDefaultInstance();
            MatchLocation location = LocationCache.getLocation(realm);

            if (location != null) {
                postalCode = location.getPostalCode();
                Logger.error(logTag, "USING LOCATION FROM matchLocation: " + postalCode);
            }
            else {
                postalCode = searchFilter.getPostalCode();
                Logger.error(logTag, "No known location. Using entered postal code instead: " + postalCode);
            }

            realm.close();
        }
        else {
            postalCode = searchFilter.getPostalCode();
            Logger.error(logTag, "USING LOCATION FROM searchFilter: " + postalCode);
        }

        // Fixed at "50"; getPageSize parses this value back.
        parameters.put("PageSize", "50");
        parameters.put("Gender", String.valueOf(GenderConverter.toCode(searchFilter.getGender())));
        parameters.put("GenderSeek", String.valueOf(GenderConverter.toCode(searchFilter.getGenderSeek())));
        parameters.put("PhotoOnly", String.valueOf(searchFilter.isPhotoOnly()));
        parameters.put("OnlineOnly", String.valueOf(searchFilter.isOnlineOnly()));

        // A null or empty postal code is removed later by the cleanup loop.
        parameters.put("PostalCode", postalCode);
        parameters.put("LAge", Integer.toString(searchFilter.getLowerAge()));
        parameters.put("UAge", Integer.toString(searchFilter.getUpperAge()));
        parameters.put("PageIndex", Integer.toString(pageIndex));
        parameters.put("SiteCode", Integer.toString(NetworkUtils.getSiteCode()));

        parameters.put("IncludeIsPrimaryPhotoLiked", "true");

        // Default height range is sent in inches, any other range as given
        if (searchFilter.getLowerHeight() == 92
                && searchFilter.getUpperHeight() == 270) {

            // For example, lower 5 ft 2 in is sent as 5 * 12 + 2 = 62 with HeightUnit 0.
            int lowestFeet = searchFilter.getLowerHeightFeet();
            int lowestInches = searchFilter.getLowerHeightInches();
            int highestFeet = searchFilter.getUpperHeightFeet();
            int highestInches = searchFilter.getUpperHeightInches();
            parameters.put("HeightUnit", String.valueOf(0));
            parameters.put("LHeight", Integer.toString(lowestFeet * 12 + lowestInches + 0));
            parameters.put("UHeight", Integer.toString(highestFeet * 12 + highestInches + 0));
        }
        else {
            // Any other range sends the stored bounds unchanged with HeightUnit 1.
            parameters.put("HeightUnit", String.valueOf(1));
            parameters.put("LHeight", Integer.toString(searchFilter.getLowerHeight()));
            parameters.put("UHeight", Integer.toString(searchFilter.getUpperHeight()));
        }

        parameters.put("BodyType", searchFilter.getBodyType());

        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        // Location codes are sent only when the site code is not 1. Each code uses the filter
        // value when it is above 0 or exactly -1. Otherwise it falls back to the current user's
        // code, or "" when there is no user, and the cleanup loop removes "". For example, filter
        // country 0 with user country 5 sends "5".
        if (NetworkUtils.getSiteCode() != 1) {
            parameters.put("CountryCode", String.valueOf((searchFilter.getCountryCode() > 0 || searchFilter.getCountryCode() == -1) ? searchFilter.getCountryCode()
                    : 
                            (currentUser == null ? "" : currentUser.getCountryCode())));

            parameters.put("StateCode", String.valueOf((searchFilter.getStateCode() > 0 || searchFilter.getStateCode() == -1) ? searchFilter.getStateCode()
                    
                    : (currentUser == null ? "" : currentUser.getStateCode())));

            parameters.put("CityCode", String.valueOf((searchFilter.getCityCode() > 0 || searchFilter.getCityCode() == -1) ? searchFilter.getCityCode()
                    : 
                            (currentUser == null ? "" : currentUser.getCityCode())));
        }
        parameters.put("Distance", Integer.toString(searchFilter.getDistance()));

        // Defaults to "1" when no order is set or the name is unknown. Names are matched
        // case-sensitively, so "Age" maps to 1, not 3.
        String orderBy = "1";
        if (searchFilter.getOrderBy() != null) {
            if (searchFilter.getOrderBy().equals("logindt")) {
                orderBy = String.valueOf(4);
            }
            else if (searchFilter.getOrderBy().equals("profilecreatedt")) {
                orderBy = String.valueOf(6);
            }
            else if (searchFilter.getOrderBy().equals("age")) {
                orderBy = String.valueOf(3);
            }
            else if (searchFilter.getOrderBy().equals("photocount")) {
                orderBy = String.valueOf(2);
            }
            else if (searchFilter.getOrderBy().equals("distance")) {
                orderBy = String.valueOf(11);
            }
            else if (searchFilter.getOrderBy().equals("MutualMatch")) {
                orderBy = String.valueOf(9);
            }
            else if (searchFilter.getOrderBy().equals("ReverseMatch")) {
                orderBy = String.valueOf(10);
            }
            else if (searchFilter.getOrderBy().equals("handle")) {
                orderBy = String.valueOf(5);
            }
            else {
                orderBy = String.valueOf(1);
            }
        }
        parameters.put("OrderBy", orderBy);

        parameters.put("Marital", searchFilter.getMarital());
        parameters.put("Ethnic", searchFilter.getEthnic());
        parameters.put("Religion", searchFilter.getReligion());
        parameters.put("edu", searchFilter.getEducation());
        parameters.put("PoliticalView", searchFilter.getPoliticalView());
        parameters.put("Smoke", searchFilter.getSmoke());
        parameters.put("Drink", searchFilter.getDrink());
        parameters.put("exercisefrequency", searchFilter.getExerciseFrequency());
        parameters.put("haskids", searchFilter.getHasKids());
        parameters.put("WantKids", searchFilter.getWantKids());
        parameters.put("Income", searchFilter.getIncome());

        parameters.put("EyeColor", searchFilter.getEyeColor());
        parameters.put("HairColor", searchFilter.getHairColor());

        // Removes entries whose value is null or empty. It uses the iterator's own remove so the
        // map can be changed while it is walked. This runs before the split loop, so keys with
        // empty values never reach it.
        Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().getValue())) {
                iterator.remove();
            }
        }

        // Twelve keys; EyeColor and HairColor are not listed, so they stay in the map as plain
        // parameters.
        String[] massToRemove = new String[]{"Marital", "Ethnic", "Religion", "edu", "PoliticalView", "BodyType",
                "Smoke", "Drink", "exercisefrequency", "haskids", "WantKids", "Income"};

        for (String removeKey : massToRemove) {
            String temp = parameters.get(removeKey);
            //Tries to parse internal parameter into values list and removes comma separated value list from parameters.
            if (temp != null) {
                // A value such as "3, 5,,7" adds "3", "5" and "7"; blank pieces are skipped, and
                // the key is then removed from the map.
                String[] keys = temp.split(",");
                for (String key : keys) {
                    if (!key.trim().isEmpty()) {
                        values.add(key.trim());
                    }
                }
                parameters.remove(removeKey);
            }
        }
    }

    /** Page size sent with the search; the "PageSize" parameter set in populateParameters. */
    public int getPageSize() {
        // "PageSize" is always "50" and non-empty, so the cleanup keeps it and this parse gives
        // 50.
        return Integer.parseInt(parameters.get("PageSize"));
    }
}
