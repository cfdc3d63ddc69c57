/*
 * TextView subclass that adds no behaviour; its three constructors pass straight to TextView's, so
 * it can be created in code or inflated from layout XML.
 */
package com.tmall.wireless.mui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标文字（toast的图标）
 */
public class TMIconFontTextView extends TextView {
    public TMIconFontTextView(Context context) {
        super(context);
    }

    public TMIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
