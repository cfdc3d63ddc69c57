/*
 * Builds and shows a bottom-anchored date-picker dialog whose year range comes from the min and
 * max strings, optionally with a pair of mutually exclusive switches choosing long validity or a
 * concrete date. pickDate configures a DatePickerDialog.Builder, creates the dialog, repositions
 * its window, then either wires the switches or hides their rows before showing it. The switch
 * views, wheel container and divider live in instance fields so the switch listeners and the
 * confirm handler can reach them after pickDate returns, and later calls replace them. Confirming
 * while the long switch is checked reports -1 for year, month and day.
 */
package com.taobao.selvodor.weex;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.utils.DateTimeUtil;
import com.taobao.alijk.view.DatePickerDialog;

import java.util.Calendar;

/**
 * Shows a bottom date-picker dialog, optionally with a "long validity" switch pair. The switch and
 * wheel fields are set on each call only when showLongValidity is true; otherwise longDateSwitch is cleared.
 */
public class ValidityDatePickerImpl {

    /**
     * Sentinel for long validity: an incoming value equal to it preselects the long switch and is
     * not passed to setDate, and the module returns it as the picked value.
     */
    public static final String LONG_VALIDITY = "-1";
    private View weelLayout;
    private View concreteDivider;
    private SwitchCompat longDateSwitch;
    private SwitchCompat concreteDateSwitch;

    /**
     * Receives the confirmed choice, with all three numbers -1 for long validity; the listener
     * decides when to dismiss the dialog.
     */
    public interface DateConfirmListener {
        void onConfirm(DatePickerDialog dialog, int year, int month, int day);
    }

    public void pickDate(final Context context, String value, String max, String min, boolean showLongValidity, final DateConfirmListener listener) {

        DatePickerDialog.Builder b = new DatePickerDialog.Builder(context);
        b.setLayout(R.layout.import_validity_date_choose_dialog);
        // The lowest wheel year is the year of min when it parses; an empty or unparsable min
        // falls back to 1900, and only the year is bounded here.
        if(!TextUtils.isEmpty(min)) {
            Calendar minDate = DateTimeUtil.string2Calendar(min);
            if(minDate != null) {
                b.setMinYear(minDate.get(Calendar.YEAR));
            }else {
                b.setMinYear(1900);
            }

        }else {
            b.setMinYear(1900);
        }
        // The highest wheel year is the year of max in the same way, falling back to 2100.
        if(!TextUtils.isEmpty(max)) {
            Calendar maxDate = DateTimeUtil.string2Calendar(max);
            if(maxDate != null) {
                b.setMaxYear(maxDate.get(Calendar.YEAR));
            }else {
                b.setMaxYear(2100);
            }
        }else {
            b.setMaxYear(2100);
        }

        //设置日期
        if(!TextUtils.isEmpty(value) && !LONG_VALIDITY.equals(value)) {
            b.setDate(value);
        }

        b.setPositiveButton(new com.taobao.selvodor.view.DateConfirmListener() {
            @Override
            public void onClick(DatePickerDialog dialog, int year, int month, int day) {
                // With a listener, dismissal is left to it so it can keep the dialog open on a
                // rejected date; without one the click just closes the dialog.
                if (listener != null) {
                    // longDateSwitch is null when the switches were hidden, so the wheel values
                    // are reported then.
                    if (longDateSwitch != null && longDateSwitch.isChecked()) {
                        listener.onConfirm(dialog, -1, -1, -1);
                    } else {
                        listener.onConfirm(dialog, year, month, day);

                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        b.setTextSize(14);
        b.setTextColor(0xff070707);
        b.setVisibleItemCount(5);
        // Row height is 32 dp converted to pixels and truncated by the cast, e.g. density 2.75
        // gives 88 and density 1.5 gives 48.
        b.setItemHeight((int) (32 * context.getResources().getDisplayMetrics().density));
        b.setShadowColor(0xFFFFFFFF,0x66FFFFFF,0xFFFFFFFF);

        DatePickerDialog dialog = b.create();
        //改变底部对话框位置
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes ();//获取对话框当前的参数值
        if(p != null) {
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.y = 0;    //新位置Y坐标
            p.gravity = Gravity.BOTTOM;
        }

        View contentView = dialog.getContentView();
        // Looked up on every call because changeRadio hides and shows it together with the wheels.
        concreteDivider = contentView.findViewById(R.id.concrete_date_divider);
        if (showLongValidity) {
            weelLayout = contentView.findViewById(R.id.wheel_wrap);

            // The long switch passes its own state to changeRadio and the concrete switch passes
            // the inverse, so checking one unchecks the other; the setChecked calls inside
            // changeRadio re-enter these listeners but request the same state, so the chain stops
            // there.
            longDateSwitch = (SwitchCompat)contentView.findViewById(R.id.long_date_switch);
            longDateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    changeRadio(buttonView.isChecked());
                }
            });
            concreteDateSwitch = (SwitchCompat)contentView.findViewById(R.id.concrete_date_switch);
            concreteDateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    changeRadio(!buttonView.isChecked());
                }
            });

            //传入值为长期有效时，默认选择长期有效
            if (LONG_VALIDITY.equals(value)) {
                changeRadio(true);
            }
        }else {
            // Clearing the field makes the confirm handler report the wheel date, and hiding both
            // switch rows and their dividers leaves only the wheels.
            longDateSwitch = null;
            contentView.findViewById(R.id.concrete_date_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.concrete_date_divider).setVisibility(View.GONE);
            contentView.findViewById(R.id.long_date_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.long_date_divider).setVisibility(View.GONE);
        }
        View okView = contentView.findViewById(R.id.confirm);
        if (okView != null) {
            okView.setBackgroundColor(0xff2aa7dc);
        }
        dialog.show();
    }
    /**
     * Sets the two switches and the wheel area to one of two states: long validity hides the
     * wheels and divider, a concrete date shows them. It uses longDateSwitch, concreteDateSwitch
     * and weelLayout, which are assigned just before on the showLongValidity path, the only path
     * that calls it.
     */
    private void changeRadio(boolean isLongDate) {
        if (isLongDate) {
            longDateSwitch.setChecked(true);
            concreteDateSwitch.setChecked(false);
            weelLayout.setVisibility(View.GONE);
            concreteDivider.setVisibility(View.GONE);
        } else {
            longDateSwitch.setChecked(false);
            concreteDateSwitch.setChecked(true);
            weelLayout.setVisibility(View.VISIBLE);
            concreteDivider.setVisibility(View.VISIBLE);
        }
    }

}
