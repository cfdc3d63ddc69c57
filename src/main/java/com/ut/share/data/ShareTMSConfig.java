/*
 * Holds the set of share platforms that are turned off and answers whether a given platform may be
 * used; it also exposes a static set of two Weibo package names.
 */
package com.ut.share.data;

import android.app.Activity;

import com.ut.share.SharePlatform;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * 社会化分享组件TMS配置
 */
public class ShareTMSConfig
{
    public static Set<String> WEIBO_PACKAGES = new HashSet<String>();

    static {
        WEIBO_PACKAGES.add("com.sina.weibo");
        WEIBO_PACKAGES.add("com.sina.weibog3");
    }

    /**
     * list of disable platforms
     */
    private Set<SharePlatform> mDisablePlatforms = new HashSet<SharePlatform>();

    /**
     * context
     */
    private Activity           mContext;

    /**
     * initialization
     * 
     * @param context
     * @param disablePlatforms
     */
    public ShareTMSConfig(Activity context, Set<SharePlatform> disablePlatforms)
    {
        mContext = context;
        // The set is copied, so later changes to the caller's set do not change which platforms
        // are off; null means none are off.
        if (null != disablePlatforms && !disablePlatforms.isEmpty()) {
            mDisablePlatforms.addAll(disablePlatforms);
        }
    }

    /**
     * check if support sharePlatform
     * 
     * @param sharePlatform
     * @return
     */
    public boolean support(SharePlatform sharePlatform) {
        // A null platform yields false, since EnumSet.contains returns false for null.
        return !mDisablePlatforms.contains(sharePlatform)
                && EnumSet.allOf(SharePlatform.class).contains(sharePlatform);
    }
}
