package com.ut.share.sdk;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The Wangxin channel. Its share SDK is not part of this build, so the channel reports its app as
 * missing (the provider leaves it out) and a share through it fails.
 */
public class ShareWangxinController {
    public ShareWangxinController(Context context, String appId) {
    }

    public boolean isWWAppAvaliable() {
        return false;
    }

    public void shareTextMessage(String text, String link) {
        throw new IllegalStateException("Wangxin app is not available");
    }

    public void shareMediaMessage(String title, String text, Bitmap pic, String link, String layout) {
        throw new IllegalStateException("Wangxin app is not available");
    }
}
