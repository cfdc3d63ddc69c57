/* Stand-in for the login SDK's RPC failure. */
package com.ali.user.mobile.rpc.exception;

public class RpcException extends RuntimeException {
    public RpcException(String message) {
        super(message);
    }
}
