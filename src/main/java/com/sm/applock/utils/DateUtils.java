/*
 * Turns an epoch-millisecond value or a Date into text with a caller-given SimpleDateFormat
 * pattern; longToString only wraps the millis in a Date.
 */
package com.sm.applock.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final String YMD = "yyyy-MM-dd";

    // 毫秒时间转成 pattern 格式的字符串
    public static String longToString(long currentTime, String pattern) throws ParseException {
        return formatDate(new Date(currentTime), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
