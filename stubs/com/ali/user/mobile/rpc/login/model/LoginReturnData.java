/* Stand-in for the login SDK's login answer; data holds a nested LoginReturnData as JSON. */
package com.ali.user.mobile.rpc.login.model;

import java.util.Map;

public class LoginReturnData {
    public String scene;
    public String token;
    public String data;
    public String bindedToken;
    public Map<String, String> extMap;
}
