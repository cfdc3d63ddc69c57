/*
 * Exposes pickDate to Weex scripts: it reads value, max, min and showLongValidity from the params
 * object, opens the picker through ValidityDatePickerImpl, and on confirm turns the choice into a
 * string for the script. A long-validity confirmation yields "-1"; otherwise a zero-padded
 * year-month-day string is checked against min and max, and only an accepted date dismisses the
 * dialog and reaches the callback.
 */
package com.taobao.selvodor.weex;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.utils.DateTimeUtil;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.DatePickerDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

public class ValidityDatePickerModule extends WXModule implements Destroyable {

    @JSMethod
    public void pickDate(JSONObject params, final JSCallback callback) {
        String value = params.getString("value");
        final String max = params.getString("max");
        final String min = params.getString("min");
        // fastjson reads a missing key as false here, which hides the long-validity switches.
        boolean showLongValidity = params.getBooleanValue("showLongValidity");

        ValidityDatePickerImpl impl = new ValidityDatePickerImpl();
        impl.pickDate(mWXSDKInstance.getContext(), value, max, min, showLongValidity, new ValidityDatePickerImpl.DateConfirmListener() {
            @Override
            public void onConfirm(DatePickerDialog dialog, int year, int month, int day) {
                String result = ValidityDatePickerImpl.LONG_VALIDITY;
                // year is -1 only on the long-validity path, so result keeps the sentinel and the
                // range checks are skipped.
                if (year != -1) {
                    String monthStr = "";
                    String dayStr = "";
                    // Pads to two digits, e.g. month 3 becomes "03" and day 12 stays "12", giving
                    // the yyyy-MM-dd shape the comparisons below parse.
                    if (month < 10) {
                        monthStr = "0" + month;
                    } else {
                        monthStr = String.valueOf(month);
                    }
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = String.valueOf(day);
                    }
                    result = year + "-" + monthStr + "-" + dayStr;

                    //超出范围时给出提示，对话框保持打开
                    if (DateTimeUtil.compare(result, min, "yyyy-MM-dd")) {
                        MessageUtils.showToast("选择的日期不能小于" + min);
                        return;
                    }
                    if (DateTimeUtil.compare(max, result, "yyyy-MM-dd")) {
                        MessageUtils.showToast("选择的日期不能大于" + max);
                        return;
                    }
                }
                dialog.dismiss();
                success(result, callback);
            }
        });
    }


    /**
     * Sends a map with ret set to "success" and the chosen date; nothing else in this module
     * invokes the callback.
     */
    private void success(String date, JSCallback jsCallback) {
        HashMap result = new HashMap<>(2);
        result.put("ret", "success");
        result.put("date", date);
        jsCallback.invoke(result);
    }

    @Override
    public void destroy() {

    }
}
