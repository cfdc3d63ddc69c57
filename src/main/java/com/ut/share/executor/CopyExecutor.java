/*
 * Copies the share text and wrapped link, joined by a space, to the system clipboard, using the
 * newer clipboard API from level 11 on and the older text one below, then shows a toast and
 * returns true.
 */
package com.ut.share.executor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.ut.share.SharePlatform;

/**
 * 复制到剪贴板
 */
public class CopyExecutor extends Executor
{

    /**
     * init CopyExecutor
     * 
     * @param context
     * @param spt
     */
    public CopyExecutor(Activity context, SharePlatform spt)
    {
        super(context, spt);
    }

    @Override
    public boolean isDirectly() {
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean doShare() {
        // android.content.ClipboardManager and ClipData exist only from API 11, so older devices
        // must use the deprecated class.
        if (Build.VERSION.SDK_INT >= 11) {
            copyInNewapi();
        }
        else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // String concatenation writes a null text or link as the word null.
            cm.setText(mShareData.getText() + " " + mShareData.getWrappedLink());
        }

        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();

        return true;
    }

    @TargetApi(11)
    private void copyInNewapi() {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The subject becomes the clip label, which is metadata and is not pasted.
        cm.setPrimaryClip(ClipData.newPlainText(mShareData.getSubject(), mShareData.getText() + " "
                + mShareData.getWrappedLink()));
    }

}
