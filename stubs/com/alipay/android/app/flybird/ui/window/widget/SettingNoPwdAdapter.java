/* Stand-in for the payment cashier runtime's no-password limit list adapter: the row of the chosen limit is marked. */
package com.alipay.android.app.flybird.ui.window.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Arrays;

public class SettingNoPwdAdapter extends ArrayAdapter<String> {
    private String mDefaultValue;

    public SettingNoPwdAdapter(Context context, int layoutId, int textId) {
        super(context, layoutId, textId);
    }

    public void setList(String[] items) {
        setNotifyOnChange(false);
        clear();
        addAll(Arrays.asList(items));
    }

    public void setmDefaultValue(String value) {
        mDefaultValue = value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setActivated(getItem(position).equals(mDefaultValue));
        return view;
    }
}
