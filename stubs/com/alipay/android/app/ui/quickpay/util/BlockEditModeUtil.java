/* Stand-in for the payment cashier runtime: BlockEditModeUtil. */
package com.alipay.android.app.ui.quickpay.util;

public class BlockEditModeUtil {}
