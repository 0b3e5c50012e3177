package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Availability of a paid product (Top Spot, Super Like...) for the user.
 */
public class ProductAvailability {

    @SerializedName("state")
    private State state;

    public State getState() {
        return state;
    }

    /** Server states of a product, in the order the server sends them. */
    public enum State {
        @SerializedName("Purchasable")
        PURCHASABLE,
        @SerializedName("Remaining")
        REMAINING,
        @SerializedName("Active")
        ACTIVE,
        @SerializedName("Recent")
        RECENT
    }
}
