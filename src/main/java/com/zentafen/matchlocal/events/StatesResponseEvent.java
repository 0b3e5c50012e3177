/*
 * Response event exposing the list of states from a StatesResponse body.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.LocationItem;
import com.zentafen.android.networklib.model.response.StatesResponse;

import java.util.List;

public class StatesResponseEvent extends BaseResponseEvent {

    public List<LocationItem> getStates() {
        // Needs both a response and a body; either being null throws.
        final StatesResponse response = (StatesResponse) getResponse().body();
        return response.getStates();
    }
}
