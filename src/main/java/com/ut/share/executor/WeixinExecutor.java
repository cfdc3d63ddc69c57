/*
 * Shares to Weixin chat by delegating to the shared Weixin logic; the Moments-only title handling
 * applies only if the executor was built with the Moments platform.
 */
package com.ut.share.executor;

import android.app.Activity;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareWeixinController;

/**
 * weixin executor
 */
public class WeixinExecutor extends AbstractWeixinExecutor
{
    /**
     * weixin executor init
     * 
     * @param context
     * @param spt
     * @param weixin
     */
    public WeixinExecutor(Activity context, SharePlatform spt, ShareWeixinController weixin)
    {
        super(context, spt, weixin);
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    @Override
    protected boolean doShare() {
        return doWeixinShare();
    }
}
