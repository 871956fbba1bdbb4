/*
 * Overview: Wraps methods marked with SortAop. It looks through the arguments for a field named
 * "sort" holding a Sort and turns that into an ORDER BY clause. The clause is then registered with
 * PageHelper for the current thread. Methods without a usable sort run unchanged. When an order is
 * set, the page state is cleared after the call, so it cannot leak into later queries on the same
 * thread.
 */
package com.telveno.its.aspect;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.github.pagehelper.PageHelper;
import com.telveno.its.entity.query.Sort;
import com.telveno.its.entity.query.TypeEnum;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

/**
 * 排序切面：取查询参数中的 sort，把 typeClass 的属性名换成表列名，交给 PageHelper 排序
 */
@Aspect
@Component
public class SortAspect {

    @Around("@annotation(sortAop)")
    public Object around(ProceedingJoinPoint point, SortAop sortAop) throws Throwable {
        String orderBy = null;
        // Every argument is checked, so when several carry a sort, the last one wins, even if it
        // maps to no column.
        for (Object arg : point.getArgs()) {
            if (arg != null && ReflectUtil.hasField(arg.getClass(), "sort")) {
                Object sort = ReflectUtil.getFieldValue(arg, "sort");
                if (sort instanceof Sort) {
                    orderBy = toOrderBy(sortAop.typeClass(), (Sort) sort);
                }
            }
        }
        if (orderBy == null) {
            return point.proceed();
        }
        // 排序作用于本线程的下一条查询；分页时 startPage 会沿用它
        PageHelper.orderBy(orderBy);
        try {
            return point.proceed();
        } finally {
            // Clearing in finally also discards any page set up inside the call, so the next query
            // on this thread starts with no order or page.
            PageHelper.clearPage();
        }
    }

    /**
     * 属性名不属于实体时不排序
     */
    private String toOrderBy(Class<?> typeClass, Sort sort) {
        String field = sort.getField();
        TableInfo tableInfo = TableInfoHelper.getTableInfo(typeClass);
        if (StrUtil.isBlank(field) || tableInfo == null) {
            return null;
        }
        String column = null;
        // The primary key is matched first. A regular field with the same property name, checked
        // afterwards, overrides it.
        if (field.equals(tableInfo.getKeyProperty())) {
            column = tableInfo.getKeyColumn();
        }
        for (TableFieldInfo fieldInfo : tableInfo.getFieldList()) {
            if (field.equals(fieldInfo.getProperty())) {
                column = fieldInfo.getColumn();
            }
        }
        if (column == null) {
            return null;
        }
        // If the entity maps crossName to column cross_name, then {field="crossName", type=DESC}
        // gives "cross_name DESC". A null type gives ASC.
        return column + " " + (sort.getType() == TypeEnum.DESC ? "DESC" : "ASC");
    }
}
