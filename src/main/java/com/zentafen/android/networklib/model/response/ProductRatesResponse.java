/*
 * Gson model of nested JSON: productRates holds entries pairing a productId with a discount object
 * whose value is a float.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Product rates (with their discounts) for a rate code / promo.
 */
public class ProductRatesResponse extends BaseResponse {

    @SerializedName("productRates")
    private List<ProductRate> productRates;

    public List<ProductRate> getProductRates() {
        return productRates;
    }

    /** One product rate. */
    public static class ProductRate {
        @SerializedName("productId")
        private String productId;
        /**
         * Null when an entry has no discount object, so check it before calling getValue.
         */
        @SerializedName("discount")
        private Discount discount;

        public String getProductId() {
            return productId;
        }

        public Discount getDiscount() {
            return discount;
        }
    }

    /** A discount as a fraction (0.25 = 25 %). */
    public static class Discount {
        /**
         * A float cannot hold most decimals exactly: 0.1 is stored as about 0.100000001.
         */
        @SerializedName("value")
        private float value;

        public float getValue() {
            return value;
        }
    }
}
