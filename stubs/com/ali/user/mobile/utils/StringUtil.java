/* Stand-in for the payment cashier runtime: StringUtil. */
package com.ali.user.mobile.utils;

public class StringUtil {}
