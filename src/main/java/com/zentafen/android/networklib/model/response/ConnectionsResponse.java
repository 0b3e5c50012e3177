/*
 * Connections start as an empty ArrayList, so an absent key gives an empty list; the getter
 * returns the live list, not a copy.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.MatchTalkConnection;
import java.util.ArrayList;

/**
 * Match Phone contacts.
 */
public class ConnectionsResponse extends BaseResponse {

    @SerializedName("connections")
    private ArrayList<MatchTalkConnection> connections = new ArrayList<>();

    public ArrayList<MatchTalkConnection> getConnections() {
        return connections;
    }
}
