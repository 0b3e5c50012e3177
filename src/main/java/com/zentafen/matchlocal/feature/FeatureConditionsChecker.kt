package com.zentafen.matchlocal.feature

import com.zentafen.matchlocal.cache.ABTestProvider
import com.zentafen.matchlocal.cache.ABTestVariant
import com.zentafen.matchlocal.logging.Logger

/**
 * Determines if a [Feature] can be enabled based on the following:
 * - [DevelopmentToggle] overrides
 * - enabled on a given release
 * - [ABTestProvider]
 */
class FeatureConditionsChecker(currentVersionString: String, private val developmentToggle: DevelopmentToggle, private val abTestProvider: ABTestProvider) {
    /**
     * Parsed once. A malformed current version throws here, at construction.
     */
    private val currentVersionVariant: Version = Version(currentVersionString)

    /**
     * Determines if a given [Feature] is enabled.
     *
     *
     * <pre>First evaluates the [DevelopmentToggle] for an override.
     * Next evaluates whether the feature is enabled for the given release.
     * Lastly evaluates the [ABTestProvider] for the feature's, current A/B test
     * variant.
     *
     * @param featureName name of the feature to evaluate
     * @param targetVersion the targeted release version
     * @return a [Feature] with a [ABTestVariant] representing the result
     * of evaluating [DevelopmentToggle], release version, and [ABTestProvider]
    </pre> */
    fun getFeature(featureName: String, targetVersion: String): Feature {
        val variant: ABTestVariant

        // Check for development override
        val developmentOverride = developmentToggle.getOverride(featureName)

        // A development override wins over both the release check and the A/B test.
        if (developmentOverride != null) {
            // An override value that matches no variant falls back to CONTROL rather than failing.
            variant = ABTestVariant.fromValue(developmentOverride)
                ?: ABTestVariant.CONTROL
            Logger.d(TAG,
                "Development override found for '$featureName'. Using variant: ${variant.value}"
            )
            return Feature(variant)
        }

        // Return disabled if not enabled in the current release
        val isEnabledForRelease = isEnabledForRelease(featureName, targetVersion)

        // Release gating runs before the A/B lookup, so a test variant can never switch a feature
        // on in a build older than its target.
        if (!isEnabledForRelease) {
            variant = ABTestVariant.CONTROL
            Logger.d(TAG,
                "Feature '$featureName' is not enabled for the current release. Defaulting to variant: ${variant.value}"
            )
            return Feature(variant)
        }

        // Check if A/B test exists for this feature. If not, return enabled (test)
        if (!abTestProvider.hasABTest(featureName)) {
            // With no A/B test, the feature is on for everyone once the release check passes.
            variant = ABTestVariant.TEST_1
            Logger.d(TAG,
                "Feature '$featureName' does not have an A/B test. Default to variant: ${variant.value}"
            )
            return Feature(variant)
        }

        // Determine enabled state from A/B Test variant
        variant = abTestProvider.getVariant(featureName)
        Logger.d(TAG,
            "Feature '$featureName' has variant: ${variant.value}"
        )
        return Feature(variant)
    }

    /**
     * Checks to see if a feature is enabled for the current App release.
     *
     * Based on current release version.
     */
    private fun isEnabledForRelease(featureName: String, targetVersion: String): Boolean {
        // Enabled when the target is at or below the running version. For example, target 19.04.00
        // against current 19.05.01 compares to -1, so it is enabled. Against current 19.03.09 it
        // compares to 1, so it is disabled. A malformed target throws.
        val isEnabled = Version(targetVersion).compareVersions(currentVersionVariant) <= 0

        Logger.d(FeatureToggle.TAG,
            "$featureName is enabled for current release: $isEnabled"
        )
        return isEnabled
    }

    companion object {
        private val TAG = FeatureConditionsChecker::class.java.simpleName
    }

}
