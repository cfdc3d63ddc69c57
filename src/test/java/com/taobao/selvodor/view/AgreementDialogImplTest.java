package com.taobao.selvodor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.OrderSettleActivity;
import com.taobao.selvodor.activity.OrderTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Agreement: an unsigned buyer is asked to sign before settling; signing reloads the settle page. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogImplTest {

    @Test
    public void signingTheAgreementLetsTheSettlePageLoad() throws Exception {
        OrderTestSupport.login();
        Intent intent = new Intent().putExtra("CONFIRM_QUERY_DATA", OrderTestSupport.query("300001", "400001", 10));
        OrderSettleActivity settle = Robolectric.buildActivity(OrderSettleActivity.class, intent).setup().get();
        OrderTestSupport.idle();
        assertEquals(View.GONE, settle.findViewById(R.id.settle_pay_bottom_view).getVisibility());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("采购服务协议更新", ((TextView) dialog.findViewById(R.id.selvodor_b2b_common_agreement_dialog_title)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.selvodor_b2b_common_agreement_dialog_checkbox)).setChecked(true);
        dialog.findViewById(R.id.selvodor_b2b_common_agreement_dialog_submit).performClick();
        OrderTestSupport.idle();

        assertEquals(View.VISIBLE, settle.findViewById(R.id.settle_pay_bottom_view).getVisibility());
        assertTrue(((TextView) settle.findViewById(R.id.settle_pay_price_tv)).getText().toString().contains("125"));
    }
}
