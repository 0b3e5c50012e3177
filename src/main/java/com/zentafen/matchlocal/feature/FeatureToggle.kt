package com.zentafen.matchlocal.feature

import com.zentafen.matchlocal.flows.coaching.CoachingVariants

/**
 * Coordinates feature condition checks via [DevelopmentToggle] and
 * [FeatureConditionsChecker]
 *
 * For each feature, returns a [Feature] object based on the following:
 * <pre>
 * - [DevelopmentToggle] overrides
 * - enabled on this given release
 * - [ABTestProvider]
</pre> *
 */
class FeatureToggle(private val checker: FeatureConditionsChecker) {

    /**
     * Gets the [Feature] variant for coaching.
     *
     *
     * <pre>
     * coaching product pricing
     * coaching phone number
    </pre> *
     *
     * @return a [CoachingVariants] object with the results from evaluating
     * the coaching features.
     */
    val coachingVariants: CoachingVariants
        get() {
            // Both features share one target release, so neither turns on in builds before
            // 19.04.00. The name strings serve as the keys in feature.properties and for the A/B
            // test lookup.
            val coachingVariants = checker.getFeature("Android.CoachingPriceVariants", 
                        "19.04.00")
            val coachingPhone = checker.getFeature("Android.CoachingPhoneVariant", 
                        "19.04.00")
            return CoachingVariants(coachingVariants, coachingPhone)
        }

    companion object {
        val TAG = FeatureToggle::class.java.simpleName
    }
}
