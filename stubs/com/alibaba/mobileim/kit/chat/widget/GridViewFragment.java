/* Stand-in for the IM kit's reply-bar plugin panel: a grid of the items inside the chat fragment; initExpandGridView redraws it (e.g. a "new" mark changed). */
package com.alibaba.mobileim.kit.chat.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

public class GridViewFragment {
    private final GridView mGridView;
    private final Fragment mHost;

    /** host: the chat fragment; pages opened from the panel report back to it. */
    public GridViewFragment(GridView gridView, Fragment host) {
        mGridView = gridView;
        mHost = host;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, requestCode);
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
