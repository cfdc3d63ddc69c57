/*
 * Creates an unpaid order on the local server for a freshly signed-in buyer. It then opens that
 * order's detail page and checks the status, consignee and order number. Last, it clicks copy and
 * reads the system clipboard back.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order detail: status, consignee and order number from the server; the order number can be copied. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void showsTheOrderAndCopiesItsNumber() throws Exception {
        // A new buyer per test keeps orders from other tests out of this one. The purchase
        // agreement must be signed before an order can be created.
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        String orderId = OrderTestSupport.createOrder();
        // The detail page is given only the order id and loads the rest from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Runs the pending main-looper work so the loaded order is bound to the views before they
        // are read.
        OrderTestSupport.idle();

        // "等待付款" is the status text of an order just created by createOrder and not yet paid.
        assertEquals("等待付款", ((TextView) activity.findViewById(R.id.status_n_tv)).getText().toString());
        assertEquals("王药师", ((TextView) activity.findViewById(R.id.receiver_name_tv)).getText().toString());
        assertEquals(orderId, ((TextView) activity.findViewById(R.id.order_id_tv)).getText().toString());
        // The copy control writes the text from order_id_tv to the clipboard. The clipboard must
        // then equal the id, with nothing added.
        activity.findViewById(R.id.order_copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderId, clipboard.getText().toString());
    }
}
