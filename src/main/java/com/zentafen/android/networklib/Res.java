/*
 * Gathers the app resource ids that the network library's formatters need into nested holders, one
 * per resource type, so that code refers to Res.Strings and Res.AttributeResources rather than to
 * the app's R class. Each field copies the R entry of the same name. An int id says nothing by
 * itself and has to be resolved through Android Resources to get text. None of the three classes
 * can be instantiated.
 */
package com.zentafen.android.networklib;

import com.zentafen.swipe.R;

/**
 * The app resources the network library's formatters use.
 */
public final class Res {

    /**
     * Private, because Res only groups the nested holders.
     */
    private Res() {
    }

    /**
     * String ids, kept in alphabetical order. Each field reads the R.string entry of the same
     * name, so renaming or removing a string resource stops this file compiling.
     */
    public static final class Strings {
        public static final int at = R.string.at;
        public static final int female = R.string.female;
        public static final int kilometers = R.string.kilometers;
        public static final int male = R.string.male;
        public static final int men = R.string.men;
        public static final int miles = R.string.miles;
        /**
         * The profile_looking_*, profile_ownwords_* and profile_seeking_* ids are grouped by
         * prefix only through that alphabetical ordering.
         */
        public static final int profile_looking_body_type = R.string.profile_looking_body_type;
        public static final int profile_looking_drink = R.string.profile_looking_drink;
        public static final int profile_looking_education = R.string.profile_looking_education;
        public static final int profile_looking_ethnicity = R.string.profile_looking_ethnicity;
        public static final int profile_looking_eyes = R.string.profile_looking_eyes;
        public static final int profile_looking_faith = R.string.profile_looking_faith;
        public static final int profile_looking_hair = R.string.profile_looking_hair;
        public static final int profile_looking_has_kids = R.string.profile_looking_has_kids;
        public static final int profile_looking_height = R.string.profile_looking_height;
        public static final int profile_looking_income = R.string.profile_looking_income;
        public static final int profile_looking_languages = R.string.profile_looking_languages;
        public static final int profile_looking_occupation = R.string.profile_looking_occupation;
        public static final int profile_looking_relationships = R.string.profile_looking_relationships;
        public static final int profile_looking_seeking = R.string.profile_looking_seeking;
        public static final int profile_looking_smoke = R.string.profile_looking_smoke;
        public static final int profile_looking_wants_kids = R.string.profile_looking_wants_kids;
        public static final int profile_looking_years_old = R.string.profile_looking_years_old;
        public static final int profile_ownwords_ethnic = R.string.profile_ownwords_ethnic;
        public static final int profile_ownwords_favorite_things = R.string.profile_ownwords_favorite_things;
        public static final int profile_ownwords_for_fun = R.string.profile_ownwords_for_fun;
        public static final int profile_ownwords_hot_spots = R.string.profile_ownwords_hot_spots;
        public static final int profile_ownwords_last_read = R.string.profile_ownwords_last_read;
        public static final int profile_ownwords_my_education = R.string.profile_ownwords_my_education;
        public static final int profile_ownwords_occupation = R.string.profile_ownwords_occupation;
        public static final int profile_ownwords_pets = R.string.profile_ownwords_pets;
        public static final int profile_ownwords_religion = R.string.profile_ownwords_religion;
        public static final int profile_seeking_range_to = R.string.profile_seeking_range_to;
        /**
         * Its own resource entry, separate from profile_seeking_range_to above.
         */
        public static final int profile_seeking_range_to_formatted = R.string.profile_seeking_range_to_formatted;
        public static final int within = R.string.within;
        public static final int women = R.string.women;

        /**
         * Private, because Strings only holds constants.
         */
        private Strings() {
        }
    }

    /**
     * Array ids: an R.array entry is read whole through Resources, for example with
     * getStringArray, and then indexed.
     */
    public static final class AttributeResources {
        /** Answer labels, indexed by answer id. */
        public static final int responseCodes = R.array.responseCodes;

        /**
         * Private for the same reason as in Strings.
         */
        private AttributeResources() {
        }
    }
}
