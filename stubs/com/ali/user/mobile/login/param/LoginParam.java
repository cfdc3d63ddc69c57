/* Stand-in for the login SDK's login request, passed between login screens. */
package com.ali.user.mobile.login.param;

import java.io.Serializable;
import java.util.Map;

public class LoginParam implements Serializable {
    public String loginAccount;
    public String loginType;
    public String token;
    public String scene;
    public boolean isFromRegister;
    public boolean isFoundPassword;
    public Map<String, String> externParams;
}
