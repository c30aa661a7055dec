package com.lib.core.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the device's time zone. Times are in milliseconds.
 */
public class TimeUtil {
    private static final String YYYYMMDD = "yyyy-MM-dd";
    private static final String YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    private static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            LogUtil.e("TimeUtil: cannot parse '" + text + "' as " + pattern);
            return null;
        }
    }

    /**
     * @return e.g. "2024-03-05"
     */
    public static String getYYYYMMdd(long time) {
        return format(time, YYYYMMDD);
    }

    /**
     * @return e.g. "2024-03-05 18:30:00"
     */
    public static String getYYYYMMddHHmmss(long time) {
        return format(time, YYYYMMDDHHMMSS);
    }

    /**
     * Parses "yyyy-MM-dd" ("2024-3-5" is accepted too).
     *
     * @return the time of that day's midnight, or 0 when the text cannot be parsed
     */
    public static long toYYYYMMdd(String date) {
        Date d = parse(date, YYYYMMDD);
        return null == d ? 0 : d.getTime();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm".
     *
     * @return the time, or 0 when the text cannot be parsed
     */
    public static long toYYYYMMddHHmm(String date) {
        Date d = parse(date, YYYYMMDDHHMM);
        return null == d ? 0 : d.getTime();
    }

    /**
     * @param time "yyyy-MM-dd HH:mm:ss"
     * @return the two-digit hour, or "" when the text cannot be parsed
     */
    public static String getHour(String time) {
        Date d = parse(time, YYYYMMDDHHMMSS);
        return null == d ? "" : new SimpleDateFormat("HH", Locale.CHINA).format(d);
    }

    /**
     * @param time "yyyy-MM-dd HH:mm:ss"
     * @return the two-digit minute, or "" when the text cannot be parsed
     */
    public static String getMinute(String time) {
        Date d = parse(time, YYYYMMDDHHMMSS);
        return null == d ? "" : new SimpleDateFormat("mm", Locale.CHINA).format(d);
    }

    /**
     * Relative display of a past time: "刚刚" under a minute, "N分钟前" under an hour,
     * "N小时前" on the same day, "昨天 HH:mm", "MM-dd HH:mm" in the same year, else "yyyy-MM-dd".
     *
     * @param time    the time as text
     * @param pattern its pattern; null means "yyyy-MM-dd HH:mm:ss"
     * @return the display text, or time itself when it cannot be parsed
     */
    public static String formatDisplayTime(String time, String pattern) {
        Date date = parse(time, null == pattern ? YYYYMMDDHHMMSS : pattern);
        if (null == date) {
            return time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        long diff = now.getTimeInMillis() - then.getTimeInMillis();

        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff >= 0 && !then.before(today)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff >= 0 && !then.before(yesterday)) {
            return "昨天 " + format(date.getTime(), "HH:mm");
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format(date.getTime(), "MM-dd HH:mm");
        }
        return format(date.getTime(), YYYYMMDD);
    }
}
