/*
 * Shares through the Wangxin controller: with no bitmap, or with a bitmap but an empty wrapped
 * link, it sends a text message; with both it sends a media message with title, text, bitmap, link
 * and an optional layout string from custom params.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareWangxinController;

public class WangxinExecutor extends Executor
{

    private ShareWangxinController mWangxin;

    /**
     * WangxinExecutor init
     * 
     * @param context
     * @param spt
     * @param wangxin
     */
    public WangxinExecutor(Activity context, SharePlatform spt, ShareWangxinController wangxin)
    {
        super(context, spt);
        mWangxin = wangxin;
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    @Override
    protected boolean doShare() {
        if (null == mWangxin) {
            return false;
        }

        try {
            // Only the in-memory bitmap counts here; a picture URI alone still leads to a text
            // share.
            if (mShareData.getPic() == null) {
                // only text
                mWangxin.shareTextMessage(mShareData.getText(), mShareData.getWrappedLink());
            }
            else {
                // share image
                String wlink = mShareData.getWrappedLink();
                // In this case the bitmap is not sent at all.
                if (wlink == null || wlink.length() == 0) {
                    mWangxin.shareTextMessage(mShareData.getText(), wlink);
                }
                else {
                    Object title = mShareData.getCustomParam(SharePlatform.Wangxin, "k_title");
                    Object layout = mShareData.getCustomParam(SharePlatform.Wangxin, "k_layout");
                     
                    // A missing k_title makes the share text serve as both title and body; a
                    // missing k_layout is passed as null.
                    mWangxin.shareMediaMessage((null==title)?mShareData.getText():title.toString(),
                    		mShareData.getText(), mShareData.getPic(), wlink,
                            (null==layout)? null : layout.toString());
                }

            }

            return true;
        }
        catch (Exception e) {
            Log.e("WangxinExecutor", "share fail", e);
        }

        return false;
    }

}
