/*
 * Builds HH:mm label tables for every minute of the day and for 2-minute, 5-minute and hourly
 * steps. It maps a Date to its slot in each table by looking up the Date's minute label and
 * dividing the result.
 */
package com.telveno.its.util;

import com.telveno.its.common.DatePattern;

import java.util.Arrays;
import java.util.Date;

/**
 * 索引工具类
 */
public class TpUtils {
    /**
     * Description: 1440,00:00 ~ 23:59
     */
    public static final String[] oneMinTps = new String[1440];
    public static final String[] twoMinTps = new String[720];
    public static final String[] fiveMinTps = new String[288];
    public static final String[] oneHourTps = new String[24];
    static {
        Date begin = DateUtils.getTodayBegin();
        for (int i = 0; i < 1440; i++) {
            String s = DateUtils.getStringDate(begin, DatePattern.HHMM);
            oneMinTps[i] = s;
            // Each coarser table takes every 2nd, 5th or 60th minute label, so its slot k holds
            // the label of minute slot k times the step.
            if ((i & 1) == 0) {
                twoMinTps[i / 2] = s;
            }
            if (i % 5 == 0) {
                fiveMinTps[i / 5] = s;
            }
            if (i % 60 == 0) {
                oneHourTps[i / 60] = s;
            }
            begin.setTime(begin.getTime() + (1 * 60 * 1000));
        }
    }
    public static Integer oneMinTpsIndexOf(Date date) {
        String s = DateUtils.getStringDate(date, DatePattern.HHMM);
        // This is a linear search over 1440 labels. For example, 08:07 gives 487, which becomes
        // 243, 97 and 8 in the coarser tables. Integer division turns a -1 miss into 0.
        return Arrays.asList(oneMinTps).indexOf(s);
    }
    public static Integer twoMinTpsIndexOf(Date date) {
        return oneMinTpsIndexOf(date) / 2;
    }
    public static Integer fiveMinTpsIndexOf(Date date) {
        return oneMinTpsIndexOf(date) / 5;
    }
    public static Integer oneHourTpsIndexOf(Date date) {
        return oneMinTpsIndexOf(date) / 60;
    }
}
