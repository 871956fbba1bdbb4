/*
 * Overview: Shared date and time format patterns. DATE0 and DATETIME0 are DATE and DATETIME with
 * every separator removed.
 */
package com.telveno.its.common;

/**
 * 日期格式
 */
public class DatePattern {

    public static final String DATE = "yyyy-MM-dd";

    public static final String DATE0 = "yyyyMMdd";

    /**
     * 年月
     */
    public static final String DATE1 = "yyyy-MM";

    public static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 导出文件名的时间戳
     */
    public static final String DATETIME0 = "yyyyMMddHHmmss";

    public static final String HHMM = "HH:mm";
}
