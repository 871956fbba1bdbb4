/*
 * Number helpers: a UUID without dashes, HALF_UP rounding of double and BigDecimal values, lenient
 * conversion of numbers or numeric strings to Double, and a percent change that combines the
 * conversion and rounding helpers.
 */
package com.telveno.its.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/**
 * 数字工具
 */
public class NumberUtils {

    /**
     * 32位无横线的uuid
     */
    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double parseDouble(double value, int scale) {
        // BigDecimal.valueOf uses the double's canonical string form, so 2.675 at scale 2 becomes
        // 2.68 rather than being pulled down by its binary representation.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 数字或数字字符串转 Double，null 或无法转换时返回默认值
     */
    public static Double parseDecimal(Object value, Double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                // The string is trimmed first, so " 12.5 " parses. Double.valueOf also accepts
                // forms such as "1e3" and "NaN".
                return Double.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 四舍五入保留 scale 位小数，null 返回 null
     */
    public static Double parseBigDecimal(BigDecimal value, int scale) {
        return value == null ? null : value.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 变化百分比 (now - prev) * 100 / prev，保留两位小数；缺值或 prev 为 0 时返回 0
     */
    public static Double comparePercent(Object now, Object prev) {
        Double n = parseDecimal(now, null);
        Double p = parseDecimal(prev, null);
        if (n == null || p == null || p == 0) {
            return 0d;
        }
        // Worked example: now 120, prev 100 gives 20 * 100 / 100 = 20.0. Now 1.6, prev 2.0 gives
        // -0.4 * 100 / 2.0, which rounds to -20.0.
        return parseDouble((n - p) * 100 / p, 2);
    }
}
