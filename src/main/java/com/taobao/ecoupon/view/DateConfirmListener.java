/*
 * Callback for the date picker's confirm button, receiving the chosen year plus a 1-based month
 * and day.
 */
package com.taobao.ecoupon.view;

public interface DateConfirmListener {
    void onClick(DatePickerDialog dialog, int year, int month, int day);
}
