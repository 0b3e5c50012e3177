package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The promo code offered to the user ("default" when none).
 */
public class PromoResponse extends BaseResponse {

    @SerializedName("promoCode")
    private String promoCode;

    public String getPromoCode() {
        return promoCode;
    }
}
