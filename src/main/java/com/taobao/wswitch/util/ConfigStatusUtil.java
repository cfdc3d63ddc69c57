package com.taobao.wswitch.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Groups (and the token) with a request under way, so the same one is not asked for twice; an
 * entry counts for a minute at most.
 */
public class ConfigStatusUtil {
    private static final long VALID_MS = 60 * 1000;
    private static final Map<String, Long> sQueue = new ConcurrentHashMap<String, Long>();

    private static String key(String appKey, String name) {
        String key = EntityHelper.getConfigNameKey(appKey, name);
        return key != null ? key : name;
    }

    /** Enqueues the name; true when it was already enqueued (and still counts). */
    public static boolean enqueueIfAbsent(String appKey, String name, String extra) {
        if (isGroupNameEnqueuedAndValid(key(appKey, name))) {
            return true;
        }
        sQueue.put(key(appKey, name), System.currentTimeMillis());
        return false;
    }

    public static void dequeue(String appKey, String name, String extra) {
        sQueue.remove(key(appKey, name));
    }

    public static boolean isGroupNameEnqueuedAndValid(String nameKey) {
        Long t = nameKey == null ? null : sQueue.get(nameKey);
        return t != null && System.currentTimeMillis() - t < VALID_MS;
    }
}
