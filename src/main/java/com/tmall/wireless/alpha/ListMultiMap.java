/*
 * Maps each key to a list of values kept in insertion order, with mSize counting values across all
 * lists rather than keys. put appends and increments the count, and remove drops a key's whole
 * list and subtracts its length. get hands back the stored list itself, so values added or removed
 * through it leave mSize unchanged.
 */
package com.tmall.wireless.alpha;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListMultiMap<K, V> {
    private HashMap<K, List<V>> mInnerMap;
    private int mSize;

    public ListMultiMap() {
        mInnerMap = new HashMap<K, List<V>>();
        mSize = 0;
    }

    public void clear() {
        mInnerMap.clear();
        mSize = 0;
    }

    public boolean containsKey(Object key) {
        return mInnerMap.containsKey(key);
    }

    /**
     * Scans each key's list in turn, stopping at the first list that contains the value.
     */
    public boolean containsValue(Object v) {
        boolean result = false;
        Iterator<Map.Entry<K, List<V>>> iterator = mInnerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, List<V>> entry = iterator.next();
            List<V> values = entry.getValue();
            if (values.contains(v)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public List<V> get(K k) {
        return mInnerMap.get(k);
    }

    public boolean isEmpty() {
        return mSize <= 0;
    }

    public void put(K k, V v) {
        if (mInnerMap.containsKey(k)) {
            List<V> list = mInnerMap.get(k);
            list.add(v);
        } else {
            List<V> list = new ArrayList<V>();
            list.add(v);
            mInnerMap.put(k, list);
        }
        // Duplicate values under one key are each counted.
        mSize++;
    }

    public void remove(K k) {
        List<V> list = mInnerMap.remove(k);
        if (list != null && !list.isEmpty()) {
            mSize -= list.size();
        }
    }

    public int size() {
        return mSize;
    }
}
