/* Stand-in for the payment cashier runtime's activity base. */
package com.alipay.android.app;

import android.app.Activity;

public class AbsActivity extends Activity {
}
