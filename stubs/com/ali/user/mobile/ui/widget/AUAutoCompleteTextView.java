/* Stand-in for the payment cashier runtime: AUAutoCompleteTextView. */
package com.ali.user.mobile.ui.widget;

public class AUAutoCompleteTextView {}
