/*
 * Drives the settle page from confirm to submit. open builds the page from (item, sku, amount)
 * triples and waits for the priced confirm. The first test puts the settled line in the cart and
 * checks the price and reduction. It submits, then checks the stored order, the empty cart and the
 * payment intent. Then it feeds a payment result back and expects the order detail page. The other
 * tests check that rows redraw into recycled views, and that a shop below its minimum blocks the
 * purchase.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.common.ShopCart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settle: the confirm shows the priced order, submit creates it, drops the bought cart lines and asks for payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettleActivityTest {

    /**
     * lines is read three at a time: item id, sku id, amount. The trailing idle lets the confirm
     * answer fill the page before the caller reads it.
     */
    private static OrderSettleActivity open(Object... lines) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSettleActivity.class)
                .putExtra("CONFIRM_QUERY_DATA", OrderTestSupport.query(lines));
        OrderSettleActivity activity = Robolectric.buildActivity(OrderSettleActivity.class, intent).setup().get();
        OrderTestSupport.idle();
        return activity;
    }

    @Test
    public void submitCreatesTheOrderRemovesCartLinesAndStartsPayment() throws Exception {
        // login returns the buyer's id, which is used later to find the order this submit created.
        String userId = OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        // The cart holds exactly the line being settled. After submit, an empty cart proves the
        // bought line was removed.
        ShopCart.getInstance().clearShopCart();
        ShopCart.getInstance().addOneProduct(OrderTestSupport.query("300001", "400001", 40).shopList.get(0).items.get(0));
        OrderSettleActivity activity = open("300001", "400001", 40);

        // 40 packs at 12.50 is 500.00. Less a 20.00 full-reduce, that is the 480 payable.
        assertTrue(((TextView) activity.findViewById(R.id.settle_pay_price_tv)).getText().toString().contains("480"));
        // A refresh (here: choosing the discount again) sums the full-reduce anew, it does not add to it.
        activity.requestData(activity.USE_REDUCE_DISCOUNT);
        OrderTestSupport.idle();
        // totalReduceMoney is in cents: 20.00 is 2000. If the refresh added to the old sum instead
        // of recomputing it, this would read 4000.
        assertEquals(2000, activity.totalReduceMoney);

        activity.findViewById(R.id.settle_commit_view).performClick();
        OrderTestSupport.idle();
        // Payment is started for a result, so it appears in the for-result queue and not in the
        // plain started-activity queue.
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.alipay.mobilepay.android", pay.getAction());
        // The payment order info carries the total in yuan with two decimals: 48000 cents becomes
        // "480.00".
        assertTrue(pay.getStringExtra("order_info").contains("total_fee=\"480.00\""));
        // lastOrder scans the server's orders table from the end for this buyer, so it finds the
        // order this submit just made.
        String orderId = OrderTestSupport.lastOrder(userId);
        JSONObject order = OrderTestSupport.stored(orderId);
        // The order is still unpaid here, since payment has only been started, and its stored fee
        // is in cents.
        assertEquals(1, order.getInt("orderStatus"));
        assertEquals(48000, order.getLong("actualPayFee"));
        assertTrue(ShopCart.getInstance().getShopCartContent().isEmpty());

        // Paid or not, the page then shows the new order.
        shadowOf(activity).receiveResult(pay, android.app.Activity.RESULT_OK, new Intent().putExtra("resultStatus", "6001"));
        OrderTestSupport.idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
        // After opening the detail, the settle page finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsRedrawWithTheInvoiceAndTheRedPacket() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        OrderSettleActivity activity = open("300001", "400001", 40);
        // The rows are built with the real list as their parent, as they are when shown.
        ListView list = activity.mPullListView.getRefreshableView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < activity.getAdapter().getCount(); i++) {
            // The first call builds a fresh row. The second call passes that row back as the view
            // to reuse, as the list does when it redraws, and only its texts are kept.
            View row = activity.getAdapter().getView(i, null, list);
            // the list hands a row back for the same kind of item when it redraws
            shown.append(Screens.texts(activity.getAdapter().getView(i, row, list)));
        }
        // The invoice title and the red-packet row must both survive being refilled into a reused
        // view.
        assertTrue(shown.toString(), shown.toString().contains("杭州康宁大药房有限公司"));
        assertTrue(shown.toString(), shown.toString().contains("红包"));
    }

    @Test
    public void aShopBelowItsMinimumOrderIsShownAndNothingIsBought() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        // 2 packs at 12.50 is 25.00, which is below the shop's minimum order amount.
        OrderSettleActivity activity = open("300001", "400001", 2);

        activity.findViewById(R.id.settle_commit_view).performClick();
        OrderTestSupport.idle();
        // The blocking dialog is the latest one shown, and its title names shops below their
        // minimum.
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.main_title);
        assertEquals("部分店铺未达到起送金额", title.getText().toString());
        // No payment was started, so nothing was bought.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }
}
