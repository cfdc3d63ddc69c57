/*
 * Gives every grid item the same gap on all four sides, so neighbouring items end up twice that
 * far apart.
 */
package com.alibaba.mobileim.kit.imageviewer;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格中各项之间留出的间隔（每边5dp）。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public DividerGridItemDecoration(Context context) {
        // 5dp in pixels, truncated: density 2.75 gives 13.75, stored as 13.
        mSpace = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
