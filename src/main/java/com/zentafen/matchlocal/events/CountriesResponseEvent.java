package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.LocationItem;
import java.util.List;

/**
 * The countries answered by the server.
 */
public class CountriesResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The countries, null when the call failed.
     */
    public List<LocationItem> getCountries() {
        Countries body = getBodyAs(Countries.class);
        return body == null ? null : body.countries;
    }

    /**
     * The list the server sends.
     */
    public static class Countries {
        private List<LocationItem> countries;
    }
}
