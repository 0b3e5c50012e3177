/*
 * One page of the missed-connections feed. Gson fills results with nested items, each holding only
 * a user id and a handle.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The missed-connections (people nearby) feed page.
 */
public class MissedConnectionData {

    /**
     * Defaults to an empty list, so a page without a results key can still be iterated. A JSON
     * null sets it to null.
     */
    @SerializedName("results")
    private List<MissedConnectionItem> results = new ArrayList<>();

    public List<MissedConnectionItem> getResults() {
        return results;
    }

    /**
     * Static, so Gson can create items without an enclosing instance.
     */
    public static class MissedConnectionItem {
        @SerializedName("userId")
        private String userId;
        @SerializedName("handle")
        private String handle;

        public String getUserId() {
            return userId;
        }

        public String getHandle() {
            return handle;
        }
    }
}
