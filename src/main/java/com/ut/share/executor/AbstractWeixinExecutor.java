/*
 * Shared Weixin share logic for the chat and Moments executors: it reads a title from the custom
 * param k_title under the current platform and picks one of three controller calls. With no
 * picture URI and a blank wrapped link it sends text; with a link but no picture it sends a link;
 * with a picture URI it sends a link with a local image path. It returns true when the controller
 * call returns without throwing.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareWeixinController;

public abstract class AbstractWeixinExecutor extends Executor {
    /**
     * Passed to every link share as the thumbnail size; 80 unless setThumbNailSize is called
     * before sharing.
     */
    private int					  mThumbNailSize=80;
    
    private ShareWeixinController mWeixin;

    public AbstractWeixinExecutor(Activity context, SharePlatform spt, ShareWeixinController weixin) {
        super(context, spt);
        mWeixin = weixin;
    }
    
    public void setThumbNailSize(int size) {
        mThumbNailSize = size;
    }

    protected boolean doWeixinShare() {
        if (null == mWeixin) {
            return false;
        }

        try {
            // Moments is told apart only by platform value, and this flag is handed to every
            // controller call.
            boolean isWeixinPengyou = mSpt == SharePlatform.WeixinPengyouquan;

            Object wtitle=mShareData.getCustomParam(mSpt, "k_title");
            
            if (mShareData.getPicUri() == null) {
                if (mShareData.getWrappedLink()==null||mShareData.getWrappedLink().trim().length()==0) {
                    // only text
                	String novalue=(null==wtitle?null:wtitle.toString());
                    mWeixin.shareText(novalue, mShareData.getText(), isWeixinPengyou);
                }
                else {
                    //share link
                	String title;
                    if (isWeixinPengyou) {
                        // 对朋友圈而言，title就是微信title:description
                        title = (null==wtitle) ? mShareData.getText() : wtitle.toString();
                    }
                    else {
                        title = (null==wtitle) ? null : wtitle.toString();
                    }
                    mWeixin.shareHypeLink(title, mShareData.getText(), null, mShareData.getWrappedLink(), mThumbNailSize, isWeixinPengyou);
                }
            }
            else {
                //share image; the local path follows the "file://" prefix
            	String t=(null==wtitle) ? null : wtitle.toString();
            	// A URI string shorter than seven characters throws here; the catch below then
            	// turns that into false.
            	String p=mShareData.getPicUri().toString().substring(7);
                mWeixin.shareHypeLink(t, mShareData.getText(), p, mShareData.getWrappedLink(), mThumbNailSize, isWeixinPengyou);
            }

            return true;
        }
        catch (Exception e) {
            Log.e("doWeixinShare", "share fail", e);
        }

        return false;
    }

}
