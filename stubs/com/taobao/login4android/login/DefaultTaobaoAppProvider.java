/* Stand-in for the sign-in SDK's app provider: the host app's login options, kept as given. */
package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.DataProvider;

public class DefaultTaobaoAppProvider extends DataProvider {
    public boolean needTaobaoSsoGuide;
    public boolean needPwdGuide;
    public boolean needAlipaySsoGuide;
    public boolean needWindVaneInit;

    public boolean needAlipayLogin() {
        return false;
    }
}
