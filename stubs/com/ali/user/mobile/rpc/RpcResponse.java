/* Stand-in for the payment cashier runtime: RpcResponse. */
package com.ali.user.mobile.rpc;

public class RpcResponse {}
