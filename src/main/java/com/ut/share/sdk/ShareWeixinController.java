/*
 * Shares to one chat app by sending an ACTION_SEND intent to that app's package. The app counts as
 * usable when the package is installed, and the timeline check gives the same answer as the
 * session check.
 */
package com.ut.share.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * The Weixin channel: the share goes to the Weixin app by an ACTION_SEND intent to its package
 * (text, link and picture file); the channel is offered only when that app is installed.
 */
public class ShareWeixinController {
    static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private final Context mContext;
    private final String mAppId;

    public ShareWeixinController(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    public boolean isWXAppSupportSession() {
        try {
            // The package lookup throws when the app is absent, which is the only way this returns
            // false.
            mContext.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isWXAppSupportTimeline() {
        return isWXAppSupportSession();
    }

    public void shareText(String title, String text, boolean toTimeline) {
        shareHypeLink(title, text, null, null, 0, toTimeline);
    }

    public void shareHypeLink(String title, String text, String picPath, String link, int thumbSize, boolean toTimeline) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIXIN_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, link == null || link.length() == 0 ? text : text + " " + link);
        intent.putExtra("appId", mAppId);
        intent.putExtra("timeline", toTimeline);
        if (picPath != null) {
            // With a picture, the intent carries a file URI and an image type; without one, it is
            // plain text.
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picPath)));
        } else {
            intent.setType("text/plain");
        }
        // A context that is not an activity needs a new task to start an activity.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
