/*
 * Lets a feature replace an expandable list adapter with its own wrapper.
 */
package com.tmall.wireless.ui.feature;

import android.widget.ExpandableListAdapter;

public interface TMExpandableAdapterCallback {
    /*
  Wraps the given adapter.
   */
    ExpandableListAdapter wrapAdapter(ExpandableListAdapter adapter);
}
