/* Stand-in for the login SDK's secure store: the bound account is kept in SharedPreferences "aliuser_bind_account" (push token -> bound token). */
package com.ali.user.mobile.security;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.bind.MeizuBindAccount;

public class SecurityGuardManagerWraper {
    public static void putBindAccount(MeizuBindAccount account) {
        DataProviderFactory.getApplicationContext().getSharedPreferences("aliuser_bind_account", 0).edit()
                .putString(account.pushToken, account.bindedToken).apply();
    }
}
