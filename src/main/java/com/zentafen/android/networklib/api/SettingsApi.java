/*
 * Reads member settings by key and writes entries back; the save reply is Void, so only its
 * success or failure is seen.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.settings.SettingsEntry;
import com.zentafen.android.networklib.model.settings.SettingsResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import java.util.List;
import java.util.Set;

public interface SettingsApi {

    /**
     * Each key in the set becomes its own query pair, so the set {a, b} gives ?keys=a&keys=b.
     */
    @GET("/api/settings")
    Call<SettingsResponse> getSettings(@Query("keys") Set<String> keys);

    @PUT("/api/settings")
    Call<Void> saveSettings(@Body List<SettingsEntry> entries);
}
