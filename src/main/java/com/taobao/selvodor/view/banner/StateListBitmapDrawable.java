/*
 * Builds a state-list drawable from raw bitmaps. addState wraps each bitmap in a BitmapDrawable
 * that uses the application resources, registers it for the state set, and keeps it in a list so
 * that destroy can later recycle every wrapped bitmap.
 */
package com.taobao.selvodor.view.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.taobao.selvodor.SelvodorConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * StateListDrawable extends specialized to provide memory optimization via bitmap.
 * 优化内存：抽象创建过程，避免有选择是动态种动态创建，传入bitmap,可以内部控制，销毁。
 */
public class StateListBitmapDrawable extends StateListDrawable {

    List<BitmapDrawable> mBitmapDrawables = new ArrayList<>();

    public void addState(int[] stateSet, Bitmap b) {
        BitmapDrawable bd = new BitmapDrawable(SelvodorConfig.getApplication().getResources(), b);
        super.addState(stateSet, bd);
        mBitmapDrawables.add(bd);
    }

    /**
     * Once the bitmaps are recycled, this drawable must not be drawn again.
     */
    public void destroy() {
        for (BitmapDrawable bd : mBitmapDrawables) {
            if (bd.getBitmap() != null)
                bd.getBitmap().recycle();
        }
    }
}
