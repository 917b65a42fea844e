/*
 * Parses, normalizes and formats timestamps for display. Raw values pass through toMillis or
 * normalizeToMillis, which read 10 digits as seconds, 13 as milliseconds and anything else as 0.
 * The relative formatters compare local calendar days through localDay to choose a bare time, a
 * yesterday or day-before label, or a full date. formatDate reuses one static SimpleDateFormat and
 * resets its pattern on every call.
 */
package com.youzan.mobile.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @description: Date Utils
 */
public class DateUtils {

    private static final SimpleDateFormat formatter = new SimpleDateFormat(); // DateFormat implementation class

    /**
     * Returns 0 when parsing fails, the same as for a same-day date; isYZShow selects the "yy/M/d
     * aa H:mm:ss" layout that formatTimestamp produces, otherwise "yyyy-MM-dd HH:mm:ss".
     */
    public static int getDayDifferenceFromString(String dateStr, boolean isYZShow){
        Date curDate = new Date();
        Date parsingDate = null;
        try {
            SimpleDateFormat dataformat = new SimpleDateFormat(isYZShow ? "yy/M/d aa H:mm:ss" : "yyyy-MM-dd HH:mm:ss");
            parsingDate = dataformat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }

        return getDayDifference(parsingDate, curDate);

    }

    /**
     * Only day-of-year values are subtracted, so the year is ignored: Dec 31 and the next Jan 1
     * give 364 in a non-leap year.
     */
    public static int getDayDifference(Date p_date1, Date p_date2) {
        int dDay1 = 0, dDay2 = 0;
        Calendar cal;
        cal = Calendar.getInstance();
        cal.setTime(p_date1);
        dDay1 = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTime(p_date2);
        dDay2 = cal.get(Calendar.DAY_OF_YEAR);

        return Math.abs(dDay2 - dDay1);
    }

    /**
     * A 10-digit seconds string gains "000", so "1500000000" becomes "1500000000000"; any length
     * other than 10 or 13 becomes "" before StringUtils.toLong.
     */
    public static long toMillis(String timestamp) {
        if (StringUtils.isEmpty(timestamp)) return 0;
        else {
            int len = timestamp.length();

            if (len == 10) timestamp += "000";
            else if (len != 13) timestamp = "";

            return StringUtils.toLong(timestamp);
        }

    }

    /**
     * The digit count decides the unit: 1500000000 becomes 1500000000000, a 13-digit value is
     * kept, and 0 or a 12-digit value becomes 0.
     */
    public static long normalizeToMillis(long millis) {
        int len = String.valueOf(millis).length();

        if (len == 10) millis *= 1000;
        else if (len != 13) millis = 0;

        return millis;

    }

    /**
     * Slices formatTimestamp's text from the last space to the last colon to get hour and minute,
     * which drops the seconds and the am/pm marker; one day off adds a 昨天 prefix, and larger gaps
     * prepend the yy/M/d date. The difference is absolute, so tomorrow is also labeled 昨天.
     */
    public static String formatRelativeTime(long timestamp) {
        String timeStr = formatTimestamp(timestamp);

        // Counts local calendar days between the timestamp and now.
        int nDayDiff = (int) Math.abs(localDay(System.currentTimeMillis()) - localDay(normalizeToMillis(timestamp)));
        if (nDayDiff == 0) {
            timeStr = timeStr.substring(timeStr.lastIndexOf(" "), timeStr.lastIndexOf(":"));
        } else if (1 == nDayDiff) {
            timeStr = "昨天 " + timeStr.substring(timeStr.lastIndexOf(" "), timeStr.lastIndexOf(":"));
        } else {
            timeStr = timeStr.substring(0, timeStr.indexOf(" ")) + " " + timeStr.substring(timeStr.lastIndexOf(" "), timeStr.lastIndexOf(":"));

        }

        if (!StringUtils.isEmpty(timeStr)) timeStr = timeStr.trim();

        return timeStr;
    }


    /**
     * 格式化消息时间 今天内：HH:mm 之外：昨天，前天 之前：yy-M-d HH:mm
     *
     * @param nowDate 要转换的Date
     * @return 表示消息日期的字符串
     */
    public static String formatRelativeDate(Date nowDate) {
        String s = "";
        if (nowDate == null) return s;

        //今天内
        Date today = new Date();
        Calendar todays = Calendar.getInstance();
        String buf1 = formatDate(today, "yyyyMMdd");
        String buf2 = formatDate(nowDate, "yyyyMMdd");
        if (buf1.equals(buf2)) {
            return formatDate(nowDate, "HH:mm");
        }

        // Whole local-calendar days since the epoch, counted in the default time zone.
        long from = localDay(nowDate.getTime());
        long to = localDay(todays.getTimeInMillis());
        // This is negative when nowDate falls after today, which matches no branch and returns the
        // empty string.
        int today2nowDay = (int) (to - from);

        if (today2nowDay == 0) {
            s = formatDate(nowDate, "HH:mm"); // 时间
        } else if (today2nowDay == 1) {
            s = "昨天";
        } else if (today2nowDay == 2) {
            s = "前天";
        } else if (today2nowDay >= 3) {
            s = formatDate(nowDate, "yy-M-d HH:mm"); // 年-月-日 时:分
        }

        return s;
    }

    /**
     * 转变时间格式
     */
    public static String formatDate(Date date, String format) {
        String s;
        // An invalid pattern falls back to "yyyy-MM-dd HH:mm:ss", and a null pattern throws
        // NullPointerException, which is caught below and returns ""; the applied pattern stays on
        // the shared formatter.
        try {
            formatter.applyPattern(format);
        } catch (IllegalArgumentException e) {
            // 当格式不正确时,使用默认格式化方式
            formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            return "";
        }

        s = formatter.format(date);

        return s;
    }

    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat dataformat = new SimpleDateFormat("yy/M/d aa H:mm:ss");
        dataformat.setTimeZone(TimeZone.getDefault());

        // A value of unrecognized length normalizes to 0, so it formats as the epoch in local
        // time.
        timestamp = normalizeToMillis(timestamp);

        Date date = new Date(timestamp);

        return dataformat.format(date);

    }

    public static String formatTimestampString(String timestamp) {
        long millis = toMillis(timestamp);

        return millis == 0 ? "" : formatRelativeDate(new Date(millis));
    }

    public static String formatRelativeTimestamp(long date) {
        long createDate = normalizeToMillis(date);

        return createDate == 0 ? "" : formatRelativeDate(new Date(createDate));
    }

    public static String nowFileTimestamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }


    public static String formatTime(String timestamp) {
        return formatTimestampString(timestamp);
    }

    /** A timestamp (seconds or milliseconds) as relative text; the same as formatRelativeTimestamp. */
    public static String formatRelativeDate(long date) {
        return formatRelativeTimestamp(date);
    }

    /**
     * Adds the zone offset at that instant before flooring, so days change at local midnight; in
     * UTC+8, 16:00 UTC already counts as the next day.
     */
    private static long localDay(long millis) {
        long local = millis + TimeZone.getDefault().getOffset(millis);
        return (long) Math.floor(local / (1000.0 * 60 * 60 * 24));
    }
}
