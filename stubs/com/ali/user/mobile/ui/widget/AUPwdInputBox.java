/* Stand-in for the payment cashier runtime: AUPwdInputBox. */
package com.ali.user.mobile.ui.widget;

public class AUPwdInputBox {}
