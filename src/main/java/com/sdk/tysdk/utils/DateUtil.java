/*
 * Turns server times, either all-digit Unix seconds or "yyyy-MM-dd HH:mm:ss" text, into a Date
 * through parse, and every display and comparison method builds on that single parser and yields
 * "" (or false) when it fails.
 */
package com.sdk.tysdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务端时间的解析与显示。时间是 "yyyy-MM-dd HH:mm:ss" 字符串或 unix 秒数。
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 解析时间, 无法解析时返回 null
     */
    public static Date parse(String time) {
        if (TextUtils.isEmpty(time)) return null;
        time = time.trim();
        if (time.matches("\\d+")) {
            // Digits are seconds, so they are scaled by 1000 to milliseconds.
            return new Date(Long.parseLong(time) * 1000L);
        }
        try {
            // Non-numeric text that the pattern cannot parse yields null.
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 时间已经过去(活动已开始 / 券已过期)
     */
    public static boolean isExpired(String time) {
        Date date = parse(time);
        // An unparsable time counts as not expired.
        return date != null && date.before(new Date());
    }

    /**
     * 显示为 "yyyy-MM-dd"
     */
    public static String getTimes(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 显示为 "yyyy-MM-dd HH:mm"
     */
    public static String getTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 距离该时间还剩多久: "n天" / "n小时" / "n分钟", 已过则 "已过期"
     */
    public static String getTimeCompareSize(String time) {
        Date date = parse(time);
        if (date == null) return "";
        // Integer division truncates: 90 minutes ahead gives "1小时", 3000 minutes gives 3000/1440 =
        // "2天", and anything under one minute ahead already counts as expired.
        long minutes = (date.getTime() - System.currentTimeMillis()) / 60000L;
        if (minutes <= 0) return "已过期";
        if (minutes >= 24 * 60) return minutes / (24 * 60) + "天";
        if (minutes >= 60) return minutes / 60 + "小时";
        return minutes + "分钟";
    }

    /**
     * 消息时间: 今天显示 "HH:mm", 今年显示 "MM-dd", 更早显示 "yyyy-MM-dd"
     */
    public static String newsDateFormat(String time) {
        Date date = parse(time);
        if (date == null) return "";
        Date now = new Date();
        // Days and years are compared by formatting both dates with the same pattern in the
        // default time zone and comparing the strings.
        if (same(date, now, "yyyyMMdd")) return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (same(date, now, "yyyy")) return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static boolean same(Date a, Date b, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        return f.format(a).equals(f.format(b));
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
