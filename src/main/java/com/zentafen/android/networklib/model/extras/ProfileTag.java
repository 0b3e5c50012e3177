/*
 * Serializable Gson model pairing an int id with a name; an absent id reads 0 and an absent name
 * null.
 */
package com.zentafen.android.networklib.model.extras;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A tag shown on a profile.
 */
public class ProfileTag implements Serializable {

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
