/*
 * Stand-in for the payment app reached by the intent action com.alipay.mobilepay.android (extra
 * order_info: the sign string of a payment). Payment is billing: it answers unpaid (resultStatus
 * 6001, memo) and changes nothing. Only test code may set PAY_FOR_TEST: the payment named in the
 * sign string is then settled on the local server and the answer is paid (9000).
 */
package com.alipay.mobilepay.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mtopsdk.server.OrderApis;

public class PayActivity extends Activity {
    /** Set by tests only. */
    public static boolean PAY_FOR_TEST = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderInfo = getIntent().getStringExtra("order_info");
        Intent data = new Intent();
        if (PAY_FOR_TEST && OrderApis.settlePayment(orderInfo)) {
            data.putExtra("resultStatus", "9000").putExtra("memo", "支付成功");
        } else {
            data.putExtra("resultStatus", "6001").putExtra("memo", "支付未完成");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
