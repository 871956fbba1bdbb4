/*
 * Date helpers. Formatting and parsing build a new SimpleDateFormat on each call. Today's midnight
 * and the hour labels come from a Calendar in the default time zone. A calendar quarter is mapped
 * to the ISO week numbers it spans: getWeeksByQuarter turns the start and end week calculations
 * into an inclusive list.
 */
package com.telveno.its.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具
 */
public class DateUtils {

    public static String getStringDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 无法解析时返回 null
     */
    public static Date getDate(String date, String pattern) {
        // A parse failure returns null instead of throwing, so callers must check for null before
        // using the result.
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 今天 00:00:00
     */
    public static Date getTodayBegin() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 今天已到的整点 00:00 ... 当前小时
     */
    public static List<String> getTodayHours() {
        // The current hour is included. At 14:xx this yields 15 labels, "00:00" through "14:00";
        // just after midnight it yields only "00:00".
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        List<String> hours = new ArrayList<>();
        for (int i = 0; i <= now; i++) {
            hours.add(String.format("%02d:00", i));
        }
        return hours;
    }

    /**
     * 季度包含的周（起始周到结束周）
     */
    public static List<Integer> getWeeksByQuarter(int year, int quarter) {
        List<Integer> weeks = new ArrayList<>();
        // Both bounds are recomputed on every iteration, but for fixed arguments they stay
        // constant, so the list runs from the start week to the end week inclusive.
        for (int i = getStartWeekNumByQuarter(year, quarter); i <= getEndWeekNumByQuarter(year, quarter); i++) {
            weeks.add(i);
        }
        return weeks;
    }

    /**
     * 季度第一天所在的 ISO 周；该天属于上一 ISO 年时为第1周
     */
    public static int getStartWeekNumByQuarter(int year, int quarter) {
        // quarter * 3 - 2 maps quarters 1..4 to months 1, 4, 7 and 10. A quarter outside 1..4
        // makes LocalDate.of throw DateTimeException. The week-based-year check applies only to a
        // first day that falls in the last ISO week of the previous year.
        LocalDate first = LocalDate.of(year, quarter * 3 - 2, 1);
        return first.get(IsoFields.WEEK_BASED_YEAR) < year ? 1 : first.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    /**
     * 季度最后一天所在的 ISO 周；该天属于下一 ISO 年时为当年最后一周（12月28日所在周）
     */
    public static int getEndWeekNumByQuarter(int year, int quarter) {
        // quarter * 3 gives the last month (3, 6, 9 or 12); the first of that month plus one month
        // minus one day is its last day. December 28 always lies in the final ISO week of its own
        // year, so it is substituted when the month end has spilled into week 1 of the next
        // week-based year.
        LocalDate last = LocalDate.of(year, quarter * 3, 1).plusMonths(1).minusDays(1);
        if (last.get(IsoFields.WEEK_BASED_YEAR) > year) {
            last = LocalDate.of(year, 12, 28);
        }
        return last.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }
}
