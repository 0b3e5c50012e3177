/*
 * Keeps an in-memory map of string settings that is filled from a remote settings service and
 * written through to it. loadRemoteSettings asks the service for the keys held in shownKeys and
 * copies each returned entry into the map once a body arrives; error responses and failures leave
 * the map as it was. saveSetting updates the map at once and then sends that one entry to the
 * service, so getSetting sees the new value before the request completes.
 */
package com.zentafen.matchlocal.flows.landing;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.settings.SettingsEntry;
import com.zentafen.android.networklib.model.settings.SettingsResponse;
import com.zentafen.matchlocal.network.ApiCallback;
import com.zentafen.matchlocal.network.NoOpCallback;

import retrofit2.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class LandingSettings {

    /**
     * Local copy read by getSetting; it is empty until a load succeeds or a value is saved, so
     * getSetting returns null for any key not yet known.
     */
    private final Map<String, String> settings = new HashMap<>();
    private final Set<String> shownKeys = new HashSet<>();

    LandingSettings() {
        // The only key added to shownKeys in this class, so it is the only key loadRemoteSettings
        // requests.
        shownKeys.add("smart-inbox-interstitial-shown");
    }

    void loadRemoteSettings() {
        ApiClient.getInstance().getSettingsService().getSettings(shownKeys).enqueue(new ApiCallback<SettingsResponse>() {
            @Override
            protected void onSuccess(final Response<SettingsResponse> response) {
                SettingsResponse settingsResponse = response.body();
                if (settingsResponse != null) {
                    for (SettingsEntry setting : settingsResponse.getSettings()) {
                        // Returned entries overwrite local values with the same key, including
                        // ones set by saveSetting before the response arrived.
                        settings.put(setting.getKey(), setting.getValue());
                    }
                }
            }

            @Override
            protected void onErrorResponse(final Response<SettingsResponse> response) {
                // no op
            }

            @Override
            protected void onFailure(final Throwable t) {
                // no op
            }

            @Override
            protected void onUnhandledResponse(final Response<SettingsResponse> response) {
                // no op
            }
        });
    }

    void saveSetting(final String key, final String value) {
        settings.put(key, value);

        List<SettingsEntry> entries = new ArrayList<>();
        entries.add(new SettingsEntry(key, value));

        ApiClient.getInstance().getSettingsService().saveSettings(entries).enqueue(new NoOpCallback());
    }

    String getSetting(final String key) {
        return settings.get(key);
    }

    String utcTimestamp() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // Minute precision with a literal Z suffix: a time of 14:05:59 UTC formats with a T14:05Z
        // ending, with the seconds dropped.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
        df.setTimeZone(tz);
        return df.format(new Date());
    }

}
