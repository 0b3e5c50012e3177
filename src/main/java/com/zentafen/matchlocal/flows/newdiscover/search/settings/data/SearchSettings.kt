/*
 * Keeps the Discover search filters in one private SharedPreferences file, with separate entries
 * for each user profile. When a key has never been written, the value falls back to a defaults
 * object built once at construction from the saved profile, the current user and the fine-location
 * permission. Every getter and setter pair goes through PrefsStore, which adds the current numeric
 * profile id to the key. The zip code and the active city code both depend on the
 * use-current-location flag. With that flag on, the zip code comes from the location cached in
 * Realm; with it off, it comes from the saved preference.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.data

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zentafen.android.networklib.common.GenderMapper
import com.zentafen.android.networklib.model.Profile
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.data.cache.LocationCache
import com.zentafen.matchlocal.prefs.AppPreferences
import io.realm.Realm

/**
 * Stores and retrieves all search filter values for the Discover search flow.
 */
class SearchSettings(private val app: Application) {
    /**
     * All reads and writes go through this wrapper, so every key is tied to whichever profile id
     * is current at the moment of the call.
     */
    private val prefs = PrefsStore(app)
    /**
     * Built once when the object is created, so later changes to the profile or the location
     * permission only show up in a new SearchSettings.
     */
    private val defaults = createDefaults()
    private var pendingZip = ""

    /**
     * The fallback is the set parsed from the profile's seek fields. Because SharedPreferences
     * returns its own set instance, callers must not modify the result.
     */
    fun getAnswers(): Set<String> = prefs.getStringSet(ANSWERS_KEY, defaults.getAnswers())
    /**
     * Unlike the other setters, this write goes through commit, so it reaches disk before the call
     * returns.
     */
    fun setAnswers(answers: Set<String>) = prefs.setStringSet(ANSWERS_KEY, answers)

    fun isPhotosOnly(): Boolean = prefs.getBoolean(PHOTOS_ONLY_KEY, defaults.isPhotosOnly())
    fun setPhotosOnly(photosOnly: Boolean) = prefs.setBoolean(PHOTOS_ONLY_KEY, photosOnly)

    fun isOnlineOnly(): Boolean = prefs.getBoolean(ONLINE_ONLY_KEY, defaults.isOnlineOnly())
    fun setOnlineOnly(onlineOnly: Boolean) = prefs.setBoolean(ONLINE_ONLY_KEY, onlineOnly)

    fun isUseCurrentLocation(): Boolean =
        prefs.getBoolean(USE_CURRENT_LOCATION_KEY, defaults.isUseCurrentLocation())
    fun setUseCurrentLocation(useCurrentLocation: Boolean) =
        prefs.setBoolean(USE_CURRENT_LOCATION_KEY, useCurrentLocation)

    /**
     * With no stored value, both gender getters return the codes GenderMapper derives from the
     * current user's gender and seek gender.
     */
    fun getGender(): Int = prefs.getInt(GENDER_KEY, defaults.getGender())
    fun setGender(gender: Int) = prefs.setInt(GENDER_KEY, gender)

    fun getSeekGender(): Int = prefs.getInt(SEEK_GENDER_KEY, defaults.getSeekGender())
    fun setSeekGender(gender: Int) = prefs.setInt(SEEK_GENDER_KEY, gender)

    /**
     * With no profile, the age range defaults to 18 through 70.
     */
    fun getLowerAge(): Int = prefs.getInt(LOWER_AGE_KEY, defaults.getLowerAge())
    fun setLowerAge(age: Int) = prefs.setInt(LOWER_AGE_KEY, age)

    fun getUpperAge(): Int = prefs.getInt(UPPER_AGE_KEY, defaults.getUpperAge())
    fun setUpperAge(age: Int) = prefs.setInt(UPPER_AGE_KEY, age)

    /**
     * Heights are whole inches, computed as feet * 12 + inches, so 5 feet 6 inches is stored as
     * 66.
     */
    fun getLowerHeight(): Int = prefs.getInt(LOWER_HEIGHT_KEY, defaults.getLowerHeight())
    fun setLowerHeight(height: Int) = prefs.setInt(LOWER_HEIGHT_KEY, height)

    fun getUpperHeight(): Int = prefs.getInt(UPPER_HEIGHT_KEY, defaults.getUpperHeight())
    fun setUpperHeight(height: Int) = prefs.setInt(UPPER_HEIGHT_KEY, height)

    /**
     * Returns the profile's seek zip code, or "" without a profile, ignoring both the saved value
     * and the location setting.
     */
    fun getDefaultZipCode(): String = defaults.getZipCode()

    /**
     * Returns the zip code in effect: the stored location's postal code when the
     * current location is used, otherwise the saved one.
     */
    fun getZipCode(): String {
        // This flag is either the stored value or, if never set, whether fine location was granted
        // at construction.
        return if (isUseCurrentLocation()) {
            getLocationZipCode()
        } else {
            prefs.getString(ZIPCODE_KEY, defaults.getZipCode())
        }
    }

    /**
     * Opens the default Realm instance only long enough to read the cached location, then closes
     * it before returning the zip.
     */
    private fun getLocationZipCode(): String {
        val realm = Realm.getDefaultInstance()
        val location = LocationCache.getLocation(realm)
        // If no location is cached, this uses the same saved-or-default zip as the non-location
        // branch of getZipCode.
        val zip = if (location != null) location.postalCode else prefs.getString(ZIPCODE_KEY, defaults.getZipCode())
        realm.close()
        return zip
    }

    fun getDistance(): Int = prefs.getInt(DISTANCE_KEY, defaults.getDistance())
    fun setDistance(distance: Int) = prefs.setInt(DISTANCE_KEY, distance)

    /**
     * Sort order and card size take their defaults from here, not from the defaults holder.
     */
    fun getSortOrder(): Int = prefs.getInt(SORT_ORDER_KEY, SortOrder.OriginalOrder.value)
    fun setSortOrder(sortOrder: Int) = prefs.setInt(SORT_ORDER_KEY, sortOrder)

    fun isLargeCards(): Boolean = prefs.getBoolean(LARGE_CARDS_KEY, true)
    fun setLargeCards(largeCards: Boolean) = prefs.setBoolean(LARGE_CARDS_KEY, largeCards)

    // City fields
    fun getSeekCity(): String = prefs.getString(SEEK_CITY_KEY, "")
    /**
     * The four city values default to an empty string. getActiveCityCode uses the seek pair when
     * current location is off and the current pair when it is on.
     */
    fun setSeekCity(city: String) = prefs.setString(SEEK_CITY_KEY, city)

    fun getSeekCityCode(): String = prefs.getString(SEEK_CITY_CODE_KEY, "")
    fun setSeekCityCode(code: String) = prefs.setString(SEEK_CITY_CODE_KEY, code)

    fun getCurrentCity(): String = prefs.getString(CURRENT_CITY_KEY, "")
    fun setCurrentCity(city: String) = prefs.setString(CURRENT_CITY_KEY, city)

    fun getCurrentCityCode(): String = prefs.getString(CURRENT_CITY_CODE_KEY, "")
    fun setCurrentCityCode(code: String) = prefs.setString(CURRENT_CITY_CODE_KEY, code)

    /** Returns the city code currently in effect, depending on location setting. */
    fun getActiveCityCode(): String =
        if (isUseCurrentLocation()) getCurrentCityCode() else getSeekCityCode()

    /**
     * Formats a height in inches to feet'inches" display string.
     */
    object HeightFormatter {
        // Integer division splits the inches, e.g. 74 gives 6 and 2, formatted as 6' 2" with a
        // space after the apostrophe.
        fun formatHeight(height: Int): String {
            val feet = height / 12
            val inches = height % 12
            return "$feet' $inches\""
        }
    }

    /**
     * Any field missing from the profile falls back to a fixed value. The photos-only default is
     * true and the online-only default is false.
     */
    private fun createDefaults(): SearchSettingsDefaults {
        val profile = AppPreferences.getCurrentUserProfile()
        val currentUser = CurrentUser.getCurrentUser()

        // Without a saved profile, the answers default to an empty set.
        val answers = if (profile != null) parseAnswers(profile) else mutableSetOf()
        // For example, a 6 ft 2 in maximum gives 74. Without a profile it is 96, and any value
        // above HEIGHT_CAP is cut down to it.
        val rawUpper = if (profile != null) profile.seekHeightMaxFeet * 12 + profile.seekHeightMaxInches else 96

        // The lower height is raised to at least 36 (2 ft 6 in becomes 36, not 30). The distance
        // falls back to 50 when the profile's value is null or 0.
        return SearchSettingsDefaults(
            answers = answers,
            photosOnly = true,
            onlineOnly = false,
            useCurrentLocation = PrefsStore.PrefsKeyHelper.hasPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, app
            ),
            gender = GenderMapper.toGenderCode(currentUser.gender),
            seekGender = GenderMapper.toGenderCode(currentUser.seekGender),
            lowerAge = profile?.seekAgeMin ?: 18,
            upperAge = profile?.seekAgeMax ?: 70,
            lowerHeight = if (profile != null) {
                (profile.seekHeightMinFeet * 12 + profile.seekHeightMinInches).coerceAtLeast(36)
            } else 36,
            upperHeight = (if (rawUpper > HEIGHT_CAP) HEIGHT_CAP else rawUpper),
            zipCode = profile?.seekZipCode ?: "",
            distance = if (profile?.seekDistance != null && profile.seekDistance != 0) {
                profile.seekDistance
            } else 50,
            seekCity = "",
            currentCity = "",
            cityCode = ""
        )
    }

    /**
     * Splits each comma-separated seek field, trims each piece and merges everything into one set.
     * Null fields are skipped, and the same value appearing in two fields is kept once. For
     * example, "Slim, Athletic" adds "Slim" and "Athletic".
     */
    private fun parseAnswers(profile: Profile): MutableSet<String> {
        val answers = mutableSetOf<String>()
        profile.seekBodyType?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekMarital?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekEthnic?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekReligion?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekEducation?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekPoliticalView?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekSmoke?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekDrink?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekHaveKids?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekWantKids?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekIncome?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekEyeColor?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        profile.seekHairColor?.split(",")?.let { answers.addAll(it.map { s -> s.trim() }) }
        return answers
    }

    /**
     * Clears the answers and resets the height range to its defaults.
     */
    fun resetDefaults() {
        val prefs = mutableSetOf<String>().also { it.addAll(defaults.getAnswers()) }
        // Writing an empty set stores the key, so getAnswers then returns the empty set instead of
        // the profile-derived defaults. Age, distance, location and the other filters keep
        // whatever is stored.
        setAnswers(mutableSetOf())
        setLowerHeight(defaults.getLowerHeight())
        setUpperHeight(defaults.getUpperHeight())
    }

    /**
     * Internal defaults holder — populated once at construction.
     */
    private class SearchSettingsDefaults(
        private val answers: Set<String>,
        private val photosOnly: Boolean,
        private val onlineOnly: Boolean,
        private val useCurrentLocation: Boolean,
        private val gender: Int,
        private val seekGender: Int,
        private val lowerAge: Int,
        private val upperAge: Int,
        private val lowerHeight: Int,
        private val upperHeight: Int,
        private val zipCode: String,
        private val distance: Int,
        private val seekCity: String,
        private val currentCity: String,
        private val cityCode: String
    ) {
        /**
         * Only these twelve values are exposed; the three city constructor values have no getter.
         */
        fun getAnswers(): Set<String> = answers
        fun isPhotosOnly(): Boolean = photosOnly
        fun isOnlineOnly(): Boolean = onlineOnly
        fun isUseCurrentLocation(): Boolean = useCurrentLocation
        fun getGender(): Int = gender
        fun getSeekGender(): Int = seekGender
        fun getLowerAge(): Int = lowerAge
        fun getUpperAge(): Int = upperAge
        fun getLowerHeight(): Int = lowerHeight
        fun getUpperHeight(): Int = upperHeight
        fun getZipCode(): String = zipCode
        fun getDistance(): Int = distance
    }

    /**
     * User-scoped SharedPreferences wrapper.
     */
    private class PrefsStore(context: Context) {
        /**
         * One file holds the entries for every profile; they are kept apart only by the key
         * suffix.
         */
        private val prefs: SharedPreferences =
            context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)

        /** Helpers for building user-scoped preference keys and checking permissions. */
        companion object PrefsKeyHelper {

            /** Checks if a given permission has been granted. */
            fun hasPermission(permission: String, context: Context): Boolean =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

            /** Returns a key scoped to the current user. */
            private fun userScopedKey(key: String): String =
                key + "_" + CurrentUser.getNumericProfileId()
        }

        /**
         * apply updates the in-memory map at once and writes to disk in the background, so a read
         * straight after a set already sees the new value.
         */
        fun setBoolean(key: String, value: Boolean) {
            // Every key gets "_" plus CurrentUser.getNumericProfileId() appended, so a value is found again
            // only while that suffix stays the same; reads and writes must both go through
            // userScopedKey to hit the same entry.
            val userKey = userScopedKey(key)
            prefs.edit().apply {
                putBoolean(userKey, value)
                apply()
            }
        }

        fun getBoolean(key: String, default: Boolean): Boolean {
            val userKey = userScopedKey(key)
            return prefs.getBoolean(userKey, default)
        }

        fun setInt(key: String, value: Int) {
            val userKey = userScopedKey(key)
            prefs.edit().apply {
                putInt(userKey, value)
                apply()
            }
        }

        /**
         * The default is returned only when this user's key is absent; a value stored under
         * another profile id is never seen.
         */
        fun getInt(key: String, default: Int): Int {
            val userKey = userScopedKey(key)
            return prefs.getInt(userKey, default)
        }

        fun setString(key: String, value: String) {
            val userKey = userScopedKey(key)
            prefs.edit().apply {
                putString(userKey, value)
                apply()
            }
        }

        fun getString(key: String, default: String): String {
            val userKey = userScopedKey(key)
            // Because the default passed in is non-null, an absent key returns that default.
            return prefs.getString(userKey, default)!!
        }

        /**
         * The lint suppression covers the synchronous commit below, whose boolean result is not
         * checked.
         */
        @SuppressLint("ApplySharedPref")
        fun setStringSet(key: String, stringSet: Set<String>) {
            val userKey = userScopedKey(key)
            prefs.edit().putStringSet(userKey, stringSet).commit()
        }

        fun getStringSet(key: String, default: Set<String>): Set<String> {
            val userKey = userScopedKey(key)
            // Returns the given default set itself when the key is absent, which for answers is
            // the defaults holder's set.
            return prefs.getStringSet(userKey, default)!!
        }
    }

    companion object {

        /**
         * Opened with MODE_PRIVATE, so only this app can read the file.
         */
        private const val PREFS_FILE_NAME = "search_settings.pref"
        /**
         * In inches, so the cap is 8 ft 0 in.
         */
        private const val HEIGHT_CAP = 96

        // Search preference keys, scoped to the current user by PrefsStore
        private const val ANSWERS_KEY = "SearchSettings.ANSWERS"
        /**
         * On disk each key carries the profile id, e.g. "SearchSettings.PHOTOS_ONLY_42" for
         * profile id 42.
         */
        private const val PHOTOS_ONLY_KEY = "SearchSettings.PHOTOS_ONLY"
        private const val ONLINE_ONLY_KEY = "SearchSettings.ONLINE_ONLY"
        private const val USE_CURRENT_LOCATION_KEY = "SearchSettings.USE_CURRENT_LOCATION"
        private const val GENDER_KEY = "SearchSettings.GENDER"
        private const val SEEK_GENDER_KEY = "SearchSettings.SEEK_GENDER"
        private const val LOWER_AGE_KEY = "SearchSettings.LOWER_AGE"
        private const val UPPER_AGE_KEY = "SearchSettings.UPPER_AGE"
        private const val LOWER_HEIGHT_KEY = "SearchSettings.LOWER_HEIGHT"
        private const val UPPER_HEIGHT_KEY = "SearchSettings.UPPER_HEIGHT"
        private const val ZIPCODE_KEY = "SearchSettings.ZIP_CODE"
        private const val DISTANCE_KEY = "SearchSettings.DISTANCE"
        private const val SORT_ORDER_KEY = "SearchSettings.SORT_ORDER"
        private const val LARGE_CARDS_KEY = "SearchSettings.LARGE_CARDS"

        // City keys
        private const val SEEK_CITY_KEY = "SearchSettings.SEEK_CITY"
        /**
         * The city keys are scoped the same way, with one seek pair and one current-location pair.
         */
        private const val SEEK_CITY_CODE_KEY = "SearchSettings.SEEK_CITY_CODE"
        private const val CURRENT_CITY_KEY = "SearchSettings.CURRENT_CITY"
        private const val CURRENT_CITY_CODE_KEY = "SearchSettings.CURRENT_CITY_CODE"

    }
}
