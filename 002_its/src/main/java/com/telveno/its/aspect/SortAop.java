/*
 * Overview: A runtime-retained method marker that SortAspect intercepts. typeClass names the
 * entity whose field mappings turn a sort property into a column.
 */
package com.telveno.its.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按查询对象的 sort 排序，typeClass 为查询结果的实体类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SortAop {

    Class<?> typeClass();
}
