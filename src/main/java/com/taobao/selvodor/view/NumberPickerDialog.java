/*
 * Shows a NumberPicker in an alert dialog, passing value changes straight to the listener given at
 * construction; the range defaults to the indexes of the display strings, 0 to length - 1.
 */
package com.taobao.selvodor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.briretec.bbclient.android.R;

public class NumberPickerDialog extends AlertDialog {

    private NumberPicker.OnValueChangeListener mOnValueChange;

    private String[] mDisplayValues;
    private int mMin;
    private int mMax;

    public NumberPickerDialog(Context context, String[] displayValues,
            NumberPicker.OnValueChangeListener onValueChangeListener) {
        super(context);
        mOnValueChange = onValueChangeListener;
        mDisplayValues = displayValues;

        // With null or empty display values, both bounds stay 0 unless setmMin and setmMax are
        // called.
        if (mDisplayValues != null && mDisplayValues.length > 0) {
            mMin = 0;
            mMax = mDisplayValues.length - 1;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numberpicker_dialog_layout);

        NumberPicker numberPicker = (NumberPicker) findViewById(R.id.number_picker);
        numberPicker.setOnValueChangedListener(mOnValueChange);
        // The bounds are read only here, when the dialog is first created, so the setters must be
        // called before it is first shown.
        numberPicker.setMinValue(mMin);
        numberPicker.setMaxValue(mMax);

        if (mDisplayValues != null) {
            numberPicker.setDisplayedValues(mDisplayValues);
        }

    }

    public void setmMin(int mMin) {
        this.mMin = mMin;
    }

    public void setmMax(int mMax) {
        this.mMax = mMax;
    }
}
