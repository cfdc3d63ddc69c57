package com.taobao.diandian.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that passes messages to its callback until destroy(); after that pending messages are
 * dropped and the callback is let go, so a waiting message does not keep an Activity alive.
 */
public class SafeHandler extends Handler {
    private Handler.Callback mCallback;

    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public SafeHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = mCallback;
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
        mCallback = null;
    }
}
