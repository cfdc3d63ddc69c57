/* Stand-in for the login SDK's bound account: the push token and the token the server bound to it. */
package com.ali.user.mobile.rpc.bind;

public class MeizuBindAccount {
    public final String pushToken;
    public final String bindedToken;

    public MeizuBindAccount(String pushToken, String bindedToken) {
        this.pushToken = pushToken;
        this.bindedToken = bindedToken;
    }
}
