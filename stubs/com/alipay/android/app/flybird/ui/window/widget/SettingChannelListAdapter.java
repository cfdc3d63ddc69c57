/* Stand-in for the payment cashier runtime's pay-channel list adapter: one text row per channel. */
package com.alipay.android.app.flybird.ui.window.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Arrays;

public class SettingChannelListAdapter extends ArrayAdapter<String> {
    public SettingChannelListAdapter(Context context, int layoutId, int textId) {
        super(context, layoutId, textId);
    }

    public void setList(String[] items) {
        setNotifyOnChange(false);
        clear();
        addAll(Arrays.asList(items));
    }
}
