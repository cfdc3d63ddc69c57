/*
 * Sends a share to Laiwang through its controller, passing a title, the text, the wrapped link, a
 * local thumbnail path, a thumbnail URL, a source label and a type string fixed at construction.
 * Custom params override the title and source; any failure is logged and turned into false.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareLaiwangController;

/**
 * laiwang executor
 */
public class LaiwangExecutor extends Executor
{

    private ShareLaiwangController mLaiwang;
    
    private String laiwangShareType;

    /**
     * Laiwang executor init
     * 
     * @param context
     * @param spt
     * @param laiwang
     * @param isChat
     */
    public LaiwangExecutor(Activity context, SharePlatform spt, ShareLaiwangController laiwang,boolean isChat)
    {
        super(context, spt);
        mLaiwang = laiwang;
        // The chat flag from the factory picks the type once; it cannot change later.
        if (isChat) {
            laiwangShareType="SMS";
        }
        else {
            laiwangShareType="DYNAMIC2";
        }
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    @Override
    protected boolean doShare() {
        if (null == mLaiwang) {
            return false;
        }

        try {
            // The title is always read under LaiwangChat, whichever Laiwang platform this executor
            // serves, and defaults to the share text.
            Object title = mShareData.getCustomParam(SharePlatform.LaiwangChat, "k_title");
            String msgTitle = null;
            // 活动分享标记
            String actString = null;
            Object activity = mShareData.getCustomParam(SharePlatform.LaiwangShare, "k_share_activity");
            if (activity != null) {
                actString = activity.toString();
            }

            msgTitle = (null == title) ? mShareData.getText() : title.toString();
            String thumbpicPath = null;
            // The picture URI is preferred; the QR code URI is used only when there is no picture,
            // and with neither the path stays null.
            if (mShareData.getPicUri() != null) {
                thumbpicPath = mShareData.getPicUri().getPath();
            }
            else if (mShareData.getQRCodeUri() != null) {
                thumbpicPath = mShareData.getQRCodeUri().getPath();
            }

            //是否是1212分享
            Object is1212 = mShareData.getCustomParam(SharePlatform.LaiwangShare, "k_1212");
            String shareFrom = null;
            // Unlike the title, the source label is looked up under this executor's own platform.
            Object lwfrom=mShareData.getCustomParam(mSpt, "k_from");
            if (lwfrom==null) {
                shareFrom = "手机淘宝";
            }else{
                shareFrom = lwfrom.toString();
            }
            
            if ("1212".equals(is1212)) {
            }
            
            // This override comes after the k_title lookup, so the fixed activity title wins over
            // any custom title.
            if (SharePlatform.LaiwangActivity.toString().equals(mSpt.getValue())) {            
                // 生成活动分享的title
                msgTitle = "分享宝贝赢来往免单";
            }
            mLaiwang.share(msgTitle, mShareData.getText(), mShareData.getWrappedLink(), thumbpicPath,
                    mShareData.getThumbPicUrl(),shareFrom, laiwangShareType);
           

            return true;
        }
        catch (Exception e) {
            Log.e("LaiwangExecutor", "share fail", e);
        }

        return false;
    }

}
