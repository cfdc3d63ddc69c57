/*
 * Bridges the JS side's user calls to the app's login state, answering with maps of string keys
 * through JSCallback. getUserInfo answers at once, and login does too when already logged in;
 * otherwise login stores the callback in the jsCallback field and starts reLogin. The outcome
 * arrives later in handleMessage, because this object is the Handler.Callback handed to LoginUtil.
 * There, codes 0 and 3 mean failure, 1 means success and 2 means logout. The single jsCallback
 * field is shared pending state: each of onLoginSuccess, onLoginFailed and onLogout invokes it and
 * clears it, so a newer login or logout call replaces an older pending callback.
 */
package com.taobao.selvodor.module;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.taobao.selvodor.im.helper.ImManager;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.login.LoginUtil;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

public class WXUserModule implements Handler.Callback, IUserModuleAdapter {
    private static final String TAG = "weex.event.user";

    /**
     * Pending callback for an asynchronous login or logout, answered once by handleMessage and
     * then reset to null.
     */
    private JSCallback jsCallback = null;
    /**
     * Created lazily by getLoginUtil and reused afterwards.
     */
    private LoginUtil mLoginUtil = null;

    /**
     * get the user's login info
     */
    @Override
    public void getUserInfo(Context context, JSCallback jsCallback) {
        TaoLog.Logd(TAG, "getUserInfo:isLogin=" + isLogin());
        Map<String, Object> result = new HashMap<>();
        if (isLogin()) {
            String nick = UserInfo.getInstance().getUserName();
            String userId = UserInfo.getInstance().getUserId();
            // Both nick and userId must be non-empty; if either is missing the reply says not
            // logged in even though isLogin() was true.
            if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(userId)) {
                result.put("isLogin", "true");
                result.put("nick", nick);
                result.put("userId", userId);
            } else {
                result.put("isLogin", "false");
            }
        } else {
            result.put("isLogin", "false");
        }

        // This is the parameter, which shadows the field, so the immediate reply never touches the
        // pending callback.
        if (jsCallback != null) {
            jsCallback.invoke(result);
        }
    }

    /**
     * login
     *
     * @param jsCallback return login status
     */
    @Override
    public void login(Context context, JSCallback jsCallback) {
        TaoLog.Logd(TAG, "login:isLogin=" + isLogin());
        // Already logged in: reply synchronously with the same shape onLoginSuccess sends, without
        // storing the callback.
        if (isLogin()) {
            Map<String, Object> result = new HashMap<>();
            result.put("status","success");
            Map<String,Object> info = new HashMap<>();
            String nick = UserInfo.getInstance().getUserName();
            String userId = UserInfo.getInstance().getUserId();
            info.put("nick", nick);
            info.put("userId", userId);
            result.put("info",info);
            if (jsCallback != null) {
                jsCallback.invoke(result);
            }
        } else {
            // Must be stored before reLogin so the later message to handleMessage finds a callback
            // to answer.
            this.jsCallback = jsCallback;
            getLoginUtil().reLogin();
        }
    }

    /**
     * logout
     *
     * @param jsCallback return logout status
     */
    @Override
    public void logout(Context context, JSCallback jsCallback) {
        // Stored before the branch so a later code-2 message reaches onLogout with this callback.
        this.jsCallback = jsCallback;
        TaoLog.Logd(TAG, "logout:isLogin=" + isLogin());
        if (isLogin()) {
            // The IM session is logged out first, with no completion callback.
            ImManager.getInstance().loginOutIm(null);

            // Registers LoginUtil's own handler as a listener before setWeedOut starts the logout.
            getLoginUtil().addLoadedListener(getLoginUtil().getSafeHandler());

            getLoginUtil().setWeedOut(context);
        } else {
            // Already logged out: answer directly through the parameter with isLogin "false" and
            // status "success".
            if (jsCallback != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("isLogin", "false");
                result.put("status", "success");
                jsCallback.invoke(result);
            }
        }
    }

    /**
     * Reply has status plus an info map holding nick and userId, which may be null since they are
     * not checked here.
     */
    private void onLoginSuccess() {
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("status","success");
            Map<String,Object> info = new HashMap<>();
            String nick = UserInfo.getInstance().getUserName();
            String userId = UserInfo.getInstance().getUserId();
            info.put("nick", nick);
            info.put("userId", userId);
            result.put("info",info);
            jsCallback.invoke(result);
        }
        // Cleared even when null, so every stored callback is answered at most once.
        jsCallback = null;
    }

    /**
     * Reply carries isLogin "false" together with status "success".
     */
    private void onLoginFailed() {
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("status", "success");
            result.put("isLogin", "false");

            jsCallback.invoke(result);
        }
        jsCallback = null;
    }

    private void onLogout() {
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("status", "success");
            jsCallback.invoke(result);
        }
        jsCallback = null;
    }

    private boolean isLogin() {
        return UserInfo.getInstance().isLogin();
    }


    /**
     * Passes this as the Handler.Callback, so LoginUtil's result messages are delivered to
     * handleMessage.
     */
    private LoginUtil getLoginUtil() {
        if (mLoginUtil == null) {
            mLoginUtil = new LoginUtil(this);
        }
        return mLoginUtil;
    }

    @Override
    public boolean handleMessage(Message msg) {
        TaoLog.Logd(TAG, "login result code:" + msg.what);
        // Codes 0, 1 and 3 are acted on only while LoginUtil reports a login in progress.
        // Resetting that state afterwards makes repeated result messages ignored.
        if (getLoginUtil().loginState()) {
            switch (msg.what) {
                // login failed or cancelled
                case 0:
                case 3: {
                    // On failure the state is reset before replying; on success (case 1) the reply
                    // goes out first.
                    getLoginUtil().setLoginState(false);
                    onLoginFailed();
                }
                break;
                // login succeeded
                case 1:
                    onLoginSuccess();
                    getLoginUtil().setLoginState(false);
                    break;
                default:
                    break;
            }
        }

        // logged out
        if (msg.what == 2) {
            // Code 2 is handled whatever the login state is, so a logout result is answered even
            // when no login is in progress.
            onLogout();
        }

        // Always reports the message as consumed.
        return true;
    }

}
