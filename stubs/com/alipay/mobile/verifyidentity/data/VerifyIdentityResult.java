/* Stand-in for the payment cashier runtime: VerifyIdentityResult. */
package com.alipay.mobile.verifyidentity.data;

public class VerifyIdentityResult {}
