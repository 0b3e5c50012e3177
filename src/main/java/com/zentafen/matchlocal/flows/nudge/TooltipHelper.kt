/*
 * Limits how often a tooltip appears, using three values kept in AppPreferences: a skip counter
 * raised by recordSkip, the date the tooltip was last shown, and how many times it was shown that
 * day. shouldShowTooltip only reads these values. recordTooltipShown must be called after each
 * showing, or the two-per-day cap is never reached. Days are compared as formatted date strings in
 * the device's default time zone.
 */
package com.zentafen.matchlocal.flows.nudge

import android.annotation.SuppressLint
import android.content.Context
import com.zentafen.matchlocal.util.AppPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TooltipHelper {

    fun shouldShowTooltip(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val appPreferences = AppPreferences.getInstance(context)
        val lastDateShown = appPreferences.getString("KEY_LAST_TOOLTIP_SHOWN_DATE", "")
        val todayDate = todayDate
        val todayCount = appPreferences.getInt("KEY_TOOLTIP_SHOWN_TODAY_COUNT", 0)

        if (appPreferences.getInt("KEY_SKIPPED_COUNT", 0) == 10) {
            // skip count is exactly 10: show the tooltip unless it was already shown twice today
            return lastDateShown != todayDate || todayCount < 2
        }

        // Any other skip count, such as 9 or 11, never shows the tooltip.
        return false
    }

    @SuppressLint("SimpleDateFormat")
    fun recordTooltipShown(context: Context?) {
        if (context == null) {
            return
        }

        val appPreferences = AppPreferences.getInstance(context)
        val lastDateShown = appPreferences.getString("KEY_LAST_TOOLTIP_SHOWN_DATE", "")
        val todayDate = todayDate
        val todayCount = appPreferences.getInt("KEY_TOOLTIP_SHOWN_TODAY_COUNT", 0)

        // On the same day, a count of 1 becomes 2, which blocks the tooltip for the rest of that
        // day. A different or absent stored date starts a new day at count 1.
        if (todayDate == lastDateShown) {
            appPreferences.putInt("KEY_TOOLTIP_SHOWN_TODAY_COUNT", todayCount + 1)
        } else {
            appPreferences.putString("KEY_LAST_TOOLTIP_SHOWN_DATE", todayDate)
            appPreferences.putInt("KEY_TOOLTIP_SHOWN_TODAY_COUNT", 1)
        }
    }

    fun recordSkip(context: Context) {
        val appPreferences = AppPreferences.getInstance(context)
        val counter = appPreferences.getInt("KEY_SKIPPED_COUNT", 0)
        // The counter wraps after 10000: 9999 becomes 10000, then 10000 becomes 1, so the count
        // can reach exactly 10 again.
        appPreferences.putInt("KEY_SKIPPED_COUNT", if (counter < 10000) counter + 1 else 1)
    }

    /**
     * This is recomputed on every read, and Locale.ENGLISH keeps the digits the same whatever the
     * device locale.
     */
    private val todayDate: String
        get() {
            val c = Calendar.getInstance()
            return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.time)
        }
}
