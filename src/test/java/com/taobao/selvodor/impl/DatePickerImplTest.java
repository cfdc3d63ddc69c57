/*
 * Opens the bottom date picker on a starting date and confirms it without scrolling. The confirmed
 * value should be that same date in yyyy-MM-dd form, delivered once.
 */
package com.taobao.selvodor.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Date picker: the bottom picker opens on the given date and confirms it as yyyy-MM-dd. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerImplTest {

    @Test
    public void confirmGivesPickedDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<String>();
        // The first date is where the picker opens; the two after it are its other dates.
        DatePickerImpl.pickDate(activity, "2017-08-05", "2020-12-31", "2010-01-01", new DatePickerImpl.OnPickListener() {
            @Override
            public void onPick(String date) {
                picked.add(date);
            }
        });
        // The picker is shown as a dialog, so the latest dialog is the one to press.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        // Confirming should call the listener exactly once.
        assertEquals(1, picked.size());
        assertEquals("2017-08-05", picked.get(0));
    }
}
