/* Stand-in for the payment cashier runtime: ExternalinfoUtil. */
package com.alipay.android.app.logic.util;

public class ExternalinfoUtil {}
