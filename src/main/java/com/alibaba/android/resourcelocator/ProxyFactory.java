/*
 * Holds one process-wide IProxy. getProxy returns null until registerProxy is called, and a later
 * registration replaces the earlier one. The config classes call getProxy while binding, so
 * registration must come first.
 */
package com.alibaba.android.resourcelocator;

public class ProxyFactory {
    private static IProxy instance;
    public static void registerProxy(IProxy proxy) {
        instance = proxy;
    }

    public static IProxy getProxy() {
        return instance;
    }
}
