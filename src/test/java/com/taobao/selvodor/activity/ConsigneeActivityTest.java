/*
 * Opens the consignee editor with name, phone and address extras and submits twice through
 * onOptionItemSelected with the submit id. A ten-digit number starting with 2 must be refused with
 * a toast while the screen stays open. The valid eleven-digit number 13912345678 must finish the
 * screen with result code 101, carrying the edited phone and the untouched name.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.briretec.bbclient.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Consignee: a phone that is no mobile number is refused; a valid edit returns 101 with the values. */
@RunWith(RobolectricTestRunner.class)
public class ConsigneeActivityTest {

    @Test
    public void checksThePhoneAndReturnsTheEdit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsigneeActivity.class)
                .putExtra("receiverName", "王药师").putExtra("receiverPhone", "13800001111").putExtra("receiverAddress", "文三路100号");
        ConsigneeActivity activity = Robolectric.buildActivity(ConsigneeActivity.class, intent).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.receiver_phone_et);

        // Ten digits with a leading 2, so it is not a mobile number.
        phone.setText("2800001111");
        activity.onOptionItemSelected(R.id.submit_consignee_btn);
        assertFalse(activity.isFinishing());
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13912345678");
        activity.onOptionItemSelected(R.id.submit_consignee_btn);
        assertTrue(activity.isFinishing());
        // Callers look for result code 101 rather than RESULT_OK.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("13912345678", shadowOf(activity).getResultIntent().getStringExtra("receiverPhone"));
        // Fields that were not edited come back as they were passed in.
        assertEquals("王药师", shadowOf(activity).getResultIntent().getStringExtra("receiverName"));
    }
}
