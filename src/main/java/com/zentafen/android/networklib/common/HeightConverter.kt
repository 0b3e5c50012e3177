/*
 * Converts heights between inches, centimeters and feet plus inches, rounding each metric
 * conversion to the nearest whole unit.
 */
package com.zentafen.android.networklib.common

import kotlin.math.roundToInt

object HeightConverter {

    @JvmStatic
    fun toFeetAndInches(totalNumberOfInches: Int): Pair<Int, Int> {
        // Example: 70 inches gives a remainder of 10, and (70 - 10) / 12 = 5, so the result is (5,
        // 10).
        val remainder = totalNumberOfInches % 12
        val amountFeet = (totalNumberOfInches - remainder) / 12
        val amountInches = remainder

        return Pair(amountFeet, amountInches)
    }

    @JvmStatic
    fun inchesToCentimeters(inches: Int): Int {
        // Example: 70 inches is 177.8 cm, which rounds to 178.
        return (inches * 2.54).roundToInt()
    }

    @JvmStatic
    fun centimetersToInches(centimeters: Int): Int {
        return (centimeters / 2.54).roundToInt()
    }

    @JvmStatic
    fun centimetersToFeetAndInches(centimeters: Int): Pair<Int, Int> {
        return toFeetAndInches(centimetersToInches(centimeters))
    }

    @JvmStatic
    fun formatFeetAndInches(feet: Int, inches: Int): String {
        return "$feet'$inches\"";
    }
}
