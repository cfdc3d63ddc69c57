/*
 * Holds two public string constants, one named for debug builds and one for release builds.
 */
package com.taobao.alijk.config;

public class UCCoreAppKey {
    public static final String UC_APP_KEY_DEBUG = "YOUR_UC_APP_KEY_DEBUG";
    public static final String UC_APP_KEY_RELEASE = "YOUR_UC_APP_KEY_RELEASE";
}
