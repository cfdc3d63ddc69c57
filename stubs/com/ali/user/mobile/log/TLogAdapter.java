/* Stand-in for the payment cashier runtime: TLogAdapter. */
package com.ali.user.mobile.log;

public class TLogAdapter {}
