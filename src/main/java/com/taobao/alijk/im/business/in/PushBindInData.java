/*
 * Request parameters for binding push: the application name and the app's push client id, added to
 * the base DianApiInData fields.
 */
package com.taobao.alijk.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class PushBindInData extends DianApiInData {
    private String appname;
    private String clientid; //应用推送clientId

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }
}
