/*
 * Each item is a flat string map: Gson turns a JSON number 5 into "5", and a nested object or
 * array inside an item fails the parse.
 */
package com.zentafen.android.networklib.model.onepush;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.List;
import java.util.Map;

/**
 * One page of push notifications history.
 */
public class OnePushResponse extends BaseResponse {

    @SerializedName("page")
    private int page;
    @SerializedName("items")
    private List<Map<String,String>> items;

    public int getPage() {
        return page;
    }

    public List<Map<String,String>> getItems() {
        return items;
    }
}
