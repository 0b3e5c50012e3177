/*
 * Keeps the app's small persistent state in one private SharedPreferences file behind static
 * accessors. init opens the file, and every other method reaches it through getPrefs. Flags,
 * counters, day numbers and ids are stored as primitives or strings. Model objects are stored as
 * Gson JSON, with an empty string meaning "none". A few methods combine stored values or change
 * them as a side effect: hasProfilePhoto, shouldShowUpgradeSixMonthDialog, onAppLaunched with
 * checkAppVersion, and the profile setters, which also rewrite the Match Phone purchase flag. The
 * block near the end adds alternate names that delegate to the accessors above.
 */
package com.zentafen.matchlocal.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.ProPurchasesStatus;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.SearchFilter;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.UserProfile;
import com.zentafen.android.networklib.model.response.ProductRatesResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.config.AppConstants;
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkFlow;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.logging.Logger;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * All state is static and lives in the preferences file, so values outlive the process and every
 * caller in the process sees the same values.
 */
public class AppPreferences {
    /**
     * Tag passed to Logger for every debug, info, warn and error line written from this class.
     */
    public static final String LOG_TAG = "a";

    /**
     * Count of missed-connection results; reads as 0 until setMissedConnectionResults stores one.
     */
    private static final String MISSED_CONNECTIONS_RESULTS = "com.zentafen.matchlocal.flows.missedconnection.results";
    private static final String MISSED_CONNECTIONS_HAS_REQUESTED_LOCATION = "com.zentafen.matchlocal.flows.missedconnection.last_known_location";
    /**
     * Enrollment flag read by enrolledForMissedConnection; it reads false until
     * enrollUserForMissedConnection writes it.
     */
    private static final String MISSED_CONNECTIONS_ENROLLED_FLAG = "com.zentafen.matchlocal.flows.missedconnection.settings.flyby.statuss";
    /**
     * These two keys are public, so other classes can also read them through the generic
     * getBoolean.
     */
    public static final String MISSED_CONNECTIONS_LOCATION_PERMISSION_GRANTED = "com.zentafen.matchlocal.flows.missedconnection.locationPermissionGranted";
    public static final String MISSED_CONNECTIONS_LOCATION_PERMISSION_DENIED = "com.zentafen.matchlocal.flows.missedconnection.locationPermissionDenied";
    /**
     * Push token key; the value is kept as a plain string and reads as null when never saved.
     */
    private static final String KEY_GCM_TOKEN = "KEY_GCM_TOKEN";
    private static final String SM_BUCKET_SLASH_DONE_DIALOG_VIEWED = "com.zentafen.app.bucket.list.done.dialog.viewed";
    private static final String CUSTOM_IP_OR_HOST_KEY = "com.zentafen.app.custom.ip.or.host";
    public static final String MISSED_CONNECTIONS_SMARTINBOX_INTERSTITIAL = "com.zentafen.smartinbox_interstitial";
    private static final String USER_VISIBILITY = "com.zentafen.app.current.user.visibility";

    private static final String USER_SETTINGS = "com.zentafen.app.current.user.settings";
    private static final String FROM_ONBOARDING_FLOW = "com.zentafen.app.from.onboarding";
    private static final String PHOTO_UPLOAD_PUSH_NOTIFICATION = "com.zentafen.matchlocal.pushnotifications.photoupload";
    private static final String AGE_VERIFICATION = "com.zentafen.app.age.verification";
    private static final String SEARCH_FILTER = "com.zentafen.app.search.filter";
    private static final String SEARCH_FILTER_USER_NAME = "com.zentafen.app.search.filter.username";
    private static final String PRODUCT_RATES = "com.zentafen.app.product.rates";
    /**
     * Holds a Profile as JSON; CURRENT_USER_PROFILE2 separately holds a UserProfile. Both setters
     * also refresh MATCHPHONE_PURCHASED from the profile they store.
     */
    private static final String CURRENT_USER_PROFILE = "com.zentafen.app.current.user.profile";
    private static final String CURRENT_USER_PROFILE2 = "com.zentafen.app.current.user.profile.g4";
    private static final String PRO_PURCHASES_STATUS = "com.zentafen.app.profile.pro.purchases.status";
    private static final String LAST_PHOTO_UPLOAD = "com.zentafen.app.last.photo.upload.time.millis";
    private static final String LAST_UPGRADE_6MONTH_DIALOG_DISPLAYED = "com.zentafen.app.last.upgrade.six.month.dialog.displayed.millis";
    /**
     * Holds a running count of upgrade-dialog showings, compared against
     * AppConstants.MAX_UPGRADE_DIALOG_DISPLAY_TIMES.
     */
    private static final String LAST_UPGRADE_6MONTH_DIALOG_DISPLAYED_TIMES = "com.zentafen.app.last.upgrade.six.month.dialog.displayed.times";
    private static final String CURRENT_USER = "com.zentafen.app.current.user";
    private static final String APP_LAUNCH_COUNTER = "com.zentafen.app.launch.counter";
    private static final String LAST_VERSION_NAME = "com.zentafen.app.last.version.name";
    private static final String RATING_DIALOG_4054_COUNTER = "com.zentafen.app.rating4054.counter";
    private static final String SHOULD_DISPLAY_RATING_DIALOG_4054_ON_RESUME = "com.zentafen.should.display.rating4054.dialog.on.resume";
    private static final String HAS_DISPLAYED_RATING_DIALOG_4054_THIS_APP_VERSION = "com.zentafen.has.displayed.rating4054.dialog.for.this.app.version";
    private static final String MISSED_CONNECTIONS_CALL_ID = "com.zentafen.app.missed.connection.call.id";
    private static final String SEARCH_CALL_ID = "com.zentafen.app.search.call.id";
    private static final String M9_CALL_ID = "com.zentafen.app.more.like.this.call.id";
    /**
     * setTopSpotLastKnownCount uses this as an exact key. clearTopSpotCounters uses it as a prefix
     * and removes every key that begins with it, including this exact one.
     */
    private static final String TOPTOP_COUNTER = "com.zentafen.app.topspot.counter_";
    private static final String BOOST_COUNT="com.zentafen.app.boost.count";


    private static final String GOAL_CAPTURE = "com.zentafen.sms.capture";

    private static final String NUMBER_OF_M9_PROFILE_ENGAGEMENT_CELEBRATION_ITEMS = "com.zentafen.app.number.of.close.the.loop.celebration.items";

    private static final String DAY_WHEN_SUSCRIPTION_DISCOUNT_WAS_DISPLAYED = "com.zentafen.app.day.when.subscription.discount.was.displayed";
    private static final String DAY_WHEN_MISSED_CONNECT_WAS_DISPLAYED_TODAY = "com.zentafen.app.day.when.missed.connection.was.displayed.today";
    /**
     * Despite the "DAY_WHEN" name, this key holds a count that
     * incrementMissedConnectionDisplayedTimes raises by one per call.
     */
    private static final String DAY_WHEN_MISSED_CONNECT_WAS_DISPLAYED_TIMES= "com.zentafen.app.day.when.missed.connection.was.displayed.times";
    private static final String DISCOVER_INTERSTITIAL_COUNTER = "com.zentafen.discover.interstitial.counter";

    private static final String MATCHPHONE_VERIFIED = "com.zentafen.app.matchphone.verified";
    private static final String MATCHPHONE_PURCHASED = "com.zentafen.app.matchphone.purchased"; //hasPurchasedMatchphone during this install
    private static final String BOOST_RUNNING = "com.zentafen.app.boost.running";
    private static final String CAN_REDEEM_PROFILE_PRO_LITE = "com.zentafen.app.can.redeem.profile.pro.lite";
    private static final String VIEWED_SMS_VERIFICATION = "com.zentafen.app.sms.verification.viewed";
    private static final String DISPLAYED_NEW_LOOK_TUTORIAL = "com.zentafen.app.displayed.new.look.tutorial";

    private static final String COACHING_MESSAGE_BOX_DISPLAYED_DAY = "com.zentafen.app.coaching.message.box.displayed.day";
    private static final String COACHING_MESSAGE_BOX_DISMISSED_DAY = "com.zentafen.app.coaching.message.box.dismissed.day";

    /**
     * Despite its name, this key holds a running count of Match Phone dialog showings, not a day.
     */
    private static final String DAY_WHEN_MATCHPHONE_DIALOG_WAS_DISPLAYED_TODAY = "com.zentafen.app.day.when.matchphone.was.displayed.times";

    /**
     * This key has no package prefix, unlike most keys here. It is written through putBoolean,
     * which commits synchronously.
     */
    private static final String DAILY_MATCHES_OTHER_TRANSITION_SEEN = "daily_matches_other_transition_seen";

    private static final String APP_IS_IN_FOREGROUND = "com.zentafen.app.is.in.foreground";

    /**
     * Holds the install UUID in its string form. getUniqueAppInstallInstanceId creates it on first
     * use.
     */
    private static final String APP_UNIQUE_INSTALL_INSTANCE = "com.zentafen.app.install.instance.id";

    private static final String APP_TRACKING_COUNTER = "com.zentafen.app.tracking.counter";

    private static final String PREVIOUS_USER_ID = "com.zentafen.app.previous.user.id";

    /**
     * Null until init runs. getPrefs returns it without a check, so any accessor called before
     * init throws NullPointerException.
     */
    private static SharedPreferences prefs;

    /**
     * One shared Gson with default settings, used by every JSON getter and setter in this class.
     */
    private static Gson gson = new GsonBuilder().create();

    public static void init(Context context) {
        // Must run before any other method here, for example at application start. Calling it
        // again reopens the same named private file.
        prefs = context.getSharedPreferences("com.zentafen.mobile.preferences", Context.MODE_PRIVATE);
    }

    public static int getMissedConnectionResults() {
        // Zero when no result count has been stored yet.
        int results = getPrefs().getInt(MISSED_CONNECTIONS_RESULTS, 0);
        Logger.debug(LOG_TAG, "getMissedConnectionResults: " + results);
        return results;
    }

    public static void setMissedConnectionResults(int results) {
        Logger.debug(LOG_TAG, "setMissedConnectionResults: " + results);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(MISSED_CONNECTIONS_RESULTS, results);
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read right after this call already sees the new value.
        editor.apply();
    }

    /**
     * Only ever writes true, and no method here clears this key, so once saved hasLocationAccess
     * stays true.
     */
    public static void saveLocationAccess() {
        Logger.debug(LOG_TAG, "saveLocationAccess: ");
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(MISSED_CONNECTIONS_HAS_REQUESTED_LOCATION, true);
        editor.apply();
    }

    public static boolean hasLocationAccess() {
        boolean hasAccess = getPrefs().getBoolean(MISSED_CONNECTIONS_HAS_REQUESTED_LOCATION, false);
        Logger.debug(LOG_TAG, "hasLocationAccess: " + hasAccess);
        return hasAccess;
    }

    public static boolean hasViewedBucketListDoneDialog() {
        // Reads false until setBucketListDoneDialogViewed runs; that setter only ever writes true.
        return getPrefs().getBoolean(SM_BUCKET_SLASH_DONE_DIALOG_VIEWED, false);
    }

    public static void setBucketListDoneDialogViewed() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(SM_BUCKET_SLASH_DONE_DIALOG_VIEWED, true);
        editor.apply();
    }

    public static void enrollUserForMissedConnection(boolean enrolled) {
        Logger.debug(LOG_TAG, "enrollUserForMissedConnection: " + enrolled);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(MISSED_CONNECTIONS_ENROLLED_FLAG, enrolled);
        editor.apply();
    }

    public static boolean enrolledForMissedConnection() {
        boolean enrolled = getPrefs().getBoolean(MISSED_CONNECTIONS_ENROLLED_FLAG, false);
        Logger.debug(LOG_TAG, "enrolledForMissedConnection: " + enrolled);
        return enrolled;
    }

    public static void setSmartInboxInterstitial(boolean shown) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // There is no dedicated getter for this flag. Its key is public, so callers read it
        // through getBoolean.
        editor.putBoolean(MISSED_CONNECTIONS_SMARTINBOX_INTERSTITIAL, shown);
        editor.apply();
    }

    public static void setLocationPermissionResult(boolean granted) {
        Logger.debug(LOG_TAG, "setLocationPermissionResult: " + granted);
        SharedPreferences.Editor editor = getPrefs().edit();
        // Granted and denied are kept in two independent keys. Both read false until their setters
        // run, and each setter changes only its own key.
        editor.putBoolean(MISSED_CONNECTIONS_LOCATION_PERMISSION_GRANTED, granted);
        editor.apply();
    }

    public static boolean isLocationPermissionGranted() {
        boolean granted = getPrefs().getBoolean(MISSED_CONNECTIONS_LOCATION_PERMISSION_GRANTED, false);
        Logger.debug(LOG_TAG, "isLocationPermissionGranted: " + granted);
        return granted;
    }

    public static void setLocationPermissionDeniedForMissedConnection(boolean denied) {
        Logger.debug(LOG_TAG, "setLocationPermissionDeniedForMissedConnection: " + denied);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(MISSED_CONNECTIONS_LOCATION_PERMISSION_DENIED, denied);
        editor.apply();
    }

    public static boolean isLocationPermissionDeniedForMissedConnection() {
        boolean denied = getPrefs().getBoolean(MISSED_CONNECTIONS_LOCATION_PERMISSION_DENIED, false);
        Logger.debug(LOG_TAG, "isLocationPermissionDeniedForMissedConnection: " + denied);
        return denied;
    }

    public static void setFromOnboarding(boolean fromOnboarding) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FROM_ONBOARDING_FLOW, fromOnboarding);
        editor.apply();
    }

    public static boolean isFromOnboarding() {
        return getPrefs().getBoolean(FROM_ONBOARDING_FLOW, false);
    }

    public static int getUserVisibility() {
        // Reads 1 when no visibility has been stored. The stored int is returned unchecked.
        int visibility = getPrefs().getInt(USER_VISIBILITY, 1);
        Logger.debug(LOG_TAG, "getUserVisibility: " + visibility);
        return visibility;
    }

    public static void setCurrentUserVisibility(int visibility) {
        Logger.debug(LOG_TAG, "setCurrentUserVisibility: " + visibility);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(USER_VISIBILITY, visibility);
        editor.apply();
    }

    /**
     * Keeps the member's server settings (name to value) as JSON; null removes them.
     */
    public static void setUserSettings(Map<String, String> settings) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Unlike the JSON setters below, null removes the key instead of storing an empty string.
        // This class has no getter for these settings.
        if (settings == null) {
            editor.remove(USER_SETTINGS);
        } else {
            editor.putString(USER_SETTINGS, gson.toJson(settings));
        }
        editor.apply();
    }

    public static void setPhotoUploadPushNotification(boolean enabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(PHOTO_UPLOAD_PUSH_NOTIFICATION, enabled);
        editor.apply();
    }

    public static boolean isAgeVerified() {
        // Only site 3 requires a stored age verification
        if (NetworkUtils.getSiteId() == 3) {
            return getPrefs().getBoolean(AGE_VERIFICATION, false);
        }
        // Any site id other than 3 counts as verified, whatever the stored flag says.
        return true;
    }

    public static void setAgeVerified(boolean verified) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(AGE_VERIFICATION, verified);
        editor.apply();
    }

    public static void saveGcmToken(String token) {
        Logger.debug(LOG_TAG, "saveGcmToken");
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(KEY_GCM_TOKEN, token);
        editor.apply();
    }

    public static String getGcmToken() {
        // Null when no token has been saved. The token value itself is never logged, only the
        // method name.
        String token = getPrefs().getString(KEY_GCM_TOKEN, null);
        Logger.debug(LOG_TAG, "getGcmToken");
        return token;
    }

    public static void saveCustomIPOrHost(String host) {
        Logger.debug(LOG_TAG, "saveCustomIPOrHost: " + host);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(CUSTOM_IP_OR_HOST_KEY, host);
        editor.apply();
    }

    public static String getCustomIpOrHost() {
        // Null when no custom host has been saved.
        String host = getPrefs().getString(CUSTOM_IP_OR_HOST_KEY, null);
        Logger.debug(LOG_TAG, "getCustomIPOrHost: " + host);
        return host;
    }

    public static SearchFilter getSearchFilter() {
        // An empty string is the stored form of "no filter" (see setSearchFilter), so it and a
        // missing key both give null.
        String json = getPrefs().getString(SEARCH_FILTER, "");
        SearchFilter filter = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                filter = gson.fromJson(json, SearchFilter.class);
            } catch (Exception ex) {
                // A stored value that Gson cannot parse is logged and returned as null. The bad
                // value stays stored until a setter overwrites it.
                Logger.error(LOG_TAG, "getSearchFilter failed because: " + ex.getMessage());
            }
        }
        return filter;
    }

    public static void setSearchFilter(SearchFilter filter) {
        if (filter == null) {
            // Null is stored as an empty string instead of removing the key; getSearchFilter maps
            // it back to null.
            getPrefs().edit().putString(SEARCH_FILTER, "").apply();
        } else {
            getPrefs().edit().putString(SEARCH_FILTER, gson.toJson(filter)).apply();
        }
    }

    public static void clearSearchFilter() {
        // Same effect as setSearchFilter(null): the key keeps an empty string.
        setSearchFilter(null);
    }

    public static String getSearchFilterUserName() {
        return getPrefs().getString(SEARCH_FILTER_USER_NAME, null);
    }

    public static void setSearchFilterUserName(String userName) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(SEARCH_FILTER_USER_NAME, userName);
        editor.apply();
    }

    public static String getMissedConnectionCallId() {
        // Null until a call id is stored. Passing null to the setter removes the key, because the
        // editor's putString treats a null value as a remove.
        return getPrefs().getString(MISSED_CONNECTIONS_CALL_ID, null);
    }

    public static void setMissedConnectionCallId(String mcCallId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(MISSED_CONNECTIONS_CALL_ID, mcCallId);
        editor.apply();
    }

    public static String getSearchCallId() {
        return getPrefs().getString(SEARCH_CALL_ID, null);
    }

    public static void setSearchCallId(String callId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(SEARCH_CALL_ID, callId);
        editor.apply();
    }

    public static String getMoreLikeThisCallId() {
        return getPrefs().getString(M9_CALL_ID, null);
    }

    public static void setMoreLikeThisCallId(String callId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(M9_CALL_ID, callId);
        editor.apply();
    }

    public static ProductRatesResponse getProductRates() {
        ProductRatesResponse productRatesResponse = null;
        String json = getPrefs().getString(PRODUCT_RATES, "");
        if (!TextUtils.isEmpty(json)) {
            // Unlike getSearchFilter, Gson parse errors are not caught here and reach the caller.
            productRatesResponse = gson.fromJson(json, ProductRatesResponse.class);
        }
        return productRatesResponse;
    }

    public static void setProductRates(ProductRatesResponse productRatesResponse) {
        if (productRatesResponse == null) {
            // Null is stored as an empty string, which getProductRates reads back as null.
            getPrefs().edit().putString(PRODUCT_RATES, "").apply();
        } else {
            getPrefs().edit().putString(PRODUCT_RATES, gson.toJson(productRatesResponse)).apply();
        }
    }

    public static int getProductRatesDiscountPercentage() {
        int percent = 0;

        // Reads and parses the whole stored response on each call.
        ProductRatesResponse productRatesResponse = getProductRates();
        if (productRatesResponse != null) {

            try {
                // Only the first product rate's discount counts. For example, a value of 0.25
                // gives 25, and 0.333 gives 33 because the int cast truncates. An empty list or a
                // null anywhere along the chain throws; the catch below logs it and 0 is returned.
                percent = (int) ((productRatesResponse.getProductRates().get(0).getDiscount().getValue() * 100.0F));
            } catch (Exception ex) {
                Logger.warn(LOG_TAG, "getProductRatesDiscountPercentage failed: " + ex.getMessage());
            }
        }
        return percent;
    }

    public static Profile getCurrentUserProfile() {
        Profile profile = null;
        String json = getPrefs().getString(CURRENT_USER_PROFILE, "");
        if (!TextUtils.isEmpty(json)) {
            // Parse errors are not caught here. An empty string or a missing key gives null.
            profile = gson.fromJson(json, Profile.class);
        }
        return profile;
    }

    public static void setCurrentUserProfile(Profile profile) {
        if (profile == null) {
            // Null clears only the profile JSON; the Match Phone purchase flag keeps its last
            // value.
            getPrefs().edit().putString(CURRENT_USER_PROFILE, "").apply();
        } else {
            SharedPreferences.Editor editor = getPrefs().edit();
            // The same editor is applied twice. This apply stores the JSON, and the apply below
            // adds the purchase flag that MatchTalkFlow derives from the profile's Match Phone
            // status.
            editor.putString(CURRENT_USER_PROFILE, gson.toJson(profile)).apply();
            editor.putBoolean(MATCHPHONE_PURCHASED, MatchTalkFlow.hasPurchasedMatchPhone(profile.getMatchPhoneStatus()));
            editor.apply();
        }
    }

    public static UserProfile getCurrentUserProfileG4() {
        UserProfile profile = null;
        String json = getPrefs().getString(CURRENT_USER_PROFILE2, "");
        if (!TextUtils.isEmpty(json)) {
            // UserProfile counterpart of getCurrentUserProfile; it reads its own key, and parse
            // errors likewise reach the caller.
            profile = gson.fromJson(json, UserProfile.class);
        }
        return profile;
    }

    public static void setCurrentUserProfileG4(UserProfile userProfile) {
        if (userProfile == null) {
            Logger.warn(LOG_TAG, "setCurrentUserProfileG4 -> remove");
            getPrefs().edit().putString(CURRENT_USER_PROFILE2, "").apply();
        } else {
            // Logs the entire profile as JSON at warn level before storing it.
            Logger.warn(LOG_TAG, "setCurrentUserProfile: " + gson.toJson(userProfile));
            // Checks both levels for null, so the age-range log line below cannot throw.
            if (userProfile.getFullProfile() != null && userProfile.getFullProfile().getSeekProfile() != null) {
                Logger.warn(LOG_TAG, "setCurrentUserProfileG4: lowerAge=" + userProfile.getFullProfile().getSeekProfile().getLowerAge() + ", upperAge=" + userProfile.getFullProfile().getSeekProfile().getUpperAge());
            } else {
                Logger.warn(LOG_TAG, "setCurrentUserProfileG4: getFullProfile or getSeekProfile is null");
            }

            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString(CURRENT_USER_PROFILE2, gson.toJson(userProfile)).apply();
            // The raw status goes through MatchPhoneStatus.fromValue and
            // MatchTalkFlow.isMatchPhonePurchased. setCurrentUserProfile instead passes its status
            // straight to hasPurchasedMatchPhone.
            editor.putBoolean(MATCHPHONE_PURCHASED, MatchTalkFlow.isMatchPhonePurchased(MatchPhoneStatus.fromValue(userProfile.getMatchPhoneStatus())));
            editor.apply();
        }
    }

    public static void savePhotoUploadTime() {
        // Stores the current time, so hasProfilePhoto returns true for the next 24 hours whatever
        // the stored profile says.
        setLastPhotoUploadTime(System.currentTimeMillis());
    }

    public static void resetPhotoUploadTime() {
        // Zero puts the upload window at the epoch, so isPhotoUploadWithinLastDay returns false
        // from then on.
        setLastPhotoUploadTime(0L);
    }

    public static boolean hasProfilePhoto() {
        Profile profile = getCurrentUserProfile();
        // True for an upload within the last day. Otherwise true only for a stored profile whose
        // photo URL is non-null and does not contain "man80". A null profile or a null URL can
        // count only through the upload time.
        return isPhotoUploadWithinLastDay() || (profile != null && profile.getPhotoUrl() != null && !profile.getPhotoUrl().contains("man80"));
    }

    private static boolean isPhotoUploadWithinLastDay() {
        // The window is inclusive. With an upload at time T, this returns true up to and including
        // T plus 86,400,000 ms, and false after that.
        return System.currentTimeMillis() <= (getLastPhotoUploadTime() + TimeUnit.DAYS.toMillis(1));
    }

    private static void setLastPhotoUploadTime(long millis) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(LAST_PHOTO_UPLOAD, millis);
        editor.apply();
    }

    private static long getLastPhotoUploadTime() {
        return getPrefs().getLong(LAST_PHOTO_UPLOAD, 0);
    }

    /**
     * Decides and records in one step, so a call made just to check still uses up a showing when
     * it returns true.
     */
    public static boolean shouldShowUpgradeSixMonthDialog() {
        long currTime = System.currentTimeMillis();
        // Returns false for good once the stored count reaches
        // AppConstants.MAX_UPGRADE_DIALOG_DISPLAY_TIMES.
        if (getUpgradeSixMonthDialogDisplayedTimes() >= AppConstants.MAX_UPGRADE_DIALOG_DISPLAY_TIMES) {
            return false;
        }

        // Allows at most one showing per 24 hours, and a stored time of 0 lets the first call
        // through. For example, after a showing at T, a call at T plus 23 hours gets false, and
        // one at T plus 25 hours gets true and stores the new time.
        if (currTime < (getLastUpgradeSixMonthDialogDisplayedTime() + TimeUnit.DAYS.toMillis(1))) {
            return false;
        }
        setLastUpgradeSixMonthDialogDisplayedTime(currTime);
        // Rereads the count and adds one, so the first showing stores 1 and the second stores 2.
        setUpgradeSixMonthDialogDisplayedTimes(getUpgradeSixMonthDialogDisplayedTimes() + 1);
        return true;
    }

    private static void setLastUpgradeSixMonthDialogDisplayedTime(long millis) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(LAST_UPGRADE_6MONTH_DIALOG_DISPLAYED, millis);
        editor.apply();
    }

    private static long getLastUpgradeSixMonthDialogDisplayedTime() {
        return getPrefs().getLong(LAST_UPGRADE_6MONTH_DIALOG_DISPLAYED, 0);
    }

    private static void setUpgradeSixMonthDialogDisplayedTimes(int times) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(LAST_UPGRADE_6MONTH_DIALOG_DISPLAYED_TIMES, times);
        editor.apply();
    }

    private static int getUpgradeSixMonthDialogDisplayedTimes() {
        return getPrefs().getInt(LAST_UPGRADE_6MONTH_DIALOG_DISPLAYED_TIMES, 0);
    }

    /**
     * synchronized on the class, so this read and setCurrentUser never run at the same time as
     * each other or as the other synchronized methods here.
     */
    public static synchronized CurrentUser getCurrentUser() {
        CurrentUser user = null;
        String json = getPrefs().getString(CURRENT_USER, "");
        if (!TextUtils.isEmpty(json)) {
            // Parse errors are not caught. An empty string or a missing key gives null.
            user = gson.fromJson(json, CurrentUser.class);
        }
        return user;
    }

    public static synchronized void setCurrentUser(CurrentUser user) {
        if (user == null) {
            // Null is stored as an empty string, which getCurrentUser reads back as null.
            getPrefs().edit().putString(CURRENT_USER, "").apply();
        } else {
            getPrefs().edit().putString(CURRENT_USER, gson.toJson(user)).apply();
        }
    }

    public static ProPurchasesStatus getProPurchasesStatus() {
        ProPurchasesStatus satus = null;
        String json = getPrefs().getString(PRO_PURCHASES_STATUS, "");
        if (!TextUtils.isEmpty(json)) {
            // Gson parse errors reach the caller. An empty string or a missing key leaves the
            // result null.
            satus = gson.fromJson(json, ProPurchasesStatus.class);
        }
        return satus;
    }

    public static void setProPurchasesStatus(ProPurchasesStatus status) {
        if (status == null) {
            getPrefs().edit().putString(PRO_PURCHASES_STATUS, "").apply();
        } else {
            getPrefs().edit().putString(PRO_PURCHASES_STATUS, gson.toJson(status)).apply();
        }
    }

    public static boolean hasProfilePro() {
        boolean hasPro = false;
        ProPurchasesStatus status = getProPurchasesStatus();
        // No stored status means no Profile Pro, so the result is false.
        if (status != null) {
            hasPro = status.hasProfilePro();
        }
        return hasPro;
    }

    public static void setAgeVerificationNeeded(boolean ageVerificationNeeded) {
        // Reads, changes and rewrites the stored profile. The write goes back through
        // setCurrentUserProfile, so the Match Phone purchase flag is rewritten too.
        Profile profile = getCurrentUserProfile();
        profile.setAgeVerificationNeeded(ageVerificationNeeded);
        setCurrentUserProfile(profile);
    }

    public static boolean isAgeVerificationNeeded() {
        Profile profile = getCurrentUserProfile();
        // False when no profile is stored.
        return profile != null ? profile.isAgeVerificationNeeded() : false;
    }

    public static String getLastVersionName() {
        String versionName = getPrefs().getString(LAST_VERSION_NAME, null);
        Logger.debug(LOG_TAG, "getLastVersionName: " + versionName);
        return versionName;
    }

    public static void setLastVersionName(String versionName) {
        Logger.debug(LOG_TAG, "setLastVersionName: " + versionName);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(LAST_VERSION_NAME, versionName);
        editor.apply();
    }

    public static int getAppLaunchCounter() {
        int launchCounter = getPrefs().getInt(APP_LAUNCH_COUNTER, 0);
        Logger.debug(LOG_TAG, "getAppLaunchCounter: " + launchCounter);
        return launchCounter;
    }

    public static void setAppLaunchCounter(int launchCounter) {
        Logger.debug(LOG_TAG, "setAppLaunchCounter: " + launchCounter);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(APP_LAUNCH_COUNTER, launchCounter);
        editor.apply();
    }

    public static void onAppLaunched(BaseActivity activity) {
        // Order matters: checkAppVersion may first reset the counter to 0, so the first launch of
        // a new version ends at 1 instead of continuing the old count.
        checkAppVersion(activity);
        setAppLaunchCounter(getAppLaunchCounter() + 1);
    }

    public static int getRatingDialog4054Counter() {
        int counter = getPrefs().getInt(RATING_DIALOG_4054_COUNTER, 0);
        Logger.debug(LOG_TAG, "getRatingDialog4054Counter: " + counter);
        return counter;
    }

    public static void setRatingDialog4054Counter(int counter) {
        Logger.debug(LOG_TAG, "setRatingDialog4054Counter: " + counter);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(RATING_DIALOG_4054_COUNTER, counter);
        editor.apply();
    }

    public static void incrementRatingDialog4054Counter() {
        // Starts from 0 when the counter was never set, so the first call stores 1.
        setRatingDialog4054Counter(getRatingDialog4054Counter() + 1);
    }

    public static int getDiscoverInterstitialCounter() {
        return getPrefs().getInt(DISCOVER_INTERSTITIAL_COUNTER, 0);
    }

    public static void setDiscoverInterstitialCounter(int counter) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(DISCOVER_INTERSTITIAL_COUNTER, counter);
        editor.apply();
    }

    public static void incrementDiscoverInterstitialCounter() {
        // Starts from 0 when the counter was never set, so the first call stores 1.
        setDiscoverInterstitialCounter(getDiscoverInterstitialCounter() + 1);
    }

    public static boolean shouldDisplayRating4054DialogOnResume() {
        boolean shouldDisplayDialog = getPrefs().getBoolean(SHOULD_DISPLAY_RATING_DIALOG_4054_ON_RESUME, false);
        Logger.debug(LOG_TAG, "shouldDisplayRating4054DialogOnResume: " + shouldDisplayDialog);
        return shouldDisplayDialog;
    }

    public static void setShouldDisplayRating4054DialogOnResume(boolean shouldDisplayDialog) {
        Logger.debug(LOG_TAG, "setShouldDisplayRating4054DialogOnResume: " + shouldDisplayDialog);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(SHOULD_DISPLAY_RATING_DIALOG_4054_ON_RESUME, shouldDisplayDialog);
        editor.apply();
    }

    public static boolean hasDisplayedRating4054DialogForThisAppVersion() {
        // Nothing in this class resets this flag when the version changes; checkAppVersion resets
        // only the launch counter and the version name.
        boolean hasDisplayedDialog = getPrefs().getBoolean(HAS_DISPLAYED_RATING_DIALOG_4054_THIS_APP_VERSION, false);
        Logger.debug(LOG_TAG, "hasDusplayedRating4054DialogForThisAppVersion: " + hasDisplayedDialog);
        return hasDisplayedDialog;
    }

    public static void setHasDisplayedRating4054DialogForThisAppVersion(boolean hasDisplayedDialog) {
        Logger.debug(LOG_TAG, "setHasDisplayedRating4054DialogForThisAppVersion: " + hasDisplayedDialog);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(HAS_DISPLAYED_RATING_DIALOG_4054_THIS_APP_VERSION, hasDisplayedDialog);
        editor.apply();
    }

    private static void checkAppVersion(Context context) {
        try {
            // The installed version comes from PackageManager. A null stored name, as on a first
            // run, also counts as a change.
            String currentVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String lastVersionName = getLastVersionName();
            if (lastVersionName == null || (!lastVersionName.equals(currentVersionName))) {
                Logger.debug(LOG_TAG, "New version name: " + currentVersionName + " -----> reset app launch counter");
                // Only an upgrade from exactly "17.01.00" clears the stored search filter; other
                // version changes keep it.
                if ("17.01.00".equals(lastVersionName)){
                    setSearchFilter(null); //search filters
                }
                // Stores the new name before resetting the counter, so later launches of the same
                // version skip this block and keep counting.
                setLastVersionName(currentVersionName);
                setAppLaunchCounter(0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setTopSpotLastKnownCount(int counter) {
        Logger.debug(LOG_TAG, "setTopSpotLastKnownCount: " + counter);
        SharedPreferences.Editor editor = getPrefs().edit();
        // Writes the exact prefix key, which clearTopSpotCounters also removes.
        editor.putInt(TOPTOP_COUNTER, counter);
        editor.apply();
    }

    public static void setBoostCount(int counter) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // This class has no getter for the boost count; the key is write-only here.
        editor.putInt(BOOST_COUNT, counter);
        editor.apply();
    }

    public static long getNumberOfCelebrationItems() {
        // Stored as an int and widened to long. Reads 0 when unset.
        return getPrefs().getInt(NUMBER_OF_M9_PROFILE_ENGAGEMENT_CELEBRATION_ITEMS, 0);
    }

    public static int getSubscriptionDiscountDisplayedDay() {
        // Returns whatever day number the caller stored, or 0 when none was stored, so a
        // comparison with today's number is left to the caller.
        return getPrefs().getInt(DAY_WHEN_SUSCRIPTION_DISCOUNT_WAS_DISPLAYED, 0);
    }

    public static void setSubscriptionDiscountDisplayedDay(int day) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(DAY_WHEN_SUSCRIPTION_DISCOUNT_WAS_DISPLAYED, day);
        editor.apply();
    }

    public static int getMissedConnectionDisplayedDay() {
        return getPrefs().getInt(DAY_WHEN_MISSED_CONNECT_WAS_DISPLAYED_TODAY, 0);
    }

    public static void setMissedConnectionDisplayedDay(int day) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(DAY_WHEN_MISSED_CONNECT_WAS_DISPLAYED_TODAY, day);
        editor.apply();
    }

    public static void setCoachingMessageBoxDisplayedDay(int day) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // This class has no getter for the coaching displayed and dismissed days; both keys are
        // only written here.
        editor.putInt(COACHING_MESSAGE_BOX_DISPLAYED_DAY, day);
        editor.apply();
    }

    public static void setCoachingMessageBoxDismissedDay(int day) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(COACHING_MESSAGE_BOX_DISMISSED_DAY, day);
        editor.apply();
    }

    public static int getMissedConnectionDisplayedTimes() {
        return getPrefs().getInt(DAY_WHEN_MISSED_CONNECT_WAS_DISPLAYED_TIMES, 0);
    }

    public static void setMissedConnectionDisplayedTimes(int times) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(DAY_WHEN_MISSED_CONNECT_WAS_DISPLAYED_TIMES, times);
        editor.apply();
    }

    public static void incrementMissedConnectionDisplayedTimes() {
        // Starts from 0 when never set, so the first call stores 1.
        setMissedConnectionDisplayedTimes(getMissedConnectionDisplayedTimes() + 1);
    }

    private static int getMatchPhoneDialogDisplayedTimes() {
        // Private, so this count changes only through incrementMatchPhoneDialogDisplayedTimes.
        return getPrefs().getInt(DAY_WHEN_MATCHPHONE_DIALOG_WAS_DISPLAYED_TODAY, 0);
    }

    private static void setMatchPhoneDialogDisplayedTimes(int times) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(DAY_WHEN_MATCHPHONE_DIALOG_WAS_DISPLAYED_TODAY, times);
        editor.apply();
    }

    public static void incrementMatchPhoneDialogDisplayedTimes() {
        setMatchPhoneDialogDisplayedTimes(getMatchPhoneDialogDisplayedTimes() + 1);
    }

    public static int getInt(String whichDay) {
        // Generic int read for any key, including the public keys above; a missing key reads as 0.
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return getPrefs().getInt(whichDay, 0);
    }

    public static void putInt(String whichDay, int todayDate) {
        // Generic write of an int under any key, applied in the background like most setters here.
        getPrefs().edit().putInt(whichDay, todayDate).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is ignored here. Most other setters here use apply.
        getPrefs().edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences getPrefs() {
        // No null check: this is where a missing init call first fails.
        return prefs;
    }

    public static void clearTopSpotCounters() {
        // Walks all stored entries and removes each key that starts with TOPTOP_COUNTER, using a
        // separate editor and apply for each key.
        Map<String, ?> allSharedPreferences = getPrefs().getAll();

        if (allSharedPreferences == null) {
            return;
        }

        for (Map.Entry<String, ?> sharedPreference : allSharedPreferences.entrySet()) {

            // Skips null entries and null keys so startsWith below cannot throw.
            if (sharedPreference == null || sharedPreference.getKey() == null) {
                continue;
            }

            final String sharedPreferenceKey = sharedPreference.getKey();

            if (sharedPreferenceKey.startsWith(TOPTOP_COUNTER)) {
                try {
                    // An exception while removing one key is swallowed, so the remaining matching
                    // keys are still removed.
                    getPrefs().edit().remove(sharedPreferenceKey).apply();
                } catch (Exception ignored) {
                    // No need to log.
                }
            }
        }

    }

    public static void setPreviousUserId(String userId) {
        // This class has no getter for the previous user id; the key is only written here.
        Logger.debug(LOG_TAG, "setPreviousUserId: " + userId);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(PREVIOUS_USER_ID, userId);
        editor.apply();
    }

    public static boolean isAppInForeground() {
        boolean isinForeground = getPrefs().getBoolean(APP_IS_IN_FOREGROUND, false);
        // Logged at info level. Reads false when unset.
        Logger.info(LOG_TAG, "isAppInForeground: " + isinForeground);
        return isinForeground;
    }

    /**
     * Set at process start (false): no activity has started yet, so the app counts as not in the
     * foreground until ForegroundTracker sees the first one.
     */
    public static void setStartupFlag(boolean isInForeground) {
        setAppInForeground(isInForeground);
    }

    public static void setAppInForeground(boolean isInForeground) {
        // The flag is persisted, so it outlives the process until the next write.
        Logger.info(LOG_TAG, "setAppInForeground: " + isInForeground);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(APP_IS_IN_FOREGROUND, isInForeground);
        editor.apply();
    }

    public static UUID getUniqueAppInstallInstanceId() {
        UUID uuid;
        SharedPreferences sharedPref = getPrefs();

        // Checks for the key instead of using a default, so only a missing key leads to a new id.
        // A stored string that is not a valid UUID makes fromString throw
        // IllegalArgumentException.
        if (sharedPref.contains(APP_UNIQUE_INSTALL_INSTANCE)) {
            uuid = UUID.fromString(sharedPref.getString(APP_UNIQUE_INSTALL_INSTANCE, null));
        } else {
            // Generated on first use and stored. Later calls return the same id until the key is
            // removed from the file.
            uuid = UUID.randomUUID();
            saveUniqueAppInstallInstanceId(uuid);
        }

        Logger.debug(LOG_TAG, "getUniqueAppInstallInstanceId: " + uuid.toString());
        return uuid;
    }

    /** The id of this install: made once (a random UUID), then kept in the preferences. */
    public static UUID getInstallInstanceId() {
        return getUniqueAppInstallInstanceId();
    }

    private static void saveUniqueAppInstallInstanceId(UUID sessionId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(APP_UNIQUE_INSTALL_INSTANCE, sessionId.toString());
        editor.apply();
    }

    public static int getAppTrackingCounter() {
        // Reads 0 when the counter was never set.
        int trackingCounter = getPrefs().getInt(APP_TRACKING_COUNTER, 0);
        Logger.debug(LOG_TAG, "getAppTrackingCounter: " + trackingCounter);
        return trackingCounter;
    }

    public static void setAppTrackingCounter(int trackingCounter) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(APP_TRACKING_COUNTER, trackingCounter);
        editor.apply();
    }

    public static boolean hasVerifiedMatchPhoneNumber() {
        // Reads false until setVerifiedMatchPhoneNumber stores a value.
        boolean verifiedMatchPhone = getPrefs().getBoolean(MATCHPHONE_VERIFIED, false);
        Logger.debug(LOG_TAG, "hasVerifiedMatchPhoneNumber: " + verifiedMatchPhone);
        return verifiedMatchPhone;
    }

    public static void setVerifiedMatchPhoneNumber(boolean verified) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(MATCHPHONE_VERIFIED, verified);
        editor.apply();
    }

    public synchronized static boolean hasPurchasedMatchPhone() {
        // Shares the class lock with setPurchasedMatchPhone. setCurrentUserProfile,
        // setCurrentUserProfileG4 and setMatchPhoneStatus also write this key, and the last write
        // wins.
        boolean hasPurchased = getPrefs().getBoolean(MATCHPHONE_PURCHASED, false);
        Logger.debug(LOG_TAG, "hasPurchasedMatchphone: " + hasPurchased);
        return hasPurchased;
    }

    public synchronized static void setPurchasedMatchPhone(boolean purchased) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(MATCHPHONE_PURCHASED, purchased);
        editor.apply();
    }

    public static void setBoostRunning(boolean isRunning) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // This class has no getter for the boost-running flag.
        editor.putBoolean(BOOST_RUNNING, isRunning);
        editor.apply();
    }

    public static void setCanRedeemProfileProLite(boolean canRedeem) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(CAN_REDEEM_PROFILE_PRO_LITE, canRedeem);
        editor.apply();
    }

    public static boolean canRedeemProfileProLite() {
        // Goes through the generic getBoolean with the same default, false.
        return getBoolean(CAN_REDEEM_PROFILE_PRO_LITE, false);
    }

    public static void setSmsVerificationViewed(boolean isViewed) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(VIEWED_SMS_VERIFICATION, isViewed);
        editor.apply();
    }

    public static boolean hasViewedSmsVerification() {
        // Goes through the generic getBoolean, so it reads false until setSmsVerificationViewed
        // stores a value.
        return getBoolean(VIEWED_SMS_VERIFICATION, false);
    }

    public static void setDisplayedNewLookTutorial(boolean displayed) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(DISPLAYED_NEW_LOOK_TUTORIAL, displayed);
        editor.apply();
    }

    public static boolean hasDisplayedNewLookTutorial() {
        boolean hasDisplayedNewLook = getPrefs().getBoolean(DISPLAYED_NEW_LOOK_TUTORIAL, false);
        Logger.debug(LOG_TAG, "hasDisplayedNewLookTutorial: " + hasDisplayedNewLook);
        return hasDisplayedNewLook;
    }

    public static void setSmsCapture(boolean smsEnabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(GOAL_CAPTURE, smsEnabled);
        editor.apply();
    }

    public static boolean isSmsCapture() {
        // Reads false until setSmsCapture stores a value.
        return getPrefs().getBoolean(GOAL_CAPTURE, false);
    }

    public static boolean hasSeenDailyMatchesOtherTransition() {
        return getBoolean(DAILY_MATCHES_OTHER_TRANSITION_SEEN, false);
    }

    public static void setDailyMatchesOtherTransitionSeen() {
        // A one-way flag, committed synchronously through putBoolean; nothing here sets it back to
        // false.
        putBoolean(DAILY_MATCHES_OTHER_TRANSITION_SEEN, true);
    }

    //
    // Names the screens use for the accessors above
    //

    /** The stored own profile (same as getCurrentUserProfile). */
    public static Profile getProfile() {
        // Parse errors from the stored JSON reach the caller here too.
        return getCurrentUserProfile();
    }

    /** Stores the own profile (same as setCurrentUserProfile). */
    public static void saveProfile(Profile profile) {
        // Also rewrites the Match Phone purchase flag, as setCurrentUserProfile does.
        setCurrentUserProfile(profile);
    }

    /** Same as setCurrentUserVisibility. */
    public static void setUserVisibility(int visibility) {
        setCurrentUserVisibility(visibility);
    }

    /** Same as setCurrentUserVisibility. */
    public static void setProfileVisibility(int visibility) {
        setCurrentUserVisibility(visibility);
    }

    /** Same as getUserVisibility. */
    public static int getProfileVisibility() {
        // Reads 1 when no visibility has been stored.
        return getUserVisibility();
    }

    /** Same as getSearchFilterUserName. */
    public static String getSearchFilterUsername() {
        return getSearchFilterUserName();
    }

    /** Same as enrolledForMissedConnection. */
    public static boolean isEnrolledForMissedConnection() {
        return enrolledForMissedConnection();
    }

    /** Same as setLocationPermissionResult. */
    public static void setLocationPermissionGranted(boolean granted) {
        setLocationPermissionResult(granted);
    }

    /** Same as setSmartInboxInterstitial. */
    public static void setSmartInboxInterstitialShown(boolean shown) {
        setSmartInboxInterstitial(shown);
    }

    /** The push (GCM/Firebase) token; same as getGcmToken. */
    public static String getPushToken() {
        // Null when no token has been saved.
        return getGcmToken();
    }

    /** Same as incrementMatchPhoneDialogDisplayedTimes. */
    public static void incrementMatchPhoneDisplayedTimes() {
        incrementMatchPhoneDialogDisplayedTimes();
    }

    /** Same as getSubscriptionDiscountDisplayedDay. */
    public static int getSubscriptionDiscountDisplayDay() {
        return getSubscriptionDiscountDisplayedDay();
    }

    /** Same as setSubscriptionDiscountDisplayedDay. */
    public static void setSubscriptionDiscountDisplayDay(int day) {
        setSubscriptionDiscountDisplayedDay(day);
    }

    /** Same as getInt: a missing key reads as 0. */
    public static int getInt2(String key) {
        return getInt(key);
    }

    /** Same as hasProfilePro: true when the stored purchase status includes Profile Pro. */
    public static boolean hasProPurchase() {
        return hasProfilePro();
    }

    /** The discount of the stored product rates, in percent (same as getProductRatesDiscountPercentage). */
    public static int getCommunicationsDiscountPercentage() {
        // For example, a stored first discount of 0.25 gives 25, and any failure along the chain
        // gives 0.
        return getProductRatesDiscountPercentage();
    }

    /**
     * True while the member has a profile photo, so photo prompts after a like are not needed
     * (see hasProfilePhoto).
     */
    public static boolean isPhotoUploadAllowed() {
        // Depends on the current time, so the result can change from true to false 24 hours after
        // an upload without any write.
        return hasProfilePhoto();
    }

    /**
     * After the primary photo was deleted: a recent upload no longer counts as a profile photo.
     */
    public static void onPrimaryPhotoDeleted() {
        resetPhotoUploadTime();
    }

    /**
     * True when the stored own profile has private mode (bought): its private mode status is known
     * and is not "EligibleToPurchase".
     */
    public static boolean hasCurrentUserProfileFlag() {
        Profile profile = getCurrentUserProfile();
        // A missing profile counts like an empty status.
        String status = profile != null ? profile.getPrivateModeStatus() : null;
        // A null or empty status gives false. The comparison ignores case, so "eligibletopurchase"
        // also gives false, and any other non-empty status gives true.
        return !TextUtils.isEmpty(status) && !"EligibleToPurchase".equalsIgnoreCase(status);
    }

    /** Phone verification is offered until the member's phone number is verified. */
    public static boolean isPhoneVerificationAvailable() {
        // The inverse of the stored verified flag, so it returns true until
        // setVerifiedMatchPhoneNumber(true) is called.
        return !hasVerifiedMatchPhoneNumber();
    }

    /** Same as setVerifiedMatchPhoneNumber. */
    public static void setMatchPhoneVerified(boolean verified) {
        setVerifiedMatchPhoneNumber(verified);
    }

    /** Same as setDisplayedNewLookTutorial. */
    public static void setNewLookTutorialDisplayed(boolean displayed) {
        setDisplayedNewLookTutorial(displayed);
    }

    /** Same as isSmsCapture. */
    public static boolean isSmsCaptureEnabled() {
        return isSmsCapture();
    }

    /**
     * Same as shouldShowUpgradeSixMonthDialog, including its side effect: a true answer counts as
     * a showing.
     */
    public static boolean tryShowSixMonthUpgradeDialog() {
        return shouldShowUpgradeSixMonthDialog();
    }

    /** Same as getNumberOfCelebrationItems. */
    public static long getCloseTheLoopCelebrationItemCount() {
        // Reads 0 when unset.
        return getNumberOfCelebrationItems();
    }

    /** Same as putInt. */
    public static void setInt(String key, int value) {
        // Writes through putInt, so the value is applied in the background, not committed.
        putInt(key, value);
    }

    /**
     * Mirrors the member's Match Phone status (its wire value) into the purchase flag, as storing
     * the profile does.
     */
    public static void setMatchPhoneStatus(String status) {
        // Changes only the purchase flag, through the synchronized setter; no profile is stored.
        // The status string goes to MatchTalkFlow.hasPurchasedMatchPhone unchanged.
        setPurchasedMatchPhone(MatchTalkFlow.hasPurchasedMatchPhone(status));
    }
}
