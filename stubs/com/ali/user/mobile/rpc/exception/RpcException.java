/* Stand-in for the payment cashier runtime: RpcException. */
package com.ali.user.mobile.rpc.exception;

public class RpcException {}
