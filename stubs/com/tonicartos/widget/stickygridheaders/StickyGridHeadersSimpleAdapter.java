/*
 * Stand-in for the outside sticky-header grid library's adapter contract: a ListAdapter that also
 * names each item's header id and header view. The app shows it in a plain GridView.
 */
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
