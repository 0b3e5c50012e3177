package com.zentafen.matchlocal.events;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentafen.android.networklib.model.LocationItem;

import java.util.List;

/**
 * The countries answered by the server: a plain list of location items (RegistrationApi.getCountries).
 */
public class CountriesResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The countries, null when the call failed.
     */
    public List<LocationItem> getCountries() {
        Object body = getResponseBody();
        if (body == null) {
            return null;
        }
        Gson gson = new Gson();
        // Read again as location items when the body came in a looser form than the API's list.
        return gson.fromJson(gson.toJsonTree(body), new TypeToken<List<LocationItem>>() { }.getType());
    }
}
