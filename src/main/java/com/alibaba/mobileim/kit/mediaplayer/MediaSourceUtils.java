/*
 * Wraps a context and a Uri into a MediaSource, which keeps only the application context.
 */
package com.alibaba.mobileim.kit.mediaplayer;

import android.content.Context;
import android.net.Uri;

/**
 * 由 Uri 得到播放源。
 */
public class MediaSourceUtils {

    public static MediaSource uriToMediaSource(Context context, Uri uri) {
        return new MediaSource(context, uri);
    }
}
