/*
 * Like the conversations model, schedules stay untyped maps whose JSON numbers Gson reads as
 * Double values.
 */
package com.zentafen.android.networklib.model.matchcoach.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

/**
 * Match coach schedules.
 */
public class MatchCoachSchedules {

    @SerializedName("schedules")
    private List<Map<String,Object>> schedules;

    public List<Map<String,Object>> getSchedules() {
        return schedules;
    }
}
