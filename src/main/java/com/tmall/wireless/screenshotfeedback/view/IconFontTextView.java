/*
 * Plain TextView subclass with no added behaviour; each constructor forwards to TextView's, so
 * both code and layout XML inflation can create it.
 */
package com.tmall.wireless.screenshotfeedback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标文字按钮（截屏页底部的颜色、文字、清除）
 */
public class IconFontTextView extends TextView {
    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
