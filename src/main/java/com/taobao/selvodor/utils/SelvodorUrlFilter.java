/*
 * Decides which URLs a WebView hands off instead of loading: URLs under this app's scheme and host
 * open through Util.openSelvodor, mailto: and tel: links go to a system activity, and filtrate
 * returns true for both, false otherwise.
 */
package com.taobao.selvodor.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;
import com.uc.webview.export.WebView;

public class SelvodorUrlFilter implements IUrlFilter {
    public static final String TAG = "SelvodorUrlFilter";

    @Override
    public boolean filtrate(WebView view, Context context, String url) {
        boolean result = false;
        if(url.startsWith(Util.getScheme()+"://" +Util.getHost() +"/")){
            Util.openSelvodor(context, url, false);
            result = true;
        }else if(url.startsWith("mailto:") || url.startsWith("tel:")){
            sendOutUrl(context, url);
            result = true;
        }
        return result;
    }

    public static void sendOutUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the activity start from a non-Activity context; when no app can handle
            // the URL the error is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TaoLog.Loge(TAG, "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
        }
    }

}
