/*
 * Stand-in for the outside analytics SDK's signer that would sign uploads with the app key; hits are
 * only recorded locally, so nothing is signed.
 */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    private final String mAppKey;

    public UTSecuritySDKRequestAuthentication(String appKey) {
        mAppKey = appKey;
    }
}
