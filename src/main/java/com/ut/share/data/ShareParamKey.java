package com.ut.share.data;

import com.ut.share.SharePlatform;

/**
 * Key of a custom share parameter: the platform and the key name; two keys are equal when both
 * are.
 */
public class ShareParamKey {
    private final SharePlatform platform;
    private final String key;

    public ShareParamKey(SharePlatform platform, String key) {
        this.platform = platform;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShareParamKey)) {
            return false;
        }
        ShareParamKey other = (ShareParamKey) o;
        return platform == other.platform && (key == null ? other.key == null : key.equals(other.key));
    }

    @Override
    public int hashCode() {
        return (platform == null ? 0 : platform.hashCode()) * 31 + (key == null ? 0 : key.hashCode());
    }
}
