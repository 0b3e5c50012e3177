package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.LocationItem;
import java.util.List;

/**
 * The cities answered by the server.
 */
public class CitiesResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The cities, null when the call failed.
     */
    public List<LocationItem> getCities() {
        Cities body = getBodyAs(Cities.class);
        return body == null ? null : body.cities;
    }

    /**
     * The list the server sends.
     */
    public static class Cities {
        private List<LocationItem> cities;
    }
}
