/*
 * Read-only Gson model of one connection, filled from JSON and read through getters; every field
 * type (String, Boolean, boolean, the ConnectionStatus enum) is serializable, so the whole object
 * can go through Java serialization.
 */
package com.zentafen.android.networklib.model.connection;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The connection history between the user and another member (for the communication bar).
 */
public class ConnectionHistory implements Serializable {

    @SerializedName("connectionDate")
    private String connectionDate;
    /**
     * Gson matches the JSON string to a constant by its exact name, such as "LikeSent"; a string
     * with no matching constant, such as "likesent", gives null, so callers must handle a null
     * status.
     */
    @SerializedName("status")
    private ConnectionStatus status;
    @SerializedName("connectionSummary")
    private String connectionSummary;
    @SerializedName("turnText")
    private String turnText;
    @SerializedName("messagePreview")
    private String messagePreview;
    @SerializedName("messageImageUrl")
    private String messageImageUrl;
    /**
     * Boxed, so an absent key stays null rather than false; unboxing getRffVisible() into a
     * boolean then throws NullPointerException.
     */
    @SerializedName("rffVisible")
    private Boolean rffVisible;
    @SerializedName("isMutual")
    private boolean mutual;
    @SerializedName("isActive")
    private boolean active;
    @SerializedName("lastUpdated")
    private String lastUpdated;

    public String getConnectionDate() {
        return connectionDate;
    }

    public ConnectionStatus getStatus() {
        return status;
    }

    public String getConnectionSummary() {
        return connectionSummary;
    }

    public String getTurnText() {
        return turnText;
    }

    public String getMessagePreview() {
        return messagePreview;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    public Boolean getRffVisible() {
        return rffVisible;
    }

    public boolean isMutual() {
        return mutual;
    }

    public boolean isActive() {
        return active;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }
}
