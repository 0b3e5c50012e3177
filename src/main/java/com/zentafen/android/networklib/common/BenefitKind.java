package com.zentafen.android.networklib.common;

/**
 * How subscription benefit counts are grouped when asked for, and the kinds of benefits with the
 * assets shown for them.
 */
public enum BenefitKind {

    /** One count per benefit kind. */
    PER_BENEFIT_TYPE;

    /** Benefit kinds, named as the server sends them. */
    public enum Kind {
        ProfileProLite,
        Topspot,
        DiscountedEvents,
        HappyHour
    }

    /** Assets a benefit kind is drawn with. */
    public enum Asset {
        IMAGE
    }
}
