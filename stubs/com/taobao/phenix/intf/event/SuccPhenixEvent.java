package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

/** Stand-in for the image loader's success event: the loaded drawable (final, never an intermediate one). */
public class SuccPhenixEvent extends PhenixEvent {
    private final BitmapDrawable drawable;
    private final boolean fromDisk;

    public SuccPhenixEvent(String url, BitmapDrawable drawable, boolean fromDisk) {
        super(url);
        this.drawable = drawable;
        this.fromDisk = fromDisk;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public boolean isFromDisk() {
        return fromDisk;
    }

    public boolean isIntermediate() {
        return false;
    }
}
