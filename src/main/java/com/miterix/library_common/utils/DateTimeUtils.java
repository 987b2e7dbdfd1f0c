package com.miterix.library_common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's times are UTC in the form yyyy-MM-dd'T'HH:mm:ss.SSS+0000, the form TimeAgoUtils
 * reads (it cuts at the '+').
 */
public class DateTimeUtils {
    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * A local date (yyyy-MM-dd) as the server's time of its local midnight.
     */
    public static String toIsoDateTime(String date) {
        try {
            return isoFormat().format(new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /**
     * A server time as the local date (yyyy-MM-dd).
     */
    public static String isoDateToLocalDate(String iso) throws ParseException {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(isoFormat().parse(iso));
    }

    /**
     * Now, in the server's form.
     */
    public static String getYuxingTimeString() {
        return isoFormat().format(new Date());
    }
}
