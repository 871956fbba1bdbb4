package com.telveno.its.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    @Test
    void quarterWeeksAreIsoWeeksOfThatYear() {
        // 2024-01-01 is a Monday: Q1 is weeks 1..13, Q2 starts on Monday 04-01 (week 14)
        List<Integer> q1 = DateUtils.getWeeksByQuarter(2024, 1);
        assertEquals(13, q1.size());
        assertEquals(1, q1.get(0));
        assertEquals(13, q1.get(12));
        assertEquals(14, DateUtils.getStartWeekNumByQuarter(2024, 2));
        assertEquals(26, DateUtils.getEndWeekNumByQuarter(2024, 2));
    }

    @Test
    void yearEdgesStayInsideTheIsoYear() {
        // 2021-01-01 belongs to ISO 2020-W53; 2024-12-31 to 2025-W01; 2026-12-31 is in 2026-W53
        assertEquals(1, DateUtils.getStartWeekNumByQuarter(2021, 1));
        assertEquals(52, DateUtils.getEndWeekNumByQuarter(2024, 4));
        assertEquals(53, DateUtils.getEndWeekNumByQuarter(2026, 4));
    }
}
