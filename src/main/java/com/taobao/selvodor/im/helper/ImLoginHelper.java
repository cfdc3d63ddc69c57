/*
 * Manages instant-messaging sessions for two accounts, held as state in one shared instance: a
 * main IM kit built with APP_KEY and a separate kit for the two WW app keys. initSDK sets up the
 * SDK first. The login methods then create or reuse a kit, attach the shared connection listener
 * and the notification, conversation and profile helpers, and call the SDK login service. Main-kit
 * login prefers a token cached in SharedPreferences, retries through handleLoginFailure with fresh
 * tokens up to a counter limit, and broadcasts status changes through LocalBroadcastManager.
 * loginOut tears the sessions down and clears the cached state.
 */
package com.taobao.selvodor.im.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.constant.WXConstant;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.YWConversationConfig;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.util.SysUtil;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.im.IMAppProperties;
import com.taobao.alijk.im.base.ImLoginCallback;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.InternalTokenCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Every caller gets the single instance from getInstance, so the kits, the retry counter and the
 * flags are shared by all callers.
 */
public class ImLoginHelper {

    private static final String TAG = "ImLoginHelper";

    public static final String APP_KEY_PATIENT = "23252938";
    public static final String APP_KEY_STORE = "23423058";
    public static final String APP_KEY_DOCTOR = "23252940";

    public static final String APP_KEY_WW = "cntaobao";
    public static final String APP_KEY_WW_QIANNIU = "cnhhupan";
    public static final String APP_KEY_B2B = "24320563";
    public static final String APP_KEY_PREFIX_B2B = "ic13h699";

    /**
     * Passed to callbacks in two cases: when userId is empty and when a login is already in
     * progress on the kit.
     */
    public static final int ERROR_CODE_LOADING = -1223;
    /**
     * Limit for handleLoginFailure: with 5, the counter allows five token refreshes before it
     * resets and stops.
     */
    private static final int TRY_TIMES = 5;

    /**
     * Read by initSDK and initIMKit(String) and has no initializer, so it must be assigned before
     * either of them runs.
     */
    public static String APP_KEY;
    private static ImLoginHelper sInstance = new ImLoginHelper();
    public static YWEnvType sEnvType = YWEnvType.TEST;

    private Application mApp;

    private YWIMKit mIMKit;
    private YWIMKit mIMKitWw;

    private IYWP2PPushListener mIYWP2PPushListener;

    /**
     * A single listener object serves both kits, which lets addConnectionListener remove this
     * exact instance before adding it again.
     */
    private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();

    /**
     * Set the first time initIMKit runs with push enabled and cleared on logout success, so the
     * one-time block in initIMKit can run again after the next login.
     */
    private boolean isInitYWAPI = false;

    // 主线程回调
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        // No message is handled here; the handler exists so that post() runs login success
        // callbacks on the main looper.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public static ImLoginHelper getInstance() {
        return sInstance;
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public YWIMKit getIMKitWw() {
        return mIMKitWw;
    }

    /**
     * 获取不同账号体系下需要的imkit
     *
     * @param appkey
     * @return
     */
    public YWIMKit getIMKit(String appkey) {
        // Both WW app keys map to the second kit, and every other key, null included, maps to the
        // main kit. For example, "cnhhupan" gives mIMKitWw and "23252938" gives mIMKit.
        if (APP_KEY_WW.equals(appkey) || APP_KEY_WW_QIANNIU.equals(appkey)) {
            return mIMKitWw;
        }

        return mIMKit;
    }

    public void initIMKit(String userId, String appKey) {

        // Runs before the kit is created, so the prefix mapping for the B2B key is already
        // registered when getIMKitInstance builds it.
        initLocalAppKeysInfo(appKey);

        // An existing kit is kept only if its login user equals userId. A null login id or a
        // different one builds a new instance; for example, a kit for "u1" called with "u2" is
        // replaced.
        if (mIMKit == null) {
            mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId.toString(), appKey);
        } else {
            String curUserId = mIMKit.getIMCore().getLoginUserId();
            if (curUserId == null || !curUserId.equals(userId)) {
                mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId.toString(), appKey);
            }
        }

        // Runs on every call, even when the kit is reused. addConnectionListener removes the
        // listener first, so repeated calls do not stack registrations.
        addConnectionListener(mIMKit);

        //在初始化完毕后，注册全局的消息监听。
        NotificationInitHelper.init(mIMKit);

        //在初始化完毕后，注册对于多端同步离线消息的监听
        ConversationHelper.getInstance().initConversation(mIMKit);

        //在初始化完毕后，注册用户资料的回调
        UserProfileHelper.initProfileCallback(mIMKit);

        // 只注册一次agoo推送监听
        if (!isInitYWAPI && IMAppProperties.initAgooPushEnable) {
            // Only the flag is set, so later initIMKit calls skip this block until loginOut resets
            // it.
            isInitYWAPI = true;
        }
    }

    /**
     * 初始化千牛的imkit
     *
     * @param userId
     * @param appKey
     */
    public void initIMKitWw(String userId, String appKey) {

        initLocalAppKeysInfo(appKey);

        // Applies the same reuse rule as initIMKit to the WW kit, but registers no profile
        // callback.
        if (mIMKitWw == null) {
            mIMKitWw = (YWIMKit) YWAPI.getIMKitInstance(userId.toString(), appKey);
        } else {
            String curUserId = mIMKitWw.getIMCore().getLoginUserId();
            if (curUserId == null || !curUserId.equals(userId)) {
                mIMKitWw = (YWIMKit) YWAPI.getIMKitInstance(userId.toString(), appKey);
            }
        }

        addConnectionListener(mIMKitWw);

        //在初始化完毕后，注册全局的消息监听。
        NotificationInitHelper.init(mIMKitWw);

        //在初始化完毕后，注册对于多端同步离线消息的监听
        ConversationHelper.getInstance().initConversation(mIMKitWw);
    }

    /**
     * 开联接
     */
    public void initIMKit(String userId) {

        String appkey = APP_KEY;

        // An empty userId does nothing and leaves mIMKit as it was.
        if (!TextUtils.isEmpty(userId)) {
            initIMKit(userId, appkey);
        }
    }

    /**
     * 针对登录使用的appkey作额外的appkey前缀配置
     */
    public void initLocalAppKeysInfo(String appkey) {
        // Only the B2B app key gets a prefix entry; any other key leaves the SDK's key info
        // untouched.
        if (APP_KEY_B2B.equals(appkey)) {
            TaoLog.Logd(TAG, "im login initLocalAppKeysInfo:appkey=" + appkey + " prefix=" + APP_KEY_PREFIX_B2B);
            Map<String, String> keyInfo = new HashMap<String, String>();
            keyInfo.put(APP_KEY_B2B, APP_KEY_PREFIX_B2B);
            AccountInfoTools.initLocalAppKeysInfo(keyInfo, WXConstant.APPID.APPID_OPENIM);
        }
    }


    public void initSDK(Application context) {
        mApp = context;
        // Error-log upload, SDK log output and UT init are switched off before YWAPI.init is
        // called.
        SysUtil.UPLOAD_ERROR_LOG = false;
        YWAPI.enableSDKLogOutput(false);
        YWChannel.setEnableInitUT(false);

        //全部接口都需要先初始化。
        //SDK的初始化，建议在Application中进行。
        YWAPI.init(context, APP_KEY);

        //SDK初始化后，可以进行一些设置，比如是否要合并一个用户的多个客户端在线会话。
        YWConversationConfig.setConversationMerged(false);
    }

    public Application getApplication() {
        return mApp;
    }

    /**
     * 发送自动登录通知
     *
     * @param loginState
     */
    private void sendAutoLoginState(YWLoginState loginState) {
        // A broadcast is sent only for the success state, and it always carries state 1; any other
        // state sends nothing.
        int loginStatus = 1;
        if (loginState == YWLoginState.success) {
            ImManager.getInstance();
            Intent intent = new Intent("action.im.login.success");
            intent.putExtra("state", loginStatus);
            LocalBroadcastManager.getInstance(YWChannel.getApplication()).sendBroadcast(intent);
        }
    }

    /**
     * 发送im 登录状态变化通知
     *
     * @param loginStatus
     */
    private void sendLoginState(int loginStatus) {
        // This class sends status 1 after login success and status 2 after logout success.
        ImManager.getInstance();
        Intent intent = new Intent("action.im.login.status");
        intent.putExtra("bundle_login_status", loginStatus);
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).sendBroadcast(intent);
    }

    /**
     * 发送im 收到消息的变化通知
     */
    private void sendReceiveMsg() {
        ImManager.getInstance();
        Intent intent = new Intent("action.im.receive.msg");
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).sendBroadcast(intent);
    }

    /**
     * 登录
     */
    public void login(final ImLoginCallback callback) {

        // The nick comes from the account Login module. Without it, the callback gets code -1 and
        // no IM login is attempted.
        String nick = Login.getNick();
        if (TextUtils.isEmpty(nick)) {
            if (callback != null) {
                callback.onError(-1, "nikeName is null");
            }
            return;
        }

        String oneTimeTken = Login.getOneTimeToken();
        // The one-time token may be empty here; the overload decides whether to use a cached token
        // or fall back to the failure path.
        login(nick, oneTimeTken, callback);
    }

    public void login(final String userId, String oneTimeToken, final ImLoginCallback callback) {

        TaoLog.Logi(TAG, "start im login...: " + userId);

        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onError(ERROR_CODE_LOADING, "userId is null");
            }

            return;
        }

        // Creates or reuses mIMKit for this user with APP_KEY first, so the in-progress check
        // below looks at the kit for this user.
        initIMKit(userId);

        if (isLogining(mIMKit)) {
            if (callback != null) {
                callback.onError(ERROR_CODE_LOADING, "im is logining");
            }

            TaoLog.Logw(TAG, "start im login:im is logining");

            return;
        }

        if (mIMKit != null) {
            // Starts with the supplied one-time token and type havana_token.
            YWPwdType tokenTypeObj = YWPwdType.havana_token;

            // A token cached after an earlier success replaces the one-time token and switches the
            // type to token. For example, a cached "abc" is sent as a token even when a one-time
            // token was given.
            String wxToken = getWxToken();
            if (!TextUtils.isEmpty(wxToken)) {
                oneTimeToken = wxToken;
                tokenTypeObj = YWPwdType.token;
            }

            // With no token at all, an empty session id ends the call silently without calling
            // back. Otherwise the failure path requests a new token and retries.
            if (TextUtils.isEmpty(oneTimeToken)) {
                TaoLog.Logw(TAG, "start im login:password is null");

                if (TextUtils.isEmpty(Login.getSid())) {
                    return;
                }

                handleLoginFailure(userId, "password is null", callback);

                return;
            }

            final YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, oneTimeToken);

            loginParam.setPwdType(tokenTypeObj);

            // Kept as a final string so the async callbacks can add it to log and monitoring
            // messages.
            final String tokenType = tokenTypeObj.name();
            TaoLog.Logi(TAG, "start im login:tokenType:" + tokenType);

            IYWLoginService mLoginService = mIMKit.getLoginService();

            mLoginService.login(loginParam, new IWxCallback() {
                @Override
                public void onError(int code, String message) {
                    // The failure is reported to monitoring and to the callback, and then passed
                    // to handleLoginFailure. That can start login(callback) again, so the same
                    // callback may get a later result.
                    String msg = "msg=" + message + " |tokenType=" + tokenType;

                    MotuHelper.getInstance().commitFail("Login", "OpenImLogin", String.valueOf(code), msg);

                    if (callback != null) {
                        callback.onError(code, message);
                    }
                    TaoLog.Loge(TAG, "im login:onError: code=" + code + " | msg=" + message + " tokenType=" + tokenType);

                    handleLoginFailure(userId, message, callback);
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onSuccess(final Object... arg0) {

                    // Monitoring and handleLoginSuccess run on this callback's thread, while the
                    // caller's callback is posted to the main looper, so the cache and the status
                    // broadcast can happen before the caller is notified.
                    MotuHelper.getInstance().commitSuccess("Login", "OpenImLogin");

                    //登录成功的回调放置到ui主线程
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (callback != null) {
                                callback.onSucess(arg0);
                            }
                        }
                    });

                    TaoLog.Logi(TAG, "im login:onSuccess");

                    // Caches the SDK login token for the next login and broadcasts status 1.
                    handleLoginSuccess();
                }
            });
        }
    }

    /**
     * True only in the logining state; a null kit or null core gives false.
     */
    private boolean isLogining(YWIMKit imKit) {
        if (imKit != null && imKit.getIMCore() != null) {
            YWLoginState loginState = imKit.getIMCore().getLoginState();
            if (loginState == YWLoginState.logining) {
                return true;
            }
        }

        return false;
    }

    /**
     * 千牛独立登录
     *
     * @param userId
     * @param oneTimeTken
     * @param callback
     */
    public void loginWwImpl(final String userId, String oneTimeTken, final ImLoginCallback callback) {

        TaoLog.Logi(TAG, "start ww login...: userId=" + userId);

        // An empty userId returns without calling the callback.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Always builds the kit with APP_KEY_WW, whichever WW key led the caller here.
        initIMKitWw(userId, APP_KEY_WW);

        if (isLogining(mIMKitWw)) {
            if (callback != null) {
                callback.onError(ERROR_CODE_LOADING, "im is logining");
            }

            TaoLog.Logw(TAG, "start ww login:ww is logining");

            return;
        }

        // Unlike the main login, this path uses no cached token and does no retry: it always sends
        // havana_token with server type 0, and errors go only to the callback.
        YWPwdType tokenType = YWPwdType.havana_token;

        YWLoginParam mLoginParam = YWLoginParam.createLoginParam(userId, oneTimeTken);
        mLoginParam.setPwdType(tokenType);
        mLoginParam.setServerType(0);

        IYWLoginService mLoginService = mIMKitWw.getLoginService();

        TaoLog.Logi(TAG, "start ww login:tokenType:" + tokenType.name());

        mLoginService.login(mLoginParam, new IWxCallback() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }

                TaoLog.Loge(TAG, "ww login:onError code=" + code + " |msg=" + message + " |tokenType=havana_token");
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onSuccess(Object... arg0) {

                if (callback != null) {
                    callback.onSucess(arg0);
                }

                TaoLog.Logi(TAG, "ww login:onSuccess");
            }
        });
    }

    /**
     * IM千牛登录
     *
     * @param callback
     */
    public void loginWw(final ImLoginCallback callback) {
        TaoLog.Logi(TAG, "start applyToken by login ww");

        // The stored one-time token is cleared before applyToken, and the token delivered to
        // onSucess is passed straight to loginWwImpl together with the current nick.
        Login.setOneTimeToken(null);

        Login.applyToken(new InternalTokenCallback() {

            @Override
            public void onSucess(String token) {

                TaoLog.Logi(TAG, "applyToken by login ww：onSucess");

                MotuHelper.getInstance().commitSuccess("Login", "WWLogin");

                loginWwImpl(Login.getNick(), token, callback);
            }

            @Override
            public void onFail(String code, String message) {
                // A token failure is only logged and reported to monitoring; the caller's callback
                // is not invoked on this path.
                TaoLog.Loge(TAG, "applyToken by login ww：onFail code=" + code + " |msg=" + message);

                MotuHelper.getInstance().commitFail("Login", "WWLogin", code, "applyToken fail by login ww:" + message);
            }
        });
    }

    private void handleLoginSuccess() {
        // Saving the token makes the next login() send it with type token. It reads mIMKit, the
        // kit that has just logged in.
        saveWxToken(this.mIMKit.getIMCore().getLoginToken());

        sendLoginState(1);
    }

    /**
     * Counts consecutive retries in handleLoginFailure. It is reset when the limit is passed, when
     * logout starts, and on disconnect code -3.
     */
    private int mTryTimes = 0;

    private void handleLoginFailure(String userId, String message, final ImLoginCallback callback) {
        TaoLog.Logw(TAG, "handleLoginFailure: nick=" + userId + " | message=" + message + " tryCount=" + mTryTimes);

        // The counter is raised before the comparison. Calls 1 to 5 go on; the 6th sees 6 > 5,
        // resets to 0 and stops without retrying.
        mTryTimes++;
        if (mTryTimes > TRY_TIMES) {
            mTryTimes = 0;
            return;
        }

        // Clears the cached token so the retry falls back to a one-time token instead of reusing
        // the token that failed.
        clearWxToken();

        String sid = Login.getSid();

        // Without a session id no new token is requested, so the retry chain ends here.
        if (TextUtils.isEmpty(sid)) {
            return;
        }

        TaoLog.Logi(TAG, "start applyToken by login im");

        Login.setOneTimeToken(null);

        Login.applyToken(new InternalTokenCallback() {

            @Override
            public void onSucess(String token) {

                TaoLog.Logi(TAG, "applyToken by login im：onSucess");

                // Retries through login(callback), which reads the new one-time token from Login;
                // another failure comes back here, bounded by mTryTimes.
                login(callback);
            }

            @Override
            public void onFail(String code, String message) {
                TaoLog.Loge(TAG, "applyToken by login im：onFail code=" + code + " |msg=" + message);
            }
        });
    }

    private void saveWxToken(String token) {
        TaoLog.Logi(TAG, "saveWxToken");

        // All three token helpers use the same private preferences file and key, so they share a
        // single value.
        SharedPreferences sp = GlobalConfig.getApplication().getSharedPreferences("Wx_share", Context.MODE_PRIVATE);

        // commit() writes the value synchronously before the method returns.
        sp.edit().putString("Wx_token", token).commit();
    }

    private String getWxToken() {
        return GlobalConfig.getApplication().getSharedPreferences("Wx_share", Context.MODE_PRIVATE).getString("Wx_token", null);
    }

    private void clearWxToken() {
        TaoLog.Logi(TAG, "clearWxToken");

        SharedPreferences sp = GlobalConfig.getApplication().getSharedPreferences("Wx_share", Context.MODE_PRIVATE);
        // Putting null under the key removes it, so getWxToken then returns its default of null.
        sp.edit().putString("Wx_token", null).commit();

    }

    /**
     * Removing before adding keeps a single registration when the same kit is initialized
     * repeatedly.
     */
    private void addConnectionListener(YWIMKit imKit) {
        if (imKit != null) {
            YWIMCore imCore = imKit.getIMCore();
            imCore.removeConnectionListener(mYWConnectionListenerImpl);
            imCore.addConnectionListener(mYWConnectionListenerImpl);
        }
    }

    public void loginOut(final ImLoginCallback callback) {
        TaoLog.Logi(TAG, "start logout...");

        // The retry counter is reset as soon as logout starts, whatever the SDK result.
        mTryTimes = 0;

        if (mIMKit != null) {
            IYWLoginService mLoginService = mIMKit.getLoginService();

            if (mLoginService != null) {

                TaoLog.Logi(TAG, "start logout im...");

                // On success, the caller is notified first. Then the cached token and user data
                // are cleared, status 2 is broadcast, the conversations are logged out and the
                // push flag is reset.
                mLoginService.logout(new IWxCallback() {

                    @Override
                    public void onSuccess(Object... arg0) {

                        TaoLog.Logi(TAG, "logout im:onSuccess");

                        if (callback != null) {
                            callback.onSucess(arg0);
                        }

                        clearWxToken();

                        UerInfoHelper.getInstance().clearData();

                        sendLoginState(2);

                        ConversationHelper.getInstance().logoutOnConvcersation();

                        isInitYWAPI = false;

                    }

                    @Override
                    public void onProgress(int arg0) {

                    }

                    @Override
                    public void onError(int arg0, String arg1) {
                        TaoLog.Logi(TAG, "logout im:onError:code=" + arg0 + " msg=" + arg1);
                        if (callback != null) {
                            callback.onError(arg0, arg1);
                        }
                    }
                });
            }

            // The WW kit is logged out only when mIMKit is non-null, and no callback is passed.
            if (mIMKitWw != null) {

                TaoLog.Logi(TAG, "start logout ww...");

                mLoginService = mIMKitWw.getLoginService();
                if (mLoginService != null) {
                    mLoginService.logout(null);
                }
            }
        }
    }

    /**
     * openim账号是否已登录
     *
     * @return
     */
    public boolean isOpenImLogin() {
        return isAccountLogin(mIMKit);
    }

    /**
     * 千牛账号是否已登录
     *
     * @return
     */
    public boolean isWwLogin() {
        return isAccountLogin(mIMKitWw);
    }

    /**
     * 指定账号是否已登录
     *
     * @param imKit YWIMKit mIMKit mIMKitWw
     * @return bool
     */
    public boolean isAccountLogin(YWIMKit imKit) {
        // Needs both a non-empty session id from Login and the SDK state success. For example,
        // state success with an empty session id gives false.
        String sid = Login.getSid();
        if (imKit != null && !TextUtils.isEmpty(sid) && imKit.getIMCore() != null) {
            YWLoginState loginState = imKit.getIMCore().getLoginState();
            if (loginState == YWLoginState.success) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测是否需要重新openconversation
     *
     * @return
     */
    public boolean checkAccountSameForOpenConversation(final Context ctx, final String nickName, String appkey) {

        final String appkeyFinal = appkey;

        // appkey must be non-null because equals is called on it. WW keys check the WW session;
        // all other keys check the main one.
        if (!((appkey.equals(ImLoginHelper.APP_KEY_WW)) || (appkey.equals(ImLoginHelper.APP_KEY_WW_QIANNIU)))) {
            //im账号是否已登录
            if (!ImLoginHelper.getInstance().isOpenImLogin()) {
                // Returns false at once and opens the conversation later in onSucess after login;
                // login errors are ignored.
                ImLoginHelper.getInstance().login(new ImLoginCallback() {
                    @Override
                    public void onSucess(Object... arg0) {
                        OpenConversationHelper.getInstance().openConversation(ctx, nickName, appkeyFinal);
                    }

                    @Override
                    public void onError(int arg0, String arg1) {
                    }
                });

                return false;
            }
        } else {
            if (!ImLoginHelper.getInstance().isWwLogin()) {

                // Same pattern for WW: the conversation opens only after loginWw succeeds, and the
                // method returns false right away.
                ImLoginHelper.getInstance().loginWw(new ImLoginCallback() {
                    @Override
                    public void onSucess(Object... arg0) {
                        OpenConversationHelper.getInstance().openConversation(ctx, nickName, appkeyFinal);
                    }

                    @Override
                    public void onError(int arg0, String arg1) {

                    }
                });

                return false;
            }
        }

        return true;
    }

    /**
     * Registered on both kits, so disconnects from either kit arrive here and act on the shared
     * retry counter.
     */
    private class YWConnectionListenerImpl implements IYWConnectionListener {

        @Override
        public void onDisconnect(int arg0, String arg1) {

            String info = "";

            // Code -3 resets the retry counter and sends the kickoff broadcast. Every disconnect,
            // whatever its code, is reported to monitoring as a login failure.
            if (arg0 == -3) {
                mTryTimes = 0;

                info = "被踢下线";
                YWLog.i(TAG, info);

                ImManager.getInstance();
                LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(new Intent("action.im.account.kickoff"));
            }

            MotuHelper.getInstance().commitFail("Login", "OpenImLogin", "onDisconnect", "arg0=" + arg0 + "|arg1=" + arg1 + " |info=" + info);

            TaoLog.Loge(TAG, "onDisconnect:code=" + arg0 + " |msg=" + arg1 + " |info=" + info);
        }

        @Override
        public void onReConnected() {
            TaoLog.Logi(TAG, "onReConnected");
        }

        @Override
        public void onReConnecting() {
            TaoLog.Logi(TAG, "onReConnecting");
        }

    }

}
