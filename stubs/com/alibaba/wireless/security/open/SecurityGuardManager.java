/*
 * Stand-in for the outside security SDK: there is no protected key store, so a request is signed
 * locally as the lowercase hex HMAC-SHA1 of paramMap's "INPUT", keyed by the app key.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    private static final SecurityGuardManager sInstance = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("no context");
        }
        return sInstance;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return new ISecureSignatureComponent() {
            @Override
            public String signRequest(SecurityGuardParamContext request, String authCode) throws SecException {
                String input = request.paramMap == null ? null : request.paramMap.get("INPUT");
                if (input == null || request.appKey == null || request.appKey.length() == 0) {
                    throw new SecException("nothing to sign");
                }
                try {
                    Mac mac = Mac.getInstance("HmacSHA1");
                    mac.init(new SecretKeySpec(request.appKey.getBytes("UTF-8"), "HmacSHA1"));
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac.doFinal(input.getBytes("UTF-8"))) {
                        sb.append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                } catch (Exception e) {
                    throw new SecException(e.toString());
                }
            }
        };
    }
}
