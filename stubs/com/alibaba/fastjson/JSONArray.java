/*
 * Stand-in for the outside JSON library's array node: a list with typed getters by index.
 */
package com.alibaba.fastjson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JSONArray extends JSON implements List<Object>, java.io.Serializable {

    private final List<Object> list = new ArrayList<Object>();

    public JSONArray() {
    }

    static JSONArray from(Object o) {
        if (o instanceof JSONArray) {
            return (JSONArray) o;
        }
        if (o instanceof String) {
            return parseArray((String) o);
        }
        JSONArray a = new JSONArray();
        if (o instanceof Collection) {
            // A collection is copied here, so later changes to the returned array don't reach it;
            // fastjson wraps a List in the JSONArray it returns, sharing it.
            a.addAll((Collection<?>) o);
        } else if (o != null && o.getClass().isArray()) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(o); i++) {
                a.add(java.lang.reflect.Array.get(o, i));
            }
        } else {
            throw new ClassCastException("can not cast to JSONArray: " + o);
        }
        return a;
    }

    public JSONObject getJSONObject(int index) {
        Object v = list.get(index);
        // A value that is not a node, map or text makes from throw ClassCastException, where
        // fastjson turns a bean into a JSONObject.
        return v == null ? null : JSONObject.from(v);
    }

    public String getString(int index) {
        return (String) cast(list.get(index), String.class);
    }

    @Override public int size() { return list.size(); }
    @Override public boolean isEmpty() { return list.isEmpty(); }
    @Override public boolean contains(Object o) { return list.contains(o); }
    @Override public java.util.Iterator<Object> iterator() { return list.iterator(); }
    @Override public Object[] toArray() { return list.toArray(); }
    @Override public <T> T[] toArray(T[] a) { return list.toArray(a); }
    @Override public boolean add(Object o) { return list.add(o); }
    @Override public boolean remove(Object o) { return list.remove(o); }
    @Override public boolean containsAll(Collection<?> c) { return list.containsAll(c); }
    @Override public boolean addAll(Collection<?> c) { return list.addAll(c); }
    @Override public boolean addAll(int index, Collection<?> c) { return list.addAll(index, c); }
    @Override public boolean removeAll(Collection<?> c) { return list.removeAll(c); }
    @Override public boolean retainAll(Collection<?> c) { return list.retainAll(c); }
    @Override public void clear() { list.clear(); }
    @Override public Object get(int index) { return list.get(index); }
    @Override public Object set(int index, Object element) { return list.set(index, element); }
    @Override public void add(int index, Object element) { list.add(index, element); }
    @Override public Object remove(int index) { return list.remove(index); }
    @Override public int indexOf(Object o) { return list.indexOf(o); }
    @Override public int lastIndexOf(Object o) { return list.lastIndexOf(o); }
    @Override public java.util.ListIterator<Object> listIterator() { return list.listIterator(); }
    @Override public java.util.ListIterator<Object> listIterator(int index) { return list.listIterator(index); }
    @Override public List<Object> subList(int fromIndex, int toIndex) { return list.subList(fromIndex, toIndex); }
    @Override public boolean equals(Object o) { return list.equals(o); }
    @Override public int hashCode() { return list.hashCode(); }
}
