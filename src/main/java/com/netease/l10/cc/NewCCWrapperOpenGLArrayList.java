/*
 * An ArrayList subtype that sends size, get, remove by index and add to a
 * Collections.synchronizedList, so each of those single calls is synchronized. Other inherited
 * ArrayList methods are not overridden and use the superclass's own separate storage instead.
 */
package com.netease.l10.cc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewCCWrapperOpenGLArrayList<E> extends ArrayList<E> {
    /**
     * Holds every element added through add; the inherited ArrayList storage stays empty.
     */
    private List<E> dataList;

    public NewCCWrapperOpenGLArrayList() {
        dataList = Collections.synchronizedList(new ArrayList<E>());
    }

    @Override
    public int size() {
        return dataList.size();
    }

    @Override
    public E get(int index) {
        return dataList.get(index);
    }

    @Override
    public E remove(int index) {
        return dataList.remove(index);
    }

    @Override
    public boolean add(E obj) {
        return dataList.add(obj);
    }
}
