package com.zentafen.android.networklib.model.json;

import com.google.gson.FieldNamingPolicy;

/**
 * Gson settings of the API client.
 */
public final class GsonSettings {

    /**
     * JSON names are the Java field names as written (or their @SerializedName); nothing is
     * renamed.
     */
    public static final FieldNamingPolicy DEFAULT = FieldNamingPolicy.IDENTITY;

    private GsonSettings() {
    }
}
