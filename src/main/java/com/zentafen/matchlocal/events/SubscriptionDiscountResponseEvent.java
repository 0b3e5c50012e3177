package com.zentafen.matchlocal.events;

/**
 * The subscription discount offered to the member.
 */
public class SubscriptionDiscountResponseEvent extends BaseResponseEvent<Object> {

    /**
     * The discount's promo code, null without one.
     */
    public String getPromoCode() {
        Discount discount = getBodyAs(Discount.class);
        return discount == null ? null : discount.promoCode;
    }

    /**
     * The discount the server sends.
     */
    public static class Discount {
        private String promoCode;
    }
}
