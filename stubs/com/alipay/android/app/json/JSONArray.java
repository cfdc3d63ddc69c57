/* Stand-in for the payment cashier runtime's JSON array: org.json underneath, errors unchecked. */
package com.alipay.android.app.json;

public class JSONArray {
    final org.json.JSONArray a;

    public JSONArray() {
        a = new org.json.JSONArray();
    }

    public JSONArray(String json) {
        try {
            a = new org.json.JSONArray(json);
        } catch (Exception e) {
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }

    JSONArray(org.json.JSONArray a) {
        this.a = a;
    }

    public int length() {
        return a.length();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(int i) {
        return (T) JSONObject.wrap(a.opt(i));
    }

    public String getString(int i) {
        return String.valueOf(a.opt(i));
    }

    public JSONObject optJSONObject(int i) {
        Object v = JSONObject.wrap(a.opt(i));
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    public JSONArray put(Object value) {
        a.put(JSONObject.unwrap(value));
        return this;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
