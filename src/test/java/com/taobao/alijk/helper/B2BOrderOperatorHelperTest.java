/*
 * Checks paying an order through B2BOrderOperatorHelper, with the payment screen PayActivity run
 * inside the test. pay starts the payment, builds PayActivity from the requested intent and feeds
 * its result code and data back to the host page. The test pays once with the default answer and
 * once with PAY_FOR_TEST set, reading the stored order status and the toast after each.
 */
package com.taobao.alijk.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobilepay.android.PayActivity;
import com.taobao.selvodor.activity.OrderListActivity;
import com.taobao.selvodor.activity.OrderTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Pay: dopay's sign string goes to the payment app, which answers unpaid; only a paid answer pays the order. */
@RunWith(RobolectricTestRunner.class)
public class B2BOrderOperatorHelperTest {

    /** Pays the order through the helper and hands the payment app's answer back to the page. */
    private static void pay(OrderListActivity host, String orderId) {
        new B2BOrderOperatorHelper(host).payOrder(orderId);
        OrderTestSupport.idle();
        // The payment is started for a result, with the payment package name as the intent action.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.alipay.mobilepay.android", asked.intent.getAction());
        // The intent is copied and pointed at PayActivity so Robolectric can build the screen the
        // action would reach.
        Intent app = new Intent(asked.intent).setClass(host, PayActivity.class);
        Activity payApp = Robolectric.buildActivity(PayActivity.class, app).setup().get();
        // The result is delivered against the originally requested intent, so the host can match
        // it to its request.
        shadowOf(host).receiveResult(asked.intent, shadowOf(payApp).getResultCode(), shadowOf(payApp).getResultIntent());
        OrderTestSupport.idle();
    }

    @Test
    public void theOrderIsPaidOnlyWhenThePaymentAppAnswersPaid() throws Exception {
        OrderTestSupport.login();
        OrderTestSupport.signAgreement();
        String orderId = OrderTestSupport.createOrder();
        OrderListActivity host = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        OrderTestSupport.idle();

        pay(host, orderId);
        // With the default answer the order keeps status 1 and the unpaid toast shows.
        assertEquals(1, OrderTestSupport.stored(orderId).getInt("orderStatus"));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        PayActivity.PAY_FOR_TEST = true;
        try {
            pay(host, orderId);
        } finally {
            // PAY_FOR_TEST is static, so it is cleared in finally even if pay fails, leaving other
            // tests on the default answer.
            PayActivity.PAY_FOR_TEST = false;
        }
        // Only after the paid answer does the status move from 1 to 2.
        assertEquals(2, OrderTestSupport.stored(orderId).getInt("orderStatus"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
