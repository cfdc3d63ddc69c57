/*
 * Stand-in for the login SDK's login service, no network: the account is the local one named by
 * SharedPreferences "login_account" (keys "nick", "userId"). Binding a push token answers code 3000
 * with a bound token made from the account and the push token; without an account it answers no
 * value and a message.
 */
package com.ali.user.mobile.login.service.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.alibaba.fastjson.JSON;

import java.util.UUID;

public class UserLoginServiceImpl {
    private static final UserLoginServiceImpl sInstance = new UserLoginServiceImpl();

    public static UserLoginServiceImpl getInstance() {
        return sInstance;
    }

    public RpcResponse<LoginReturnData> asoBindAndLogin(String pushToken, LoginParam param) {
        SharedPreferences sp = DataProviderFactory.getApplicationContext().getSharedPreferences("login_account", 0);
        String nick = sp.getString("nick", null);
        String userId = sp.getString("userId", null);
        RpcResponse<LoginReturnData> response = new RpcResponse<LoginReturnData>();
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(userId)) {
            response.code = 1001;
            response.message = "账号不存在";
            return response;
        }
        LoginReturnData bound = new LoginReturnData();
        bound.bindedToken = userId + ":" + UUID.nameUUIDFromBytes(String.valueOf(pushToken).getBytes()).toString();
        LoginReturnData value = new LoginReturnData();
        value.scene = param.scene;
        value.token = UUID.randomUUID().toString();
        value.data = JSON.toJSONString(bound);
        response.code = 3000;
        response.message = "成功";
        response.returnValue = value;
        return response;
    }
}
