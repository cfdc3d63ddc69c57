package com.taobao.uikit.extend.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.taobao.uikit.feature.features.AbsFeature;

/** Stand-in for the UI kit's smooth-scroll feature (pauses image loads while a list flings): here it adds nothing. */
public class SmoothScrollFeature extends AbsFeature<ListView> {
    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }
}
