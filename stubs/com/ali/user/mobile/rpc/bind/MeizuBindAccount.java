/* Stand-in for the payment cashier runtime: MeizuBindAccount. */
package com.ali.user.mobile.rpc.bind;

public class MeizuBindAccount {}
