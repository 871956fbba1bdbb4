/*
 * Checks the number helpers: half-up rounding to a given scale, decimal parsing with a fallback
 * default, and percentage change against a previous value.
 */
package com.telveno.its.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class NumberUtilsTest {

    @Test
    void roundsHalfUpOnTheDecimalValue() {
        // The double 1.005 is stored slightly below 1.005, so getting 1.01 shows the rounding
        // works on the decimal text of the value.
        assertEquals(1.01, NumberUtils.parseDouble(1.005, 2));
        assertEquals(-2.35, NumberUtils.parseDouble(-2.345, 2));
        assertEquals(0.13, NumberUtils.parseBigDecimal(new BigDecimal("0.125"), 2));
    }

    @Test
    void parseDecimalFallsBackToDefault() {
        assertEquals(3.5, NumberUtils.parseDecimal(new BigDecimal("3.5"), 0d));
        assertEquals(12.0, NumberUtils.parseDecimal(" 12 ", 0d));
        assertEquals(0d, NumberUtils.parseDecimal("abc", 0d));
        assertNull(NumberUtils.parseDecimal(null, null));
    }

    @Test
    void comparePercentIsChangeOverPrevious() {
        // (110 - 80) / 80 * 100 = 37.5, and (2 - 3) / 3 * 100 = -33.333..., rounded to -33.33.
        assertEquals(37.5, NumberUtils.comparePercent(110, 80d));
        assertEquals(-33.33, NumberUtils.comparePercent("2", "3"));
        // A zero previous value or a null current value gives 0 and not an error.
        assertEquals(0d, NumberUtils.comparePercent(5, 0));
        assertEquals(0d, NumberUtils.comparePercent(null, 3));
    }
}
