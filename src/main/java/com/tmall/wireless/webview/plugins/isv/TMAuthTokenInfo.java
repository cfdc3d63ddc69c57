/*
 * Value object for one access token, holding the token string, the server time at which it was
 * obtained, and its lifetime. It is built either from stored fields or from a token-response JSON
 * object.
 */
package com.tmall.wireless.webview.plugins.isv;

import com.tmall.wireless.common.util.TMTimeUtil;

import org.json.JSONObject;

public class TMAuthTokenInfo {
    private String mToken;
    private long mTokenLastLoadTime;
    private long mTokenExpireTime;

    private static final String AUTH_TOKEN = "access_token";
    private static final String AUTH_TOKEN_EXPIRE_TIME = "expires_in";
    /**
     * In seconds, not milliseconds: 24 × 60 × 60 = 86,400. isTokenValid multiplies the lifetime by
     * 1000.
     */
    private static final long DEFAULT_AUTH_TOKEN_EXPIRE_TIME = 24 * 60 * 60;

    /**
     * expiresIn is in seconds and tokenTime is in server milliseconds, matching the fields parsed
     * by TMAuthTokenUtil.
     */
    public TMAuthTokenInfo(String accessToken, long expiresIn, long tokenTime) {
	    mToken = accessToken;
	    mTokenLastLoadTime = tokenTime;
	    mTokenExpireTime = expiresIn;
    }

    public TMAuthTokenInfo(JSONObject json) {
	    // With a null json the fields keep their defaults: a null token and zero times. A missing
	    // access_token gives an empty string.
	    if (json != null) {
		    mToken = json.optString(AUTH_TOKEN);
		    mTokenLastLoadTime = TMTimeUtil.getServerTimestamp();
		    mTokenExpireTime = json.optLong(AUTH_TOKEN_EXPIRE_TIME, DEFAULT_AUTH_TOKEN_EXPIRE_TIME);
		}
	}

    public long getTokenLastLoadTime() {
	    return mTokenLastLoadTime;
	}

    public String getToken() {
	    return mToken;
	}

    public void setToken(String token) {
	    this.mToken = token;
	}

    public long getTokenExpireTime() {
	    return mTokenExpireTime;
	}
}
