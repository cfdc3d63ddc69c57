/*
 * Event object passed between advertisement components. An integer type, taken from the constants
 * below, tells the receiver what happened, while bitmap and info carry the decoded image and its
 * advertisement data when the event has them.
 */
package com.taobao.selvodor.utils;

import android.graphics.Bitmap;

import com.taobao.selvodor.business.out.AdvertiseInfo;

public class AdvertiseEvent {

    public static final int BIT_MAP_DECOMPOSE_DONE = 1;

    public static final int FLASH_ADVERTISE_THREAD_INITI_DONE = 2;

    public static final int FLOATING_ADVERTISE_THREAD_INITI_DONE = 3;

    public static final int INTENT_CLOSE_FLASH_LOADING_THREAD = 4;

    public static final int CLEAN_ADVERTISE_PROCESS = 5;

    public static final int SHOW_ADVERTISE_REQUEST = 6;

    public Bitmap bitmap;

    public int type;

    public AdvertiseInfo info;

    /**
     * Used for signal-only events; bitmap and info stay null, so receivers must check them before
     * use.
     */
    public AdvertiseEvent(int type){
        this.type = type;
    }

    public AdvertiseEvent(int type, Bitmap bitmap, AdvertiseInfo info){
        this.type = type;
        this.bitmap = bitmap;
        this.info = info;
    }

    @Override
    public String toString() {
        return "AdvertiseEvent{" +
                "bitmap=" + bitmap +
                ", type=" + type +
                ", info=" + info +
                '}';
    }
}
