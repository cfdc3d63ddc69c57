/* Stand-in for the login SDK's RPC error handler: the error is logged. */
package com.ali.user.mobile.base.helper;

import android.util.Log;

import com.ali.user.mobile.rpc.exception.RpcException;

public class SDKExceptionHelper {
    private static final SDKExceptionHelper sInstance = new SDKExceptionHelper();

    public static SDKExceptionHelper getInstance() {
        return sInstance;
    }

    public void rpcExceptionHandler(RpcException e) {
        Log.w("aliuser", "rpc failed", e);
    }
}
