/*
 * Abstract push callback. onDispatch posts the payload to a Handler created with the listener, so
 * onReceiveMsg runs on the creating thread's Looper.
 */
package com.taobao.selvodor.push;

import android.os.Handler;

public abstract class PushReceiveListener {

    Handler mHandler = new Handler();

    public abstract void onReceiveMsg(PushApiOutData pushApiOutData);

    // 通过Handler在其所在线程回调onReceiveMsg
    public void onDispatch(final PushApiOutData pushApiOutData) {
        // A null payload is dropped and never reaches onReceiveMsg.
        if(pushApiOutData!=null)
        mHandler.post(new Runnable() {
                        @Override
            public void run() {
                onReceiveMsg(pushApiOutData);
            }
        });
    }

}
