package com.ut.share.executor;

import android.app.Activity;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareWeixinController;

/**
 * weixin pengyouquan executor
 */
public class WeixinPengyouExecutor extends AbstractWeixinExecutor
{
    /**
     * weixin pengyouquan executor init
     * 
     * @param context
     * @param spt
     * @param weixin
     */
    public WeixinPengyouExecutor(Activity context, SharePlatform spt, ShareWeixinController weixin)
    {
        super(context, spt, weixin);
    }

    @Override
    protected boolean doShare() {
        // The Pengyouquan branch applies only when mSpt is WeixinPengyouquan. There, a missing
        // k_title makes the share text the link title.
        return doWeixinShare();
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

}
