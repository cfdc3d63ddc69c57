/* Stand-in for the SSO SDK's device and app parameters that the host supplies. */
package com.taobao.android.sso.v2.model;

public interface ISsoRemoteParam {
    String getUmidToken();

    String getTtid();

    String getServerTime();

    String getImsi();

    String getImei();

    String getDeviceId();

    String getAppKey();

    String getApdid();
}
