/*
 * Turns a past time into a short relative label in Chinese, such as a count of seconds, minutes,
 * hours, days, months or years followed by an "ago" suffix, or a fixed label for the previous day.
 * format parses a timestamp string, shifts it eight hours later and passes epoch milliseconds to
 * formatLong. formatLong compares that value with the current time and picks a unit by threshold.
 * Both sides are converted to milliseconds through getTimestampOfDateTime using the device's
 * default zone.
 */
package com.miterix.library_common.utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * description：时间格式转换工具
 */

public class TimeAgoUtils {
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * Durations in milliseconds. ONE_WEEK is used only for the month-to-year boundary at 48 weeks,
     * which is 336 days.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    /**
     * The input must have exactly three fraction digits after the seconds; any other form makes
     * parse throw, and that exception is not caught here.
     */
    public static String format(String createTime) {
        LocalDateTime localDateTime = LocalDateTime.parse(createTime, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
        // 加8小时偏移
        long timestamp = getTimestampOfDateTime(localDateTime) + 8 * ONE_HOUR;
        return formatLong(timestamp);
    }

    /**
     * Each branch truncates the gap to whole units and raises 0 to 1. For example, a 50-minute gap
     * fails the 45-minute test, toHours gives 0, and the label becomes 1 hour. A future time gives
     * a negative gap, which lands in the first branch and is also shown as 1 second.
     */
    public static String formatLong(long compareTime) {
        long now = getTimestampOfDateTime(LocalDateTime.now());
        long timeDiff = now - compareTime;
        if (timeDiff < ONE_MINUTE) { // 小于1分钟
            long sec = toSeconds(timeDiff);
            return (sec > 0 ? sec : 1) + ONE_SECOND_AGO;
        } else if (timeDiff < ONE_MINUTE * 45) { // 小于45分钟
            long min = toMinutes(timeDiff);
            return (min > 0 ? min : 1) + ONE_MINUTE_AGO;
        } else if (timeDiff < ONE_DAY) { // 小于1天
            long hours = toHours(timeDiff);
            return (hours > 0 ? hours : 1) + ONE_HOUR_AGO;
        } else if (timeDiff < ONE_DAY * 2) {
            return "昨天";
        } else if (timeDiff < ONE_DAY * 30) {
            long day = toDays(timeDiff);
            return (day > 0 ? day : 1) + ONE_DAY_AGO;
        } else if (timeDiff < ONE_WEEK * 48) {
            long month = toMonths(timeDiff);
            return (month > 0 ? month : 1) + ONE_MONTH_AGO;
        } else {
            long year = toYears(timeDiff);
            return (year > 0 ? year : 1) + ONE_YEAR_AGO;
        }
    }

    /**
     * Each conversion divides the result of the one before it, truncating at every step.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

    /**
     * 根据时间格式化之后的时间戳
     *
     * @return 时间戳
     */
    public static long getTimestampOfDateTime(LocalDateTime localDateTime) {
        // Reads the wall-clock value in the device's default zone; for LocalDateTime.now() this
        // gives the current epoch milliseconds.
        return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
