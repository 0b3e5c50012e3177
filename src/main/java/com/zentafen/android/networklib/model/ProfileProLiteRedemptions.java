package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * Profile Pro Lite redemption status of the user.
 */
public class ProfileProLiteRedemptions extends BaseResponse {

    @SerializedName("isRedeemable")
    private boolean redeemable;

    public boolean isRedeemable() {
        return redeemable;
    }
}
