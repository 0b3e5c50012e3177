package com.zentafen.android.networklib.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the API sends them: ISO 8601 ("2018-03-01T17:45:12.123Z", with or without fraction,
 * zone or time) or the .NET form "/Date(1519926312000)/". Text without a zone is read as UTC.
 */
public final class DateParser {

    private static final Pattern DOTNET_DATE = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd",
            "MM/dd/yyyy HH:mm:ss",
            "MM/dd/yyyy"
    };

    private DateParser() {
    }

    /**
     * Parses the text.
     *
     * @throws IllegalArgumentException when the text is null or in none of the known forms
     */
    public static Date parse(String text) {
        if (text == null) {
            throw new IllegalArgumentException("date is null");
        }
        String value = text.trim();
        Matcher matcher = DOTNET_DATE.matcher(value);
        if (matcher.matches()) {
            return new Date(Long.parseLong(matcher.group(1)));
        }
        // One or two fraction digits are padded; more than three (e.g. .NET's seven) are cut to milliseconds.
        value = value.replaceFirst("(\\.\\d{1,2})(?!\\d)", "$100");
        value = value.replaceFirst("(\\.\\d{3})\\d+", "$1");
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("unparseable date: " + text);
    }

    /** Same as {@link #parse(String)}. */
    public static Date parseDate(String text) {
        return parse(text);
    }

    /** ISO 8601 in UTC, e.g. "2018-03-01T17:45:12Z"; null for a null date. */
    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
