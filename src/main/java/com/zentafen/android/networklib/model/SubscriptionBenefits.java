/*
 * Response that Gson reads on top of BaseResponse's fields: the list of Benefit.Item entries and
 * newCount, an int that stays 0 when the key is absent.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.List;

/**
 * Benefits the subscriber has, with whether new ones were granted.
 */
public class SubscriptionBenefits extends BaseResponse {

    @SerializedName("benefits")
    private List<Benefit.Item> benefits;
    @SerializedName("newCount")
    private int newCount;

    public List<Benefit.Item> getBenefits() {
        return benefits;
    }

    public int getNewCount() {
        return newCount;
    }
}
