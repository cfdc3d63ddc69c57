/*
 * Stand-in for the outside JSON library's object node: an ordered map with typed getters that
 * convert the stored value the way callers expect (numbers from strings, nested nodes from maps or
 * text, beans through JSON's binder).
 */
package com.alibaba.fastjson;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, java.io.Serializable {

    private final Map<String, Object> map;

    public JSONObject() {
        // Keys keep insertion order here; fastjson's no-argument JSONObject is backed by a
        // HashMap, so its key order is not insertion order.
        map = new LinkedHashMap<String, Object>();
    }

    public JSONObject(Map<String, Object> map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    static JSONObject from(Object o) {
        if (o instanceof JSONObject) {
            return (JSONObject) o;
        }
        if (o instanceof Map) {
            return new JSONObject((Map<String, Object>) o);
        }
        if (o instanceof String) {
            return parseObject((String) o);
        }
        // Here a bean or other value throws, while fastjson's getJSONObject turns it into a
        // JSONObject.
        throw new ClassCastException("can not cast to JSONObject: " + o);
    }

    public JSONObject getJSONObject(String key) {
        Object v = map.get(key);
        return v == null ? null : from(v);
    }

    public JSONArray getJSONArray(String key) {
        Object v = map.get(key);
        return v == null ? null : JSONArray.from(v);
    }

    public String getString(String key) {
        return (String) cast(map.get(key), String.class);
    }

    public Integer getInteger(String key) {
        return (Integer) cast(map.get(key), Integer.class);
    }

    public int getIntValue(String key) {
        return (Integer) cast(map.get(key), int.class);
    }

    public Long getLong(String key) {
        return (Long) cast(map.get(key), Long.class);
    }

    public Boolean getBoolean(String key) {
        return (Boolean) cast(map.get(key), Boolean.class);
    }

    public boolean getBooleanValue(String key) {
        return (Boolean) cast(map.get(key), boolean.class);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> clazz) {
        return (T) cast(map.get(key), clazz);
    }

    @Override public int size() { return map.size(); }
    @Override public boolean isEmpty() { return map.isEmpty(); }
    @Override public boolean containsKey(Object key) { return map.containsKey(key); }
    @Override public boolean containsValue(Object value) { return map.containsValue(value); }
    @Override public Object get(Object key) { return map.get(key); }
    @Override public Object put(String key, Object value) { return map.put(key, value); }
    @Override public Object remove(Object key) { return map.remove(key); }
    @Override public void putAll(Map<? extends String, ?> m) { map.putAll(m); }
    @Override public void clear() { map.clear(); }
    @Override public Set<String> keySet() { return map.keySet(); }
    @Override public Collection<Object> values() { return map.values(); }
    @Override public Set<Entry<String, Object>> entrySet() { return map.entrySet(); }
    @Override public boolean equals(Object o) { return map.equals(o); }
    @Override public int hashCode() { return map.hashCode(); }
}
