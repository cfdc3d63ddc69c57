/*
 * Builds a centred row of round dots, one per stroke width given to init, each sized relative to
 * the largest width. A tap on a dot's cell selects it: dots are repainted white for the picked one
 * and gray for the rest, and every registered listener is told the width. Listeners added after a
 * pick are told the current width at once, and init picks the second width, or the only one.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import com.alibaba.mobileim.kit.photodeal.DealListeners;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 马赛克粗细选择条：一排由小到大的圆点，点选后通知画布。
 */
public class MasicSizePickBox extends LinearLayout {


    /**
     * No duplicates: a listener already in the list is not added again.
     */
    private final List<DealListeners.MasicSizePickListener> mListeners = new ArrayList<DealListeners.MasicSizePickListener>();
    private final List<View> mDots = new ArrayList<View>();
    private int[] mSizes = new int[0];
    private int mSelected = -1;

    public MasicSizePickBox(Context context) {
        this(context, null);
    }

    public MasicSizePickBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void addMasicSizePickListener(DealListeners.MasicSizePickListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
            // A late listener still learns the width already in use.
            if (mSelected >= 0) {
                listener.onMasicSizePick(mSizes[mSelected]);
            }
        }
    }

    /** sizes: stroke widths in px, smallest first; the second one starts picked. */
    public void init(int... sizes) {
        removeAllViews();
        mDots.clear();
        mSizes = sizes == null ? new int[0] : sizes;
        mSelected = -1;
        int cell = (int) (getResources().getDisplayMetrics().density * 36);
        // Starting at 1 keeps the division below from ever dividing by zero.
        int max = 1;
        for (int s : mSizes) {
            max = Math.max(max, s);
        }
        for (int i = 0; i < mSizes.length; i++) {
            final int index = i;
            FrameLayout holder = new FrameLayout(getContext());
            holder.setLayoutParams(new LayoutParams(cell, cell));
            View dot = new View(getContext());
            // Diameter is 4/5 of the cell scaled by size/max, at least a fifth of the cell, in
            // integer steps, e.g. cell 72px, sizes {10,20,40}: 14, 28 and 57px.
            int d = Math.max(cell / 5, cell * mSizes[i] / max * 4 / 5);
            holder.addView(dot, new FrameLayout.LayoutParams(d, d, Gravity.CENTER));
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            mDots.add(dot);
            addView(holder);
        }
        if (mSizes.length > 0) {
            select(Math.min(1, mSizes.length - 1));
        }
    }

    public void select(int index) {
        // Out-of-range indexes are ignored, so a select on an empty box does nothing.
        if (index < 0 || index >= mSizes.length) {
            return;
        }
        mSelected = index;
        for (int i = 0; i < mDots.size(); i++) {
            // Each dot's parent cell is also marked selected, so a cell background may show the
            // pick as well.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == index ? Color.WHITE : Color.GRAY);
            mDots.get(i).setBackground(d);
            ((View) mDots.get(i).getParent()).setSelected(i == index);
        }
        // Listeners are notified even when the same dot is picked again.
        for (DealListeners.MasicSizePickListener l : mListeners) {
            l.onMasicSizePick(mSizes[index]);
        }
    }

    public int getSelectedSize() {
        // 0 when nothing is selected, i.e. before init or after init with no sizes.
        return mSelected < 0 ? 0 : mSizes[mSelected];
    }
}
