/*
 * Overview: A List that keeps its elements in an inner list. A deserialized array therefore fills
 * that list through add, and @Valid cascades validation to each element. AbstractList routes
 * add(E) to add(size(), e). set and remove are not overridden and throw
 * UnsupportedOperationException.
 */
package com.telveno.its.common;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import lombok.Getter;

/**
 * 可校验的集合：JSON 数组反序列化到内部 list，@Valid 会逐个校验其中的元素
 */
public class ValidableList<E> extends AbstractList<E> {

    @Valid
    @Getter
    private List<E> list = new ArrayList<>();

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, E element) {
        list.add(index, element);
    }
}
