/*
 * Built empty and filled through setFirstname; Gson writes the one field under the JSON key
 * firstname.
 */
package com.zentafen.android.networklib.model.answers;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the first-name update.
 */
public class FirstnameUpdate {

    @SerializedName("firstname")
    private String firstname;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }
}
