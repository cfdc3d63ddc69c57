/*
 * Maps each share platform to a new executor, passing the matching SDK controller only to the
 * executors that use one. Laiwang chat gets the chat type flag, while Laiwang share and activity
 * both get the non-chat flag; Sina Weibo, Tencent Weibo and QZone all share the intent-based
 * third-party executor.
 */
package com.ut.share.executor;

import android.app.Activity;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareLaiwangController;
import com.ut.share.sdk.ShareWangxinController;
import com.ut.share.sdk.ShareWeixinController;

public class ExecutorFactory
{

    /**
     * make Executor
     * 
     * @param context
     * @param spt
     * @param weixin
     * @param wangxin
     * @param laiwang
     * @return
     */
    public static Executor makeExecutor(Activity context, SharePlatform spt, ShareWeixinController weixin,
            ShareWangxinController wangxin, ShareLaiwangController laiwang)
    {
        Executor exe = null;

        // Switching on a null platform throws NullPointerException before any case is tried.
        switch (spt) {
            // Share to laiwang chat
            case LaiwangChat:
                exe = new LaiwangExecutor(context, spt, laiwang, true);
                break;

            // Share to laiwang circle
            case LaiwangShare:
                exe = new LaiwangExecutor(context, spt, laiwang, false);
                break;

            //Share to laiwang activity
            case LaiwangActivity:
                exe= new LaiwangExecutor(context, spt, laiwang, false);
                break;

            // Copy
            case Copy:
                exe = new CopyExecutor(context, spt);
                break;

            // SMS
            case SMS:
                exe = new MessageExecutor(context, spt);
                break;

            // Weixin
            case Weixin:
                exe = new WeixinExecutor(context, spt, weixin);
                break;

            // Weixin Pengyouquan
            case WeixinPengyouquan:
                exe = new WeixinPengyouExecutor(context, spt, weixin);
                break;

            // Wangxin
            case Wangxin:
                exe = new WangxinExecutor(context, spt, wangxin);
                break;

            // third parts share
            case SinaWeibo:
            case TencentWeibo:
            case QZone:
                // This executor has no target app until setThirdPartsInfo is called on it.
                exe = new ThirdpartsExecutor(context, spt);
                break;

            // Any other platform yields null, so callers must check the result before sharing.
            default:
                break;
        }

        return exe;
    }

}
