package com.taobao.android.service;

import android.content.Context;

/**
 * Stand-in for the outside service locator (services of other processes by interface): no such
 * service is bound here, so every lookup answers null and callers use their fallbacks.
 */
public class Services {
    public static <T> T get(Context context, Class<T> clazz) {
        return null;
    }
}
