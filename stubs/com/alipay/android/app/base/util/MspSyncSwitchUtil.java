/* Stand-in for the payment cashier runtime: MspSyncSwitchUtil. */
package com.alipay.android.app.base.util;

public class MspSyncSwitchUtil {}
