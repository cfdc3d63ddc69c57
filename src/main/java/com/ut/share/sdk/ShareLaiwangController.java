package com.ut.share.sdk;

import android.content.Context;

/**
 * The Laiwang channels. Their share SDK is not part of this build, so the channels report their app
 * as missing (the provider leaves them out) and a share through them fails.
 */
public class ShareLaiwangController {
    public ShareLaiwangController(Context context, String appId, String secret, String packageName, String appName) {
    }

    public boolean isLWAppSupportSession() {
        return false;
    }

    public void share(String title, String text, String link, String thumbPath, String thumbUrl, String from, String type) {
        throw new IllegalStateException("Laiwang app is not available");
    }
}
