/*
 * A GridView that measures its height with an effectively unbounded AT_MOST limit, so it reports
 * the full height of all its rows instead of a scrolling window.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class JKGridView extends GridView {
    public JKGridView(Context context) {
        super(context);
    }

    public JKGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits; with
        // AT_MOST the grid sums all row heights, while the width spec passes through unchanged.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
