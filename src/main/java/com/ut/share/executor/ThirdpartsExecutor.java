/*
 * Shares to an external app by sending an explicit ACTION_SEND intent to the package and activity
 * set through setThirdPartsInfo. The intent carries the subject, a text built from the share text
 * and a chosen link, and, when a picture or QR code URI exists, one image stream. For Sina Weibo
 * the text is shortened when text plus link reach a length of 280 as measured by ShareLinkWrapper.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.ut.share.SharePlatform;
import com.ut.share.utils.ShareLinkWrapper;

import java.util.ArrayList;

/**
 * Third part share executor
 */
public class ThirdpartsExecutor extends Executor
{
    private ThirdPartsInfo mThirdPartsInfo;

    /**
     * init executore
     * 
     * @param context
     * @param spt
     */
    public ThirdpartsExecutor(Activity context, SharePlatform spt)
    {
        super(context, spt);
    }

    /**
     * set third parts pakageName and activityName
     * 
     * @param info
     */
    public void setThirdPartsInfo(ThirdPartsInfo info) {
        mThirdPartsInfo = info;
    }

    @Override
    public boolean doShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With no ThirdPartsInfo set this throws NullPointerException, which Executor.share
        // catches and reports as false.
        intent.setComponent(new ComponentName(mThirdPartsInfo.packageName, mThirdPartsInfo.activityName));
        intent.putExtra(Intent.EXTRA_SUBJECT, mShareData.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, genShareContent());
        if (mShareData.getPicUri() == null&&mShareData.getQRCodeUri()==null) {
            intent.setType("text/plain");
        }
        else {
            intent.setType("image/*");

            // 优先选择二维码图片
            if (null != mShareData.getQRCodeUri()) {
                intent.putExtra(Intent.EXTRA_STREAM, mShareData.getQRCodeUri());
            }
            else {
                intent.putExtra(Intent.EXTRA_STREAM, mShareData.getPicUri());
            }

        }

        boolean canSend = true;
        try {
            mContext.startActivity(intent);
        }
        catch (Exception e) {
            canSend = false;
        }

        return canSend;
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    private String genShareContent() {
        String content = null;

        if (mSpt == SharePlatform.SinaWeibo) {
            String ctext = mShareData.getText();
            String clink = chooseLink();
            int textlen = ShareLinkWrapper.weiboStringLen(ctext);
            int linklen = ShareLinkWrapper.weiboStringLen(clink);
            // Example: a link measuring 20 and text measuring 270 total 290, so the text is cut
            // with a limit of 240 - 21 = 219, leaving room for the link and the space.
            if (textlen + linklen >= 280) {
                // cut
                ctext = ShareLinkWrapper.cutWeiboString(ctext, 240 - (linklen + 1));
            }

            content = ctext + " " + clink;
        }
        else {
            content = mShareData.getText() + " " + chooseLink();
        }

        return content;
    }

    private String chooseLink() {
        // no wrap
        Object noWrap = mShareData.getCustomParam(mSpt, "weibo_k_nowrap_url");
        // Only a Boolean true selects the raw link; a String "true" or any other type keeps the
        // wrapped link.
        if (null != noWrap && noWrap instanceof Boolean && (Boolean) noWrap) {
            return mShareData.getLink();
        }
        else {
            return mShareData.getWrappedLink();
        }
    }

    private ArrayList<Uri> getpics() {
        ArrayList<Uri> pics = new ArrayList<Uri>();
        pics.add(mShareData.getPicUri());
        pics.add(mShareData.getQRCodeUri());
        return pics;
    }

    /**
     * Both fields must name an activity that another installed app lets this one start, or
     * startActivity throws and doShare returns false.
     */
    public static class ThirdPartsInfo {
        public String packageName;

        public String activityName;
    }

}
