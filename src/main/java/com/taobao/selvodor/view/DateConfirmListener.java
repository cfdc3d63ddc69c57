package com.taobao.selvodor.view;

import com.taobao.alijk.view.DatePickerDialog;

/**
 * 日期选择对话框的确认回调。month and day are 1-based; the dialog stays open until the listener
 * dismisses it.
 */
public interface DateConfirmListener {
    void onClick(DatePickerDialog dialog, int year, int month, int day);
}
