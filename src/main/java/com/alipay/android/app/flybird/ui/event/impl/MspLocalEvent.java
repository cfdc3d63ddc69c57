/*
 * Base class for local events. Subclasses receive the window manager, frame and biz id through the
 * constructor and implement onEvent, while processEvent decides the thread it runs on. By default
 * onEvent runs at once on the calling thread; a subclass that returns true from runOnUIThread has
 * it posted to the main looper instead.
 */
package com.alipay.android.app.flybird.ui.event.impl;

import android.os.Handler;
import android.os.Looper;

import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;

public abstract class MspLocalEvent {
    
    /**
     * 主线程的handler.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * window manager.
     */
    protected FlybirdWindowManager mManager;
    
    /**
     * window frame.
     */
    protected FlybirdWindowFrame mFrame;
    
    /**
     * biz id.
     */
    protected int mBizId;
    
    public MspLocalEvent(FlybirdWindowManager manager, FlybirdWindowFrame frame, int bizId) {
        this.mManager = manager;
        this.mFrame = frame;
        this.mBizId = bizId;
    }
    
    /**
     * 处理事件.
     * 
     * @param action
     * @param event
     */
    public final void processEvent(final FlybirdActionType action, final FlybirdActionType.EventType event) {
        // When posted, onEvent runs later and processEvent returns first; event must not be null
        // on either path because its params are read.
        if (runOnUIThread()) {
            sHandler.post(new Runnable() {
                public void run() {
                    onEvent(action, event, event.getmJsonParams());
                }
            });
        } else {
            onEvent(action, event, event.getmJsonParams());
        }
    }
    
    /**
     * onEvent 是否在UI线程中执行
     */
    protected boolean runOnUIThread() {
        return false;
    }
    
    /**
     * 处理事件.
     * 
     * @param action 动作
     * @param event 节点数据
     * @param jsonParams  kv 参数格式
     */
    protected abstract void onEvent(FlybirdActionType action, FlybirdActionType.EventType event, String jsonParams);
}
