/*
 * Thin singleton front for URL lookups; every call goes to JKOrangeConfigCenterUtil, so URLs
 * follow its Orange-first, asset-fallback rules.
 */
package com.taobao.selvodor.utils;

/**
 * Singleton that resolves URLs by key from the selvodor_url_config group.
 */
public class JKOrangeUrlUtil {

    private static final String TAG = "JKOrangeUrlUtil";

    private static final String URL_MAP_GROUP_NAME = "selvodor_url_config";

    private static volatile JKOrangeUrlUtil instance = null;

    public static JKOrangeUrlUtil getInstance() {
        if (instance == null) {
            synchronized (JKOrangeUrlUtil.class) {
                if (instance == null) {
                    instance = new JKOrangeUrlUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" rather than null when neither Orange nor the bundled asset defines the key.
     */
    public String getUrl(String key) {
        return JKOrangeConfigCenterUtil.getInstance().getConfig(URL_MAP_GROUP_NAME, key);
    }

}
