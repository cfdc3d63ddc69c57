/*
 * Receives the confirmed 24-hour time, or notice that picking was cancelled.
 */
package com.taobao.selvodor.view;

public interface TimePickerListener {
    void onPick(TimePickerDialog dialog,int hourOfDay, int minute);
    void onCancel();
}
