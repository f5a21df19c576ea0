/*
 * Reads today's month, day and leap flag from ICU's Chinese calendar and spells them out with the
 * name tables below.
 */
package rjw.net.baselibrary.utils;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * Today's date in the Chinese lunar calendar, e.g. "农历腊月初八".
 */
public class LunarUtil {

    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static String getLunar() {
        ChineseCalendar calendar = new ChineseCalendar(new Date());
        // MONTH is zero-based, so it indexes MONTHS directly: 11 gives 腊月.
        int month = calendar.get(ChineseCalendar.MONTH);
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return "农历" + (leap ? "闰" : "") + MONTHS[month] + dayName(day);
    }

    private static String dayName(int day) {
        // Multiples of ten are returned here, because for them day % 10 - 1 would be -1.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // The other days join a tens prefix and a units digit: 8 gives 初八, 15 gives 十五, and 21
        // gives 廿一.
        return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
    }
}
