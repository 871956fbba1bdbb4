/*
 * A runtime method annotation naming the permission a call needs. The permission aspect reads its
 * value and looks it up in the current user's fetched permission set.
 */
package com.telveno.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注方法所需的权限名
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequirePermission {

    /**
     * Defaults to the empty string, so an annotation without a value passes only if the fetched
     * set contains an empty string.
     */
    String value() default "";
}
