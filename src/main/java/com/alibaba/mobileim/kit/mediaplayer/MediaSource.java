/*
 * Holds a Uri to play together with the application context of the given context, which must not
 * be null.
 */
package com.alibaba.mobileim.kit.mediaplayer;

import android.content.Context;
import android.net.Uri;

/**
 * 播放源：一个 Uri（本地文件或网络地址）及打开它用的 Context。
 */
public class MediaSource {

    private final Context mContext;
    private final Uri mUri;

    public MediaSource(Context context, Uri uri) {
        mContext = context.getApplicationContext();
        mUri = uri;
    }

    public Context getContext() {
        return mContext;
    }

    public Uri getUri() {
        return mUri;
    }
}
