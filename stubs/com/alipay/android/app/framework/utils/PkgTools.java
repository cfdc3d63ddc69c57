/* Stand-in for the payment cashier runtime: PkgTools. */
package com.alipay.android.app.framework.utils;

public class PkgTools {}
