/*
 * Opens the weex test page, taps its validity date control, and confirms the bottom date dialog
 * unchanged. It then calls pickDate directly with a minimum later than the value. The count of the
 * instance's callback answers shows that a refused date sends nothing. The long validity switch
 * hides the wheels, and confirming then answers -1 and closes the dialog.
 */
package com.taobao.selvodor.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.view.DatePickerDialog;
import com.taobao.selvodor.SelvodorWeexActivity;
import com.taobao.selvodor.WeexPages;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The page's validity date: the bottom date dialog answers the date, refuses one out of range, and answers "-1" for long validity. */
@RunWith(RobolectricTestRunner.class)
public class ValidityDatePickerModuleTest {

    @Test
    public void pickDateAnswersInRangeDatesAndLongValidity() {
        WeexPages.started();
        SelvodorWeexActivity page = WeexPages.open(WeexPages.PAGE);
        WXSDKInstance instance = WeexPages.page(page);
        // The control is found by its visible text, and the dialog it opens is the newest one.
        WeexPages.find(page.getWindow().getDecorView(), "选择药品有效期").performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getContentView().findViewById(R.id.confirm).performClick();
        // Answer 0 is the first callback. With no wheel change, its date is 2020-06-15.
        Map picked = (Map) WeexPages.lastAnswer(instance, 0);
        assertEquals("success", picked.get("ret"));
        assertEquals("2020-06-15", picked.get("date"));

        // The value 2020-06-15 lies before min 2020-07-01, so confirming must be refused.
        WeexPages.call(page, "validityDatePicker", "pickDate",
                "{\"value\":\"2020-06-15\",\"min\":\"2020-07-01\",\"max\":\"2030-12-31\",\"showLongValidity\":true}");
        dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        View content = dialog.getContentView();
        content.findViewById(R.id.confirm).performClick();
        // The refusal is a toast naming min. The answer count stays at 1 and the dialog stays
        // open.
        assertEquals("选择的日期不能小于2020-07-01", ShadowToast.getTextOfLatestToast());
        assertEquals(1, instance.getCallbackAnswers().size());
        assertTrue(dialog.isShowing());

        // The switch hides the wheel container. Confirming then sends "-1" as answer 1 and closes
        // the dialog.
        content.findViewById(R.id.long_date_switch).performClick();
        assertEquals(View.GONE, content.findViewById(R.id.wheel_wrap).getVisibility());
        content.findViewById(R.id.confirm).performClick();
        assertEquals("-1", ((Map) WeexPages.lastAnswer(instance, 1)).get("date"));
        assertFalse(dialog.isShowing());
    }
}
