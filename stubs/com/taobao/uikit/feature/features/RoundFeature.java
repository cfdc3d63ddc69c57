package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the UI kit's round-clip feature: adds nothing here. */
public class RoundFeature extends AbsFeature<View> {
    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }
}
