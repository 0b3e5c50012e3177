package com.zentafen.matchlocal.flows.coaching;

import com.zentafen.matchlocal.feature.Feature;

/**
 * The two coaching features as evaluated by FeatureToggle: the pricing variant and the phone
 * number variant.
 */
public final class CoachingVariants {

    private final Feature priceVariant;
    private final Feature phoneVariant;

    public CoachingVariants(Feature priceVariant, Feature phoneVariant) {
        this.priceVariant = priceVariant;
        this.phoneVariant = phoneVariant;
    }

    public Feature getPriceVariant() {
        return priceVariant;
    }

    public Feature getPhoneVariant() {
        return phoneVariant;
    }
}
