/* Stand-in for the IM SDK's channel login events. */
package com.alibaba.mobileim.channel.event;

public interface ILoginCallback {
    void onServerAddressNotify(String svrs);

    void onLoginSuccess(String session, String userId);

    void onFail(int code);

    void onVersionNotify(String newForcedVersion, String newOptionVersion);

    void onForceDisconnect(byte type, String title, String content);

    void onOtherPlatformLoginStateChange(int platForm, int iOperation, int iErrCode);

    void onLogining();

    void onReLoginSuccess();

    void onLogout();

    void onEServiceStatusUpdate(byte status);
}
