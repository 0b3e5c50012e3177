/*
 * Serializable activity snapshot nested in UserProfile and filled by Gson: the online flag, the
 * last active date as a raw string, display text and a Gender with both id and name.
 */
package com.zentafen.android.networklib.model.activity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The member's activity info (online flag, last active date, text shown, gender).
 */
public class ActivityInfo implements Serializable {

    @SerializedName("isOnline")
    private boolean isOnline;
    @SerializedName("lastActiveDate")
    private String lastActiveDate;
    @SerializedName("text")
    private String text;
    @SerializedName("gender")
    private Gender gender;

    public boolean isOnline() {
        return isOnline;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public String getText() {
        return text;
    }

    public Gender getGender() {
        return gender;
    }

    /** A gender id and name. */
    public static class Gender implements Serializable {
        /**
         * Gender comes as an object with both an id and a name, unlike UserProfile.GenderValue,
         * which carries only the numeric value.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
