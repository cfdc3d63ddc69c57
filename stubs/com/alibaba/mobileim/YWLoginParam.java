/* Stand-in for the IM SDK's login parameters. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWPwdType;

public class YWLoginParam {
    private String userId;
    private String password;
    private YWPwdType pwdType = YWPwdType.token;
    private int serverType;

    public static YWLoginParam createLoginParam(String userId, String password) {
        YWLoginParam param = new YWLoginParam();
        param.userId = userId;
        param.password = password;
        return param;
    }

    public void setPwdType(YWPwdType pwdType) {
        this.pwdType = pwdType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public YWPwdType getPwdType() {
        return pwdType;
    }
}
