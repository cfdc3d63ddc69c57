/*
 * Stand-in for the image loader bundled with the IM SDK. Loads files (paths, file: and content:
 * URIs), resources and assets on a worker thread and delivers to the main thread; a network URL
 * is not fetched (no network): it fails and the placeholder/error image stays.
 */
package com.alibaba.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
