/* Stand-in for the speech service's request header: the app user id. */
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequestProto {
    private String appUserId;

    public void setApp_user_id(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getApp_user_id() {
        return appUserId;
    }
}
