/*
 * Drives the refund request screen from a paid order line to a filed refund. paidLine prepares the
 * signed-in user, an order marked paid and the intent extras. fileWithTheSecondReason runs the
 * reason dialog, the submit menu item and the confirm dialog in the order the screen opens them.
 * The tests then read the stored refund through OrderTestSupport.refund to check the amount, the
 * reason and the uploaded vouchers. One test picks two photos before any upload finishes, to check
 * that both reach the refund.
 */
package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.OrderTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Refund request: the most refundable is the line's paid amount; with a reason it is filed and the detail opens. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundRequestActivityTest {

    /** A paid order's line (the state a refund starts from), with the extras the product row passes. */
    public static Intent paidLine() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        // orderStatus is set to 2 on the stored order, the value the pay test reads after a paid
        // answer, so the line counts as paid; only the first buy item is used.
        JSONObject order = OrderTestSupport.stored(OrderTestSupport.createOrder()).put("orderStatus", 2);
        JSONObject line = order.getJSONArray("buyItems").getJSONObject(0);
        // The price goes in as a long from auctionPrice. OrderRefundInfoActivityTest later points
        // this same intent at the detail screen, so both screens get these extras.
        return new Intent(RuntimeEnvironment.getApplication(), OrderRefundRequestActivity.class)
                .putExtra("subOrderId", line.getString("subOrderId")).putExtra("productName", line.getString("itemName"))
                .putExtra("productPrice", line.getLong("auctionPrice")).putExtra("productCount", line.getInt("quantity"))
                .putExtra("orderStatus", 2);
    }

    /** Picks the second refund reason, submits and confirms. */
    private static void fileWithTheSecondReason(OrderRefundRequestActivity activity) {
        activity.findViewById(R.id.refund_reason_select_view).performClick();
        OrderTestSupport.idle();
        // The latest dialog here is the reason list opened by the click. Position 1 is the second
        // reason, and it is confirmed before submit.
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ListView) reasons.findViewById(R.id.reason_list)).performItemClick(null, 1, 1);
        reasons.findViewById(R.id.selvodor_confirm_button).performClick();
        // Submitting opens a confirm dialog, so getLatestDialog now returns that one, not the
        // reason list; the idle afterwards lets the filing call finish.
        activity.onOptionItemSelected(R.id.submit_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.selvodor_btn_confirm).performClick();
        OrderTestSupport.idle();
    }

    @Test
    public void filesTheRefundWithAReasonAndOpensItsDetail() throws Exception {
        Intent intent = paidLine();
        OrderRefundRequestActivity activity = Robolectric.buildActivity(OrderRefundRequestActivity.class, intent).setup().get();
        OrderTestSupport.idle();
        // The most refundable amount shown contains 125, while the stored refundPrice below is
        // 12500, so the screen shows the amount divided by 100.
        assertTrue(((TextView) activity.findViewById(R.id.refund_total_price_tv)).getText().toString().contains("125"));

        fileWithTheSecondReason(activity);

        // Once the refund is filed, the next started activity is expected to be the refund detail.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderRefundInfoActivity.class.getName(), next.getComponent().getClassName());
        JSONObject refund = OrderTestSupport.refund(intent.getStringExtra("subOrderId"));
        assertEquals(12500, refund.getLong("refundPrice"));
        assertEquals("商品破损", refund.getJSONObject("reason").getString("reasonValue"));
    }

    @Test
    public void secondPhotoPickedBeforeTheFirstUploadEndsSendsBoth() throws Exception {
        Intent intent = paidLine();
        OrderRefundRequestActivity activity = Robolectric.buildActivity(OrderRefundRequestActivity.class, intent).setup().get();
        OrderTestSupport.idle();
        GridView grid = (GridView) activity.findViewById(R.id.refund_pic_grid_view);
        // Each photo is a small file in the cache dir named a.jpg or b.jpg, so the vouchers can be
        // told apart by their name suffix.
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File photo = new File(activity.getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(photo);
            out.write(name.getBytes());
            out.close();
            // The add cell is taken as the last grid cell, count - 1, recomputed each round
            // because the count can change after a pick.
            int add = grid.getAdapter().getCount() - 1;
            grid.performItemClick(null, add, add);
            Intent pick = shadowOf(activity).getNextStartedActivity();
            // The picker's answer carries the file path and, as extra_data, the clicked position,
            // fed back through receiveResult without running any picker.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                    .putExtra("AlbumLaiwangActivity.path.str", photo.getPath()).putExtra("extra_data", add));
        }
        // both uploads end only now
        OrderTestSupport.idle();

        fileWithTheSecondReason(activity);

        // vouchers is a comma-separated string whose order must follow the pick order, a before b,
        // even though both uploads end in the same idle.
        String[] vouchers = OrderTestSupport.refund(intent.getStringExtra("subOrderId")).getString("vouchers").split(",");
        assertEquals(2, vouchers.length);
        assertTrue(vouchers[0], vouchers[0].endsWith("_a.jpg"));
        assertTrue(vouchers[1], vouchers[1].endsWith("_b.jpg"));
    }
}
