/*
 * Extension helpers that read a profile's gender and text and turn its Height into feet-and-inches
 * text, converting metric values through HeightConverter.
 */
package com.zentafen.android.networklib.common

import com.zentafen.android.networklib.model.UserProfile
import kotlin.math.roundToInt

/**
 * Returns true if the gender id of the profile is 1
 */
fun UserProfile.isGenderOne(): Boolean = 1 == activityInfo.gender.id

/**
 * Returns null when activityInfo is null or has no text.
 */
fun UserProfile.getPrimaryText(): String? = activityInfo?.text

/**
 * Unit 0 means the value is in inches, and any other unit is treated as centimeters.
 */
fun UserProfile.Height.isImperialUnit(): Boolean = unit == 0

fun UserProfile.Height.formatHeight(): String {
    // The stored value is rounded before conversion, so 177.6 cm is handled as 178.
    val roundedNumber = value.roundToInt()
    val (feet, inches) = if (this.isImperialUnit()) {
        HeightConverter.toFeetAndInches(roundedNumber)
    } else {
        HeightConverter.centimetersToFeetAndInches(roundedNumber)
    }
    return HeightConverter.formatFeetAndInches(feet, inches)
}

/**
 * Example: an imperial value of 70 gives 5'10" (178cm), and a metric value of 178 gives the same
 * text, with the centimeters taken straight from the value.
 */
fun UserProfile.Height.formatHeightWithCentimeters(): String {
    val roundedNumber = value.roundToInt()
    val (feet, inches) = if (this.isImperialUnit()) {
        HeightConverter.toFeetAndInches(roundedNumber)
    } else {
        HeightConverter.centimetersToFeetAndInches(roundedNumber)
    }
    val cm = if (this.isImperialUnit()) {
        HeightConverter.inchesToCentimeters(roundedNumber)
    } else {
        roundedNumber
    }
    return HeightConverter.formatFeetAndInches(feet, inches) + " (${cm}cm)"
}
