package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.flows.discount.DiscountPromoHelper;

/**
 * Membership offers for the current user. A discount is offered only to non-premium members
 * holding an active discount promo code (see {@link DiscountPromoHelper}).
 */
public final class MembershipUtils {
    private MembershipUtils() {
    }

    public static boolean isDiscountEligible() {
        return DiscountPromoHelper.isDiscountPromoActive();
    }

    public static boolean isDiscountAvailable() {
        return DiscountPromoHelper.getDiscountPercent() > 0;
    }
}
