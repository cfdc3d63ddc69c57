/* Stand-in for the login SDK's app data: what Login.init was given and the host's settings. */
package com.ali.user.mobile.app.dataprovider;

public class DataProvider {
    public String ttid;
    public String appkey;
    public int site;
    public boolean isTaobaoApp = true;
    public String alipaySsoDesKey;

    public String getTTID() {
        return ttid;
    }

    public String getAppkey() {
        return appkey;
    }

    public int getSite() {
        return site;
    }

    public boolean isTaobaoApp() {
        return isTaobaoApp;
    }

    public String getAlipaySsoDesKey() {
        return alipaySsoDesKey;
    }
}
