package com.alibaba.aliweex.adapter;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

/**
 * The account side of the Weex "user" module: the page's getUserInfo / login / logout, each
 * answered through the callback.
 */
public interface IUserModuleAdapter {
    void getUserInfo(Context context, JSCallback jsCallback);

    void login(Context context, JSCallback jsCallback);

    void logout(Context context, JSCallback jsCallback);
}
