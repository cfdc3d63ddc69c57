/* Stand-in for the payment cashier runtime: EditTextUtil. */
package com.alipay.android.app.ui.keep.edit;

public class EditTextUtil {}
