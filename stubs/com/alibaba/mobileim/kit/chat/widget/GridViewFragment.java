/* Stand-in for the IM kit's reply-bar plugin panel: a grid of the items; initExpandGridView redraws it (e.g. a "new" mark changed). */
package com.alibaba.mobileim.kit.chat.widget;

import android.widget.GridView;

public class GridViewFragment {
    private final GridView mGridView;

    public GridViewFragment(GridView gridView) {
        mGridView = gridView;
    }

    public GridView getGridView() {
        return mGridView;
    }

    public void initExpandGridView() {
        if (mGridView.getAdapter() instanceof GridViewAdapter) {
            ((GridViewAdapter) mGridView.getAdapter()).notifyDataSetChanged();
        }
    }
}
