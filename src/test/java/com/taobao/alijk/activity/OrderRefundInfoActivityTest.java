/*
 * Checks the refund detail screen against refunds filed directly through the local mtop call. Each
 * test starts from the paid line that OrderRefundRequestActivityTest.paidLine builds and files a
 * refund for its subOrderId. It then points the same intent at the detail activity, so the extras
 * carry over. After OrderTestSupport.idle lets the screen load, one test reads the reason and
 * amount and cancels the refund; the other checks the picture grid.
 */
package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.OrderTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Refund detail: an open refund is shown with its amount and can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundInfoActivityTest {

    @Test
    public void showsTheOpenRefundAndCancelsIt() throws Exception {
        Intent intent = OrderRefundRequestActivityTest.paidLine();
        String subOrderId = intent.getStringExtra("subOrderId");
        // refundFee is in cents: 5000 must show as 50.00 below. The reason line is expected to
        // show the text tied to reasonId 1, not the comment sent here.
        OrderTestSupport.call("mtop.briretec.bbclient.reverse.refundorder", "1.0", new JSONObject().put("orderId", subOrderId)
                .put("refundFee", 5000).put("reasonId", "1").put("comment", "多订了"));
        // setClass keeps every extra of the request intent, so the detail screen gets the same
        // subOrderId the refund was filed for.
        intent.setClass(RuntimeEnvironment.getApplication(), OrderRefundInfoActivity.class);
        OrderRefundInfoActivity activity = Robolectric.buildActivity(OrderRefundInfoActivity.class, intent).setup().get();
        OrderTestSupport.idle();
        assertEquals("退款原因：多拍、错拍、不想要", ((TextView) activity.findViewById(R.id.refund_reason_tv)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.refund_total_price_tv)).getText().toString().contains("50.00"));

        // The cancel click goes back to the server; after idle, the stored refund's status is
        // expected to read 4.
        activity.findViewById(R.id.refund_cancel_tv).performClick();
        OrderTestSupport.idle();
        assertEquals(4, OrderTestSupport.refund(subOrderId).getInt("status"));
    }

    @Test
    public void refundWithoutPhotosShowsNoPicture() throws Exception {
        Intent intent = OrderRefundRequestActivityTest.paidLine();
        String subOrderId = intent.getStringExtra("subOrderId");
        // the request screen sends an empty vouchers list when no photo was added
        OrderTestSupport.call("mtop.briretec.bbclient.reverse.refundorder", "1.0", new JSONObject().put("orderId", subOrderId)
                .put("refundFee", 5000).put("reasonId", "1").put("comment", "多订了").put("vouchers", ""));
        intent.setClass(RuntimeEnvironment.getApplication(), OrderRefundInfoActivity.class);
        OrderRefundInfoActivity activity = Robolectric.buildActivity(OrderRefundInfoActivity.class, intent).setup().get();
        OrderTestSupport.idle();
        // An adapter count of 0 means the grid shows no cells at all for this refund, not even an
        // empty one.
        assertEquals(0, ((GridView) activity.findViewById(R.id.refund_pic_grid_view)).getAdapter().getCount());
    }
}
