/*
 * Builds a fresh rounded background each time the style is set: a 3dp radius and a 1dp stroke in
 * the accent colour. When positive it is filled with that colour and has white text; otherwise it
 * is transparent with accent text.
 */
package com.taobao.qui.cell;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.qui.QUI;

/**
 * Small rounded button of the QUI list rows: a positive one is filled, a negative one outlined.
 */
public class CeButton extends TextView {
    private static final int COLOR = 0xff23c2aa;

    public CeButton(Context context) {
        this(context, null);
    }

    public CeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults to the positive look, so a button inflated from XML stays filled until
        // setIsPositive(false) is called.
        setIsPositive(true);
    }

    public void setIsPositive(boolean isPositive) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(QUI.dp2px(getContext(), 3));
        bg.setStroke(QUI.dp2px(getContext(), 1), COLOR);
        bg.setColor(isPositive ? COLOR : 0x00000000);
        setBackgroundDrawable(bg);
        setTextColor(isPositive ? 0xffffffff : COLOR);
    }
}
