/*
 * Stand-in for the IM SDK's core of one account (short user id + app key): login state and token,
 * contacts, and the account's conversations on the in-process IM server. A login gets the
 * server's config files for the app key (kept by ConfigManager, announced by ConfigCenter).
 */
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.service.InetPush;
import com.alibaba.mobileim.channel.service.WXContextDefault;
import com.alibaba.mobileim.config.ConfigCenter;
import com.alibaba.mobileim.config.ConfigEvent;
import com.alibaba.mobileim.config.ConfigManager;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.server.ImServer;
import com.alibaba.mobileim.utility.AccountInfoTools;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In this stub, login never leaves the process. On the main thread it asks the in-process ImServer
 * for a token. On success it saves and posts that server's config files under the long user id.
 * The IM SDK itself logs in through its remote service.
 */
public class YWIMCore implements IYWLoginService, YWAccount {
    private final String mUserId;
    private final String mAppKey;
    private final YWContactManager mContactManager;
    private final List<IYWConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<IYWConnectionListener>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile YWLoginState mState = YWLoginState.idle;
    private volatile String mToken;
    private Account mAccount;

    YWIMCore(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
        mContactManager = new YWContactManager(userId, appKey);
    }

    public String getLoginUserId() {
        return mUserId;
    }

    public String getLongLoginUserId() {
        return AccountInfoTools.getLongUserId(mAppKey, mUserId);
    }

    /** The account of the logged-in user (its long id, server time, preferences). */
    public synchronized Account getWxAccount() {
        if (mAccount == null) {
            mAccount = new Account(getLongLoginUserId());
        }
        return mAccount;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public YWLoginState getLoginState() {
        return mState;
    }

    public String getLoginToken() {
        return mToken;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public YWContactManager getContactManager() {
        return mContactManager;
    }

    /** The contact records of the IM server (by long id). */
    public YWContactManager getWXContactManager() {
        return mContactManager;
    }

    public IYWConversationService getConversationService() {
        return ImServer.account(mUserId, mAppKey);
    }

    public IYWContactService getContactService() {
        return mContactManager;
    }

    /** The param's user id must be this core's; the result comes on the main thread. */
    @Override
    public void login(final YWLoginParam param, final IWxCallback callback) {
        if (mState == YWLoginState.logining) {
            callback.onError(ImServer.ERROR_NOT_LOGIN, "logining");
            return;
        }
        mState = YWLoginState.logining;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                String token = mUserId.equals(param.getUserId())
                        ? ImServer.login(mUserId, mAppKey, param.getPassword(), param.getPwdType()) : null;
                if (token == null) {
                    mState = YWLoginState.idle;
                    callback.onError(ImServer.ERROR_PASSWORD, "password is invalid");
                } else {
                    mToken = token;
                    mState = YWLoginState.success;
                    InetPush.getInstance().setWxContext(new WXContextDefault(getLongLoginUserId()));
                    // the server pushes the account's configs (ImNtfConfig): kept and announced
                    ConfigManager.initConfig(getLongLoginUserId());
                    for (Map.Entry<String, JSONObject> file : ImServer.getConfigs(mAppKey).entrySet()) {
                        ConfigManager.saveConfig(getLongLoginUserId(), file.getKey(), file.getValue());
                        ConfigCenter.getInstance().post(new ConfigEvent(file.getKey(), file.getValue()));
                    }
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void logout(final IWxCallback callback) {
        ImServer.logout(mUserId, mAppKey);
        mState = YWLoginState.idle;
        if (callback != null) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
