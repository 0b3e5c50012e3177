/*
 * Lists a country's states from the "states" array as LocationItem entries; with no such key the
 * list is null, not empty.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.LocationItem;
import java.util.List;

/**
 * States (regions) of a country.
 */
public class StatesResponse extends BaseResponse {

    @SerializedName("states")
    private List<LocationItem> states;

    public List<LocationItem> getStates() {
        return states;
    }
}
