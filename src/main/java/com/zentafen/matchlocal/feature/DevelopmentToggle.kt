package com.zentafen.matchlocal.feature

import android.content.Context
import com.zentafen.matchlocal.logging.Logger
import java.util.Properties

/**
 * Manages feature toggles for debug builds on development environments.
 */
class DevelopmentToggle(context: Context, private val isDebugBuild: Boolean) {
    private val developmentOverrideMap: Properties = Properties()

    /**
     * Instantiate [DevelopmentToggle] passing a [Context] and boolean flag indicating whether
     * this is a debug build.
     * Expects `feature.properties` file to be located in the app's assets.
     */
    init {
        // Release builds never read the asset, so their map stays empty.
        if (isDebugBuild) {
            try {
                context.assets.open("feature.properties").use { `is` ->
                    Logger.d(TAG, "loading properties into developmentOverrideMap")
                    developmentOverrideMap.load(`is`)
                }
            } catch (ex: Exception) {
                // A missing or malformed file leaves no overrides at all, rather than a partial
                // set.
                Logger.d(TAG, "Exception occurred: " + ex.message)
                Logger.d(TAG, "Clearing all properties in developmentOverrideMap.")
                developmentOverrideMap.clear()
            }

        }
    }

    /**
     * Looks up a feature name in developmentOverrideMap.
     * If the feature exists, the property value is returned.
     *
     *
     * @param featureName name of [Feature] used as the property key in
     * feature.properties.
     * @return developmentOverrideMap value if it exists. Otherwise return null.
     */
    fun getOverride(featureName: String): String? {
        // Checked again here, so a release build always returns null even if the map held entries.
        return if (isDebugBuild) {
            Logger.d(TAG, "looking up property ($featureName) in developmentOverrideMap")
            // A feature with no key in the file gives null, which callers treat as no override.
            developmentOverrideMap[featureName] as String?
        } else {
            Logger.d(TAG, "This is not a debug build. Unable to look up property ($featureName).")
            null
        }
    }

    companion object {
        private val TAG = DevelopmentToggle::class.java.simpleName
    }
}
