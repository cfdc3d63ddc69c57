/* Stand-in for the payment cashier runtime: EditTextManager. */
package com.alipay.android.app.base.util;

public class EditTextManager {}
