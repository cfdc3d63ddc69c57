/*
 * Stand-in for the payment cashier runtime's JSON object: org.json underneath, errors unchecked,
 * nested nodes handed out as this package's types.
 */
package com.alipay.android.app.json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject {
    final org.json.JSONObject o;

    public JSONObject() {
        o = new org.json.JSONObject();
    }

    public JSONObject(String json) {
        try {
            o = new org.json.JSONObject(json);
        } catch (Exception e) {
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }

    public JSONObject(Map<?, ?> map) {
        o = new org.json.JSONObject(map);
    }

    JSONObject(org.json.JSONObject o) {
        this.o = o;
    }

    static Object wrap(Object v) {
        if (v instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) v);
        }
        if (v instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) v);
        }
        return v;
    }

    static Object unwrap(Object v) {
        if (v instanceof JSONObject) {
            return ((JSONObject) v).o;
        }
        if (v instanceof JSONArray) {
            return ((JSONArray) v).a;
        }
        return v;
    }

    public boolean has(String key) {
        return o.has(key);
    }

    public Object opt(String key) {
        return wrap(o.opt(key));
    }

    public Object get(String key) {
        Object v = opt(key);
        if (v == null) {
            throw new JSONException("no value for " + key);
        }
        return v;
    }

    public String getString(String key) {
        return String.valueOf(get(key));
    }

    public JSONObject getJSONObject(String key) {
        Object v = get(key);
        if (!(v instanceof JSONObject)) {
            throw new JSONException(key + " is not an object");
        }
        return (JSONObject) v;
    }

    public JSONArray getJSONArray(String key) {
        Object v = get(key);
        if (!(v instanceof JSONArray)) {
            throw new JSONException(key + " is not an array");
        }
        return (JSONArray) v;
    }

    public String optString(String key) {
        return o.optString(key);
    }

    public String optString(String key, String def) {
        return o.optString(key, def);
    }

    public int optInt(String key) {
        return o.optInt(key);
    }

    public int optInt(String key, int def) {
        return o.optInt(key, def);
    }

    public boolean optBoolean(String key) {
        return o.optBoolean(key);
    }

    public boolean optBoolean(String key, boolean def) {
        return o.optBoolean(key, def);
    }

    public JSONObject optJSONObject(String key) {
        Object v = opt(key);
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    public JSONArray optJSONArray(String key) {
        Object v = opt(key);
        return v instanceof JSONArray ? (JSONArray) v : null;
    }

    public JSONObject put(String key, Object value) {
        try {
            o.put(key, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    public Iterator<String> keys() {
        return o.keys();
    }

    public int length() {
        return o.length();
    }

    /** The members as a map, for callers that walk the key set. */
    public Map<String, Object> getJSONObject() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, wrap(o.opt(k)));
        }
        return map;
    }

    public String toJSONString() {
        return o.toString();
    }

    @Override
    public String toString() {
        return o.toString();
    }
}
