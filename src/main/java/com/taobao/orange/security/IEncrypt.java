package com.taobao.orange.security;

import android.content.Context;

/**
 * Signs a request's data for the config server; null when it cannot sign.
 */
public interface IEncrypt {
    String sign(Context context, String appkey, String data, String authCode);
}
