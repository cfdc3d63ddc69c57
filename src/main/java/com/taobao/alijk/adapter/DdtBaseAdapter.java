package com.taobao.alijk.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the app's plain list adapters.
 */
public abstract class DdtBaseAdapter extends BaseAdapter {
}
