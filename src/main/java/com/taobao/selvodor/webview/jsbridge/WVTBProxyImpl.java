/*
 * Adapter that gives WindVane a server-aligned timestamp and the login session. getLoginInfo and
 * login record the caller's Handler in mHandler and may start a login through LoginUtil with
 * localHandler. Messages sent to localHandler arrive in handleMessage on the main thread. It
 * forwards 1 for success or 0 otherwise to the recorded Handler and then clears it, so each
 * waiting caller hears at most once.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.extra.WVIAdapter;

import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.webview.jsbridge.timestamp.TimeStampManager;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.login.LoginUtil;

import java.util.HashMap;
import java.util.Map;

public class WVTBProxyImpl implements Handler.Callback, WVIAdapter {

    /**
     * Built on the main looper with this object as callback, so handleMessage runs on the main
     * thread.
     */
    private Handler localHandler = null;

    /**
     * Handler of the caller waiting for a login outcome; null when nobody waits.
     */
    private Handler mHandler = null;
    private final Object lock = new Object();
    private LoginUtil mLoginUtil;

    public WVTBProxyImpl() {
        localHandler = new Handler(Looper.getMainLooper(), this);
        mLoginUtil = new LoginUtil();
    }

    @Override
    public long getTimestamp() {
        // Delegates to TimeStampManager, which also starts a server fetch when its state is error
        // or not started.
        long time = TimeStampManager.instance().getCurrentTimeStamp();
        TaoLog.Logv("WVTBProxyImpl", "getTimestamp success, timestamp: " + time);
        return time;
    }

    @Override
    public Map<String, String> getLoginInfo(android.os.Handler handler) {
        Map<String, String> map = null;
        String sid;
        synchronized (lock) {
            mHandler = handler;
            if (UserInfo.getInstance().isValid()) {
                // A valid user with a null sid returns null and starts a login.
                if ((sid = mLoginUtil.getSid()) != null) {
                    // The session is already available, so no later message is owed to the caller.
                    mHandler = null;
                    String ecode = mLoginUtil.getEcode();
                    TaoLog.Logv("WVTBProxyImpl", "getLoginInfo success");
                    map = new HashMap<String, String>();
                    map.put("sid", sid);
                    map.put("ecode", ecode);
                } else {
                    mLoginUtil.login(localHandler);
                }

            } else {
                mLoginUtil.login(localHandler);
            }
        }

        return map;
    }

    @Override
    public void login(Handler handler) {
        synchronized (this) {
            synchronized (lock) {
                mHandler = handler;
                String sid = mLoginUtil.autologin(localHandler);
                // A non-null sid from autologin means the login finished at once, so the caller's
                // Handler is dropped and gets no message.
                if (sid != null) {
                    mHandler = null;
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A what of 1 means the login succeeded; every other value is forwarded as failure
            // (0).
            case 1:
                if (mHandler != null) {
                    TaoLog.Logv("WVTBProxyImpl", "getLoginInfo success handleMessage");
                    mHandler.sendEmptyMessage(1);
                    mHandler = null;
                }
                break;
            default:
                if (mHandler != null) {
                    TaoLog.Logv("WVTBProxyImpl", "getLoginInfo failed handleMessage");
                    mHandler.sendEmptyMessage(0);
                    mHandler = null;
                }
                break;
        }
        return true;
    }


}
