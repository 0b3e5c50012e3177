/*
 * A read-only push type entry parsed by Gson, giving its id, mask value and name through getters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One push notification type with its on/off state.
 */
public class NotificationType {

    @SerializedName("pushTypeId")
    private int pushTypeId;
    /**
     * Both ints read 0 when their key is absent.
     */
    @SerializedName("maskValue")
    private int maskValue;
    @SerializedName("name")
    private String name;

    public int getPushTypeId() {
        return pushTypeId;
    }

    public int getMaskValue() {
        return maskValue;
    }

    public String getName() {
        return name;
    }
}
