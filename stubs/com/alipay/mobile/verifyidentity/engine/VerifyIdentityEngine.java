/* Stand-in for the payment cashier runtime: VerifyIdentityEngine. */
package com.alipay.mobile.verifyidentity.engine;

public class VerifyIdentityEngine {}
