/*
 * Maps user models to an OnlineStatus and turns a status into display text. Every toOnlineStatus
 * extension passes its online flag and last-active date string to resolveOnlineStatus, which sorts
 * the parsed date into whole-day buckets. onlineText then picks text for each bucket and measures
 * hours or days again against the UTC clock. statusCode and statusFromCode convert a status to and
 * from an integer. The JvmName lets Java call these functions as static members of OnlineStatusKt.
 */
@file:JvmName("OnlineStatusKt")

package com.zentafen.matchlocal.flows.onlinestatus

import com.zentafen.android.networklib.model.SearchProfile
import com.zentafen.android.networklib.model.MatchSummary
import com.zentafen.android.networklib.model.ProfileSummary
import com.zentafen.android.networklib.model.Connection
import com.zentafen.android.networklib.model.messaging.CachedLocationPreference
import com.zentafen.android.networklib.model.activity.ActivityInfo
import com.zentafen.android.networklib.model.member.MemberProfile
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.date.DateWrapper
import com.zentafen.matchlocal.date.DefaultDateWrapper
import com.zentafen.matchlocal.flows.chooseorlose.db.ChooseOrLoseEntity
import com.zentafen.matchlocal.flows.messaging.model.Conversation
import com.zentafen.matchlocal.flows.messaging.notifications.MessageDateParser
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.FeedEntity
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatus.OFFLINE
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatus.ONLINE
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatus.RECENTLY_ACTIVE
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatus.RECENTLY_ACTIVE_LONG
import com.zentafen.swipe.R
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Each extension passes only isOnline and lastActiveDate, so all of them use the default
 * thresholds of 1 and 3 days and a DefaultDateWrapper.
 */
fun MatchSummary.toOnlineStatus(): OnlineStatus {
    return with(this) {
        resolveOnlineStatus(isOnline, lastActiveDate)
    }
}

fun SearchProfile.toOnlineStatus(): OnlineStatus {
    return with(this) {
        resolveOnlineStatus(isOnline, lastActiveDate)
    }
}

fun ProfileSummary.toOnlineStatus(): OnlineStatus = with(this) {
    resolveOnlineStatus(isOnline, lastActiveDate)
}

fun CachedLocationPreference.toOnlineStatus(): OnlineStatus = with(this) {
    resolveOnlineStatus(isOnline, lastActiveDate)
}

fun ActivityInfo.toOnlineStatus(): OnlineStatus = with(this) {
    resolveOnlineStatus(isOnline, lastActiveDate)
}

fun MemberProfile.toOnlineStatus(): OnlineStatus = with(this) {
    resolveOnlineStatus(isOnline, lastActiveDate)
}

fun Conversation.toOnlineStatus(): OnlineStatus = with(this) {
    resolveOnlineStatus(isOnline, lastActiveDate)
}

fun FeedEntity.toOnlineStatus(): OnlineStatus = with(this) {
    resolveOnlineStatus(isOnline, lastActiveDate)
}

fun ChooseOrLoseEntity.toOnlineStatus(): OnlineStatus = with(this) {
    resolveOnlineStatus(isOnline, lastActiveDate)
}

fun Connection.toOnlineStatus(): OnlineStatus = with(this) {
    resolveOnlineStatus(isOnline, lastActiveDate)
}

/**
 * When onlineDays is -1, the isOnline flag alone decides ONLINE. Any other value ignores the flag
 * and counts a date no more than onlineDays days old as ONLINE. For example, with onlineDays 2, a
 * date 1 day old gives ONLINE.
 */
fun resolveOnlineStatus(
    isOnline: Boolean = false,
    lastActiveDate: String? = "",
    onlineDays: Int = -1,
    recentDays: Int = 1,
    recentLongDays: Int = 3,
    dateWrapper: DateWrapper = DefaultDateWrapper()
): OnlineStatus {
    // The date is parsed here but read only for a non-empty string; a null parse result gives
    // OFFLINE below.
    val date = MessageDateParser.parse(lastActiveDate)
    return if (isOnline && onlineDays == -1) {
        // user is online
        ONLINE
    } else {
        if (lastActiveDate.isNullOrEmpty()) {
            OFFLINE
        } else {
            if (date != null) {
                // Counts whole days, truncated, so 47 hours gives 1 and 20 hours gives 0. A future
                // date gives a negative count, which falls below recentDays.
                val daysFromNow = daysBetween(dateWrapper.currentDate(), date)
                if (onlineDays == -1 || daysFromNow > onlineDays) {
                    // With the defaults, 0 days gives RECENTLY_ACTIVE, 1 or 2 days gives
                    // RECENTLY_ACTIVE_LONG, and 3 or more gives OFFLINE.
                    if (daysFromNow < recentDays) {
                        RECENTLY_ACTIVE
                    } else if (daysFromNow < recentLongDays) {
                        RECENTLY_ACTIVE_LONG
                    } else {
                        OFFLINE
                    }
                } else {
                    ONLINE
                }
            } else {
                OFFLINE
            }
        }
    }
}

/**
 * A null parse result yields the 400 fallback, for which dayText returns an empty string.
 */
private fun daysSince(lastActiveDate: String?): Int {
    return daysBetween(null, MessageDateParser.parse(lastActiveDate))
}

/**
 * Returns 400 when endDate is null. A missing start date means now in UTC.
 */
private fun daysBetween(startDate: Date?, endDate: Date?): Int {
    val startCalendar = startDate ?: Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
    return endDate?.let { TimeUnit.DAYS.convert(startCalendar.time - it.time, TimeUnit.MILLISECONDS).toInt() }
        ?: 400
}

/**
 * Returns 96 when endDate is null. A missing start date means now in UTC.
 */
private fun hoursBetween(startDate: Date?, endDate: Date?): Int {
    val startCalendar = startDate ?: Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
    return endDate?.let { TimeUnit.HOURS.convert(startCalendar.time - it.time, TimeUnit.MILLISECONDS).toInt() }
            ?: 96
}

/**
 * 0 hours gives online_0hours, and 1 to 23 gives the plural text with the count formatted in.
 * Anything else, including the fallback 96 and negative counts, gives online_24hours.
 */
private fun hoursAgoText(lastActiveDate: String?): String {
    val readableDate = hoursBetween(null, MessageDateParser.parse(lastActiveDate))
    return when {
        readableDate == 0 -> MatchApplication.getInstance().getString(R.string.online_0hours)
        readableDate in 1..23 -> MatchApplication.getInstance().resources.getQuantityString(R.plurals.online_n_hours, readableDate)
                .format(readableDate)
        else -> MatchApplication.getInstance().getString(R.string.online_24hours)
    }
}

private fun dayText (dayNumber : Int): String{
    return when (dayNumber) {
        1 -> MatchApplication.getInstance().getString(R.string.online_yesterday)
        2 -> MatchApplication.getInstance().getString(R.string.online_2days)
        else -> ""
    }
}

/**
 * Only day counts 1 and 2 produce text. With the defaults, RECENTLY_ACTIVE_LONG covers exactly
 * those counts, but they are taken from the UTC clock rather than the dateWrapper.
 */
private fun relativeTimeText(lastActiveDate: String?): String {
    val lastActive = daysSince(lastActiveDate)
    return dayText(lastActive)
}

/**
 * isOnline is text here: when non-empty it replaces the built text for ONLINE and RECENTLY_ACTIVE.
 * RECENTLY_ACTIVE_LONG ignores it.
 */
fun onlineText(onlineStatus: OnlineStatus, isOnline: String?, lastActiveDate: String?): String {
    return when (onlineStatus) {
        ONLINE -> {
            if (isOnline.isNullOrEmpty()) {
                MatchApplication.getInstance().getString(R.string.online_now)
            } else {
                isOnline
            }
        }
        RECENTLY_ACTIVE -> {
            if (isOnline.isNullOrEmpty()) {
                if (lastActiveDate.isNullOrEmpty()) {
                    // use 24 hours when there is no last active date.
                    MatchApplication.getInstance().getString(R.string.online_24hours)
                } else {
                    hoursAgoText(lastActiveDate)
                }
            } else {
                isOnline
            }
        }
        RECENTLY_ACTIVE_LONG -> {
            if (lastActiveDate.isNullOrEmpty()) {
                MatchApplication.getInstance().getString(R.string.online_recently)
            } else {
                relativeTimeText(lastActiveDate)
            }
        }
        OFFLINE -> ""
    }
}

/**
 * statusFromCode reverses these codes and maps any unknown code to OFFLINE, so every status
 * survives the round trip.
 */
fun statusCode(onlineStatus: OnlineStatus) = when (onlineStatus) {
    ONLINE -> 0
    RECENTLY_ACTIVE -> 1
    RECENTLY_ACTIVE_LONG -> 2
    OFFLINE -> 3
}

fun statusFromCode(code: Int): OnlineStatus = when (code) {
    0 -> ONLINE
    1 -> RECENTLY_ACTIVE
    2 -> RECENTLY_ACTIVE_LONG
    else -> OFFLINE
}
