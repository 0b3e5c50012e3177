package com.zentafen.matchlocal.flows.messaging.notifications;

import android.text.TextUtils;

import com.zentafen.android.networklib.common.DateParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message and match dates as the API sends them (see {@link DateParser}), read leniently and
 * turned into text for the member's locale and time zone.
 */
public final class MessageDateParser {

    private MessageDateParser() {
    }

    /** The date in the text, or null when the text is null, empty or in no known form. */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return DateParser.parse(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A message date for a list row: the time for today, the month and day within this year,
     * otherwise the short date. Empty when the date can't be read.
     */
    public static String format(String text) {
        Date date = parse(text);
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
                return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
            }
            return new SimpleDateFormat("MMM d", Locale.getDefault()).format(date);
        }
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    /** The day of the date in full medium form (e.g. "Mar 1, 2018"); empty when unreadable. */
    public static String formatDate(String text) {
        Date date = parse(text);
        if (date == null) {
            return "";
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
