package com.taobao.selvodor.view.selvodorAddressPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * One column of the address picker (province, city or area, see setType): a list of JkAddressInfo
 * rows; tapping a row hands it to the onSelectListener.
 */
public class JkPickerView extends ListView implements AdapterView.OnItemClickListener {

    public interface onSelectListener {
        void onSelect(JkAddressInfo data);
    }

    private onSelectListener mListener;
    private int mType;

    public JkPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (mListener != null && item instanceof JkAddressInfo) {
            mListener.onSelect((JkAddressInfo) item);
        }
    }
}
