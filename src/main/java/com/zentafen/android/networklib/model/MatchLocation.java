/*
 * A Realm-stored location that exposes only getters. Its coordinates and postal code are set by
 * Gson or Realm, and this class offers no way to change them.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * The last known location with its postal code (cached in Realm).
 */
public class MatchLocation extends RealmObject {

    /**
     * The coordinates are primitives, so missing keys read as 0.0.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("postalCode")
    private String postalCode;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
