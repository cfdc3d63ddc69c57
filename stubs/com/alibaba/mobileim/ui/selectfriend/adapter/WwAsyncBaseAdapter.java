/* Stand-in for the IM kit's list adapter whose rows load images after the list settles (loadAsyncTask). */
package com.alibaba.mobileim.ui.selectfriend.adapter;

import android.widget.BaseAdapter;

public abstract class WwAsyncBaseAdapter extends BaseAdapter {
    public abstract void loadAsyncTask();

    public void notifyDataSetChangedWithAsyncLoad() {
        notifyDataSetChanged();
        loadAsyncTask();
    }
}
