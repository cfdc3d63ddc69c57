/*
 * Opens an SMS composer prefilled with the message text (or, when that is null, the share text)
 * plus the wrapped link, and returns whether an activity could be started. Above API level 18 it
 * sends a plain-text ACTION_SEND aimed at the default SMS app when one is known; on older levels
 * it uses ACTION_SENDTO with an smsto: URI.
 */
package com.ut.share.executor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import com.ut.share.SharePlatform;

/**
 * sms executor
 */
public class MessageExecutor extends Executor
{

    /**
     * sms executor init
     * 
     * @param context
     * @param spt
     */
    public MessageExecutor(Activity context, SharePlatform spt)
    {
        super(context, spt);
    }

    @Override
    public boolean isDirectly() {
        return true;
    }

    @Override
    public boolean doShare() {
        String shareContent = null;

        // SMSContent为空时，使用text内容
        if (mShareData.getMessageText() != null) {
            // A non-null message text wins even when empty, since only null triggers the fallback.
            shareContent = mShareData.getMessageText() + " " + mShareData.getWrappedLink();
        }
        else {
            shareContent = mShareData.getText() + " " + mShareData.getWrappedLink();
        }

        if (Build.VERSION.SDK_INT > 18) {//4.4及以上版本兼容
            return shareSMSKitKatOrAfter(shareContent);
        }
        else {
            return shareSMSbeforeKitKat(shareContent);
        }

        
    }

    private boolean shareSMSbeforeKitKat(String shareContent) {
        // No number follows smsto:, so the user picks the recipient in the composer.
        Uri smsToUri = Uri.parse("smsto:");

        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // sms_body is the extra that SMS composers read for prefilled text.
        intent.putExtra("sms_body", shareContent);

        boolean canSend = true;
        try {
            mContext.startActivity(intent);
        }
        catch (Exception e) {
            canSend = false;
        }

        return canSend;
    }

    @SuppressLint("NewApi")
    private boolean shareSMSKitKatOrAfter(String shareContent) {
        boolean canSend = true;
        
        try {
            // android4.4以上通过默认短信应用发送文本
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(mContext); // 获取默认信息应用包名
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);                
            
            // If no default package is known the intent is left open, so any app handling
            // plain-text ACTION_SEND may receive it.
            if (defaultSmsPackageName != null) {
                // 默认信息应用不为空时
                sendIntent.setPackage(defaultSmsPackageName);
            }
            // A missing handler throws ActivityNotFoundException, which is caught below and
            // returned as false.
            mContext.startActivity(sendIntent);
        }
        catch (Exception e) {
            canSend=false;
        }

        return canSend;
    }

}
