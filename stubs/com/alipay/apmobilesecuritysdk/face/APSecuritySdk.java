/* Stand-in for the payment cashier runtime: APSecuritySdk. */
package com.alipay.apmobilesecuritysdk.face;

public class APSecuritySdk {}
