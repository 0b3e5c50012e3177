/*
 * Gson model of a list of DailyMatchItem under the key items, plus the inherited message; getItems
 * returns null if items is absent.
 */
package com.zentafen.android.networklib.model.profile;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.dailymatches.DailyMatchItem;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.List;

/**
 * The daily matches page.
 */
public class ProfileModel extends BaseResponse {

    @SerializedName("items")
    private List<DailyMatchItem> items;

    public List<DailyMatchItem> getItems() {
        return items;
    }
}
