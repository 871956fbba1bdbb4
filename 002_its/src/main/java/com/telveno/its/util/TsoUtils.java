/*
 * Runs a Supplier, Function or Consumer and, on any Exception, logs a message and substitutes a
 * default. The Supplier and Function forms return defaultValue, and the Consumer forms return
 * false instead of true. Each overload without a message builds one from the lambda's toString
 * plus a fixed suffix and delegates to the message form. main only tries a regex that tests for a
 * leading CJK character.
 */
package com.telveno.its.util;

import cn.hutool.core.util.StrUtil;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行函数，出现异常时记录日志并返回默认值
 */
public class TsoUtils {

    private static final Logger log = LoggerFactory.getLogger("【TsoUtils】");

    public static <T> T defaultIfErr(String message, Supplier<T> supplier, T defaultValue) {
        T obj = null;
        try {
            obj = supplier.get();
        } catch (Exception e) {
            if (StrUtil.isNotBlank(message)) {
                log.error(message);
            }
            obj = defaultValue;
        }
        return obj;
    }

    public static <T> T defaultIfErr(Supplier<T> supplier, T defaultValue) {
        // The built message is never blank, so these overloads always log on failure.
        return defaultIfErr(supplier + "函数异常", supplier, defaultValue);
    }

    public static <T, R> R defaultIfErr(String message, Function<T, R> function, T param, R defaultValue) {
        R obj = null;
        try {
            obj = function.apply(param);
        } catch (Exception e) {
            if (StrUtil.isNotBlank(message)) {
                log.error(message);
            }
            obj = defaultValue;
        }
        return obj;
    }

    public static <T, R> R defaultIfErr(Function<T, R> function, T param, R defaultValue) {
        return defaultIfErr(function + "函数异常", function, param, defaultValue);
    }

    public static <T> boolean defaultIfErr(String message, Consumer<T> consumer, T param) {
        boolean isOk = true;
        try {
            consumer.accept(param);
        } catch (Exception e) {
            isOk = false;
            if (StrUtil.isNotBlank(message)) {
                log.error(message);
            }
        }
        return isOk;
    }

    public static <T> boolean defaultIfErr(Consumer<T> consumer, T param) {
        return defaultIfErr(consumer + "函数异常", consumer, param);
    }

    public static void main(String[] args) {
        // The pattern matches text whose first character lies in U+4E00–U+9FA5. The first sample
        // prints true and the second prints false.
        String pattern = "^[\\u4e00-\\u9fa5].*";
        boolean isMatch = Pattern.matches(pattern, "含The best things in life are free!");
        System.out.println(isMatch);
        isMatch = Pattern.matches(pattern, "The best things in life are free!");
        System.out.println(isMatch);
    }
}
