package com.alibaba.wxlib.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * 弱引用的集合：元素不再被别处引用时自动移除。
 */
public class WXWeakHashSet<E> extends AbstractSet<E> {
    /**
     * Values are only a marker; the weakly held keys let the garbage collector drop elements,
     * after which size and iteration no longer include them.
     */
    private final WeakHashMap<E, Boolean> mMap = new WeakHashMap<E, Boolean>();

    @Override
    public boolean add(E e) {
        // put returns the previous value, so add is true only for an element not already present.
        return mMap.put(e, Boolean.TRUE) == null;
    }

    @Override
    public boolean remove(Object o) {
        return mMap.remove(o) != null;
    }

    @Override
    public Iterator<E> iterator() {
        return mMap.keySet().iterator();
    }

    @Override
    public int size() {
        return mMap.size();
    }
}
