/*
 * Builds a row of round colour swatches from colour strings and keeps one of them selected.
 * Selecting a swatch redraws every swatch's ring and tells every listener the chosen colour. A
 * listener added after a selection hears the current colour at once. Each swatch's index is fixed
 * when it is built and matches its place in mColors and mSwatches.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import com.alibaba.mobileim.kit.photodeal.DealListeners;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色选择条：一排色块，点选后通知监听者（画笔、文字）。
 */
public class ColorPickBox extends LinearLayout {


    /** Colour picked when the list holds it; otherwise the first one. */
    public static final int DEFAULT_COLOR = 0xFFE5322C;

    private final List<DealListeners.ColorPickListener> mListeners = new ArrayList<DealListeners.ColorPickListener>();
    private final List<View> mSwatches = new ArrayList<View>();
    private final List<Integer> mColors = new ArrayList<Integer>();
    /**
     * -1 until a colour is selected.
     */
    private int mSelected = -1;

    public ColorPickBox(Context context) {
        this(context, null);
    }

    public ColorPickBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void addColorPickListener(DealListeners.ColorPickListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
            // A late listener still learns the colour already chosen.
            if (mSelected >= 0) {
                listener.onColorPick(mColors.get(mSelected));
            }
        }
    }

    /** colors: "#rrggbb" strings; unparsable ones are left out. */
    public void initByString(List<String> colors) {
        // Rebuilding drops the old swatches and the selection; listeners stay.
        removeAllViews();
        mSwatches.clear();
        mColors.clear();
        mSelected = -1;
        // Swatches are 24 dp square, with a quarter of that as margin on each side.
        int size = (int) (getResources().getDisplayMetrics().density * 24);
        int margin = size / 4;
        int preferred = 0;
        for (String s : colors) {
            final int color;
            try {
                color = Color.parseColor(s);
            } catch (IllegalArgumentException e) {
                continue;
            }
            // If DEFAULT_COLOR appears more than once, the last one becomes the preferred swatch.
            if (color == DEFAULT_COLOR) {
                preferred = mColors.size();
            }
            // Captured per swatch, so each click selects its own position.
            final int index = mColors.size();
            mColors.add(color);
            View swatch = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(lp);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            mSwatches.add(swatch);
            addView(swatch);
        }
        // An empty or fully unparsable list leaves nothing selected, and getSelectedColor then
        // returns DEFAULT_COLOR.
        if (!mColors.isEmpty()) {
            select(preferred);
        }
    }

    public void select(int index) {
        // Out-of-range indexes are ignored and no listener is told.
        if (index < 0 || index >= mColors.size()) {
            return;
        }
        mSelected = index;
        for (int i = 0; i < mSwatches.size(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(mColors.get(i));
            // The selected swatch gets a 6-pixel white ring and the rest a 2-pixel gray one.
            d.setStroke(i == index ? 6 : 2, i == index ? Color.WHITE : Color.GRAY);
            mSwatches.get(i).setBackground(d);
            mSwatches.get(i).setSelected(i == index);
        }
        // Listeners are told even when the same swatch is picked again.
        for (DealListeners.ColorPickListener l : mListeners) {
            l.onColorPick(mColors.get(index));
        }
    }

    public int getSelectedColor() {
        return mSelected < 0 ? DEFAULT_COLOR : mColors.get(mSelected);
    }
}
