/*
 * Applies the whitelist from TMWebConfigManager to web URLs. getUrlLevelInfo finds the whitelist
 * entry for a URL's host, and hasPermission2Access turns that into an allow or deny answer.
 * showUnsafeWebsiteDialog asks the user before a URL outside the list is opened in another app.
 * Levels and items are walked in the order TMWebWhiteList built them.
 */
package com.tmall.wireless.webview.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.webview.BrowserActivity;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.config.BaseConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class TMWebConfigUtil {

    public static final String TAG = "webview.configUtil.";
    protected static final String URL_BLANK_PAGE = "about:blank";

    /**
     * 按照白名单的level顺序获取URL所属的level（父子域名的情况，按照子域名level为准）
     */
    public static TMWebWhiteListItem getUrlLevelInfo(String url) {
        // Holds the last parent-domain match seen across all levels; it is returned only when no
        // item matches the host exactly.
        TMWebWhiteListItem parentDomainItem = null;
        if (url != null) {
            String host = TMUrlUtils.getHostByUrl(url);
            if (!TextUtils.isEmpty(host)) {
                ArrayList<TMWebWhiteList> whiteList = TMWebConfigManager.getInstance().mWhiteList;
                if (whiteList != null) {
                    for (TMWebWhiteList levelList : whiteList) {
                        if (levelList != null) {
                            if (levelList.items != null) {
                                for (TMWebWhiteListItem item : levelList.items) {
                                    // An exact host match ends the search at once, so it beats any
                                    // parent-domain match, even one from an earlier level.
                                    if (host.equals(item.host)) {
                                        return item;
                                    }
                                    // only a real parent domain matches, not any host ending with the same text
                                    if (item.host != null && (item.host.startsWith(".")
                                            ? host.endsWith(item.host) : host.endsWith("." + item.host))) {
                                        // Host "m.a.com" matches both item "a.com" and item
                                        // ".a.com", while "xa.com" matches neither, and "a.com"
                                        // itself does not match ".a.com".
                                        parentDomainItem = item;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null when the URL is null, has no host, no list is loaded, or nothing matches.
        return parentDomainItem;
    }

    public static boolean hasPermission2Access(String url) {
        boolean result = true;
        boolean isNeedToCheckWhiteList = true;
        if (url.equals(URL_BLANK_PAGE)) {
            isNeedToCheckWhiteList = false;
        }
        if (isNeedToCheckWhiteList) {
            try {
                URI uri = new URI(url);//使用URI来检查URL是否是HTTP或者HTTPS
                if (uri.getScheme() == null
                        || uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) {
                    //do nothing
                } else {
                    isNeedToCheckWhiteList = false;
                }
            } catch (URISyntaxException e) {
            }
            if (isNeedToCheckWhiteList) {
                TMWebWhiteListItem item = TMWebConfigUtil.getUrlLevelInfo(url);
                if (item != null) {
                    result = true;
                    if (BaseConfig.printLog) {
                        TaoLog.Logd(TAG, "ApiLevel = " + item.level);
                    }
                } else {
                    result = false;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Does nothing for a null context. The confirm button opens errorUrl with ACTION_VIEW in
     * whichever app handles it and only logs when no app does. Both buttons dismiss the dialog and
     * finish the context when it is a BrowserActivity.
     */
    public static void showUnsafeWebsiteDialog(final Context mContext, String errorHost,
                                              final String errorUrl) {
        if (mContext != null) {
            // The text names errorHost and warns that the external site may put personal privacy
            // at risk.
            String msg = "检测到外部网站(域名: " + errorHost + " ), 是否前往？\n外部网站可能有安全隐患，请注意保护您的个人隐私。";
            Dialog dialog = MessageUtils.createDialog(mContext,
                    "外部网站提醒",
                    msg, R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(errorUrl);
                                intent.setData(content_url);
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException nfe) {
                                TaoLog.Loge(TAG, nfe.getMessage());
                            }
                            // Finishing happens even when no app could open the URL.
                            if (mContext instanceof BrowserActivity) {
                                ((Activity)mContext).finish();
                            }
                        }
                    }, R.string.confirm_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (mContext instanceof BrowserActivity) {
                                ((Activity)mContext).finish();
                            }
                        }
                    });

            dialog.show();
        }
    }


}
