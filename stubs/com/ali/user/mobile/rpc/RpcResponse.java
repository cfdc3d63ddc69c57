/* Stand-in for the login SDK's RPC answer: code (3000 is success), message and value. */
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
    public int code;
    public String message;
    public T returnValue;
}
