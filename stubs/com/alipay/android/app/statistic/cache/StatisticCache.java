/* Stand-in for the payment cashier runtime's per-trade statistics values. */
package com.alipay.android.app.statistic.cache;

import java.util.HashMap;
import java.util.Map;

public class StatisticCache {
    private static final Map<String, Object> sValues = new HashMap<String, Object>();

    public static synchronized void putValue(int bizId, String key, Object value) {
        sValues.put(bizId + ":" + key, value);
    }

    public static synchronized boolean getBoolean(int bizId, String key) {
        return Boolean.TRUE.equals(sValues.get(bizId + ":" + key));
    }

    public static synchronized String getString(int bizId, String key) {
        Object v = sValues.get(bizId + ":" + key);
        return v == null ? null : v.toString();
    }

    public static synchronized void clearValue(int bizId) {
        String prefix = bizId + ":";
        sValues.keySet().removeIf(k -> k.startsWith(prefix));
    }
}
