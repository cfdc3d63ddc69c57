/*
 * Single-method hook that inspects a login RPC response and returns a boolean verdict.
 */
package com.ali.user.mobile.login.filter;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

/**
 * 登陆结果过滤器
 * 
 */
public interface LoginFilter {
	boolean filter(RpcResponse<LoginReturnData> response);
}
