/*
 * Wraps the login SDK as a lazily created singleton: init configures the SDK environment,
 * provider, appearance and location source, then registers a receiver for login broadcasts. The
 * receiver turns each broadcast action into an integer code (0 failure, 1 success, 2 logout, 3
 * cancel, 5 login page shown) and queues it on a handler whose callback is this object.
 * handleMessage updates tracking, crash reporting, stored user info, an EventBus event and a local
 * broadcast, then forwards the same code to every registered listener Handler. Callers register
 * listeners and start silent or interactive login; getters read account fields straight from the
 * SDK.
 */
package com.taobao.mobile.dipei.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.report.info.Location;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.ButtonStyle;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.ui.TextStyle;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.SelvodorConfig;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.selvodor.utils.Utils;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.location.LocationProvider;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.thread.LoginThreadHelper;
import com.taobao.statistic.TBS;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginAutoImpl implements Handler.Callback {
	
    
    private static final String TAG = "LoginAutoImpl";

    /**
     * Page and control names sent with the failure tracking event in the receiver's default
     * branch.
     */
    private static final String AUTO_LOGIN = "AUTO_LOGIN";
    private static final String LOGIN_PAGE = "AutoLogin";
    /**
     * Actions of the local broadcasts sent from handleMessage after a login (code 1) or a logout
     * (code 2); other components can listen for them through LocalBroadcastManager.
     */
    public static final String INTENT_ACTION_LOGIN = "com.taobao.selvodor.login";
    public static final String INTENT_ACTION_LOGOUT = "com.taobao.selvodor.logout";

    /**
     * getInstance always passes an application context here; it is used for resources and for
     * registering the login receiver.
     */
    private Context mContext;

    /**
     * Created under the class lock in getInstance; once set, later getInstance calls return it and
     * ignore their arguments.
     */
    private static LoginAutoImpl login = null;

    /**
     * Listener handlers keyed by handler.toString() and shared across instances because the map is
     * static. Weak references let a listener be collected without unregistering; cleared ones are
     * pruned in notifyHandlerPool. Adding the same handler again replaces its entry, so it is
     * still notified once per event.
     */
    private static ConcurrentHashMap<String, WeakReference<Handler>> handlerPool = new ConcurrentHashMap<String, WeakReference<Handler>>();
    /**
     * Target for the codes posted by the login receiver, built in the constructors with the main
     * looper and this object as its callback.
     */
    private Handler handler = null;
    private String mAutoLoginTrace = "";
    private boolean userLogin = false;
    private boolean mIsInitialized = false;

    
    /**
     * Package names compared with the running application's package in the appearance extension to
     * choose colours.
     */
    private static final String PACKAGE_NAME_YIDIEGU 		= "com.briretec.manager";
    private static final String PACKAGE_NAME_INSPECTION 	= "com.selvodor.inspection";
    private static final String PACKAGE_NAME_SELVODOR   		= "com.citic21.user";
    private static final String PACKAGE_NAME_B2B   			= "com.briretec.bbclient.android";
    
    /**
     * Provider used when init is given none; the instance initializer block sets the inherited
     * guide and host flags before the object reaches Login.init.
     */
    private DefaultTaobaoAppProvider mDefaultAppLoginProvider = new DefaultTaobaoAppProvider(){
    	
    	{
    		
    		needTaobaoSsoGuide = true;
    		needPwdGuide = true;
    		needAlipaySsoGuide = false;
    		needWindVaneInit = true;
    		
    		isTaobaoApp = false;
    	}
    	
        @Override
        public boolean needAlipayLogin() {
            return true;
        }
    };
    
    /**
     * Default appearance: login hint text from resources, plus button and register-text colours
     * chosen by package name; it reads mContext, which the constructors set before init hands this
     * object to the SDK.
     */
    private LoginApprearanceExtensions mDefaultLoginAppExtensions = new LoginApprearanceExtensions() {
		
		@Override
		public String getUserNameInputHint() {
			return mContext.getResources().getString(R.string.selvodor_login_username_input_hint);
		}
		
		@Override
		public ButtonStyle getButtonStyle() {
			ButtonStyle buttonStyle = new ButtonStyle();
			buttonStyle.textColor = mContext.getResources().getColor(R.color.white);
			// Only the inspection package gets the blue background; every other package, matched
			// or not, gets green, always with white text.
			String packageName = SelvodorConfig.getApplication().getPackageName();
	        if (PACKAGE_NAME_SELVODOR.equals(packageName)) {
	        	buttonStyle.background = R.drawable.button_common_green;
	        }
	        else if (PACKAGE_NAME_INSPECTION.equals(packageName)) {
	        	buttonStyle.background = R.drawable.button_common_blue;
	        }
	        else {
	        	buttonStyle.background = R.drawable.button_common_green;
	        }
			return buttonStyle;
		}
		
		@Override
		public TextStyle getRegisterStyle() {
			TextStyle textStyle = new TextStyle();
			// Same choice as the button: blue edge and blue text for the inspection package, green
			// edge and main green text otherwise.
			String packageName = SelvodorConfig.getApplication().getPackageName();
	        if (PACKAGE_NAME_SELVODOR.equals(packageName)) {
	        	textStyle.textBackground = R.drawable.button_common_green_edge;
	        	textStyle.textColor = mContext.getResources().getColor(R.color.ddt_main_green);
	        }
	        else if (PACKAGE_NAME_INSPECTION.equals(packageName)) {
	        	textStyle.textBackground = R.drawable.button_common_blue_edge;
	        	textStyle.textColor = mContext.getResources().getColor(R.color.selvodor_ui_blue_00b9ff);
	        }
	        else {
	        	textStyle.textBackground = R.drawable.button_common_green_edge;
	        	textStyle.textColor = mContext.getResources().getColor(R.color.ddt_main_green);
	        }
			return textStyle;
		}
	};
    
    protected LoginAutoImpl(Context mContext) {
        TaoLog.Logd(TAG, "new LoginAutoImpl ");
        this.mContext = mContext;
        // Built before init so the receiver registered there always has a handler to post to.
        handler = new SafeHandler(Looper.getMainLooper(), this);

        init();
    }
    
    protected LoginAutoImpl(Context mContext, boolean isInitialize) {
        TaoLog.Logd(TAG, "new LoginAutoImpl ");
        this.mContext = mContext;
        handler = new SafeHandler(Looper.getMainLooper(), this);

        // With isInitialize false nothing is registered with the SDK; the caller must later call a
        // public init overload, or no login broadcast is ever handled.
        if(isInitialize) {
        	init();
        } else {
        	TaoLog.Logi(TAG, "Initialization should be done later!!!");
        }
    }
    
    /**
     * Maps the app environment to the SDK's: ONLINE to ONLINE, PREVIEW to PRE, DAILY to DEV,
     * anything else to ONLINE.
     */
    private LoginEnvType getLoginEnv() {
    	LoginEnvType loginEnv = null;
        switch (GlobalConfig.APP_ENVIRONMENT) {
            case ONLINE:
                loginEnv = LoginEnvType.ONLINE;
                break;
            case PREVIEW:
                loginEnv = LoginEnvType.PRE;
                break;
            case DAILY:
                loginEnv = LoginEnvType.DEV;
                break;
            default:
                loginEnv = LoginEnvType.ONLINE;
            	break;
        }
        return loginEnv;
    }

    private void init() {
    	// Null provider and null appearance make the three-argument init pick both defaults and
    	// attach DefaultLoginGuideFragment.
    	init(null, (LoginApprearanceExtensions)null);
    }
    
    public void init(final DefaultTaobaoAppProvider longinProvider, Class<?> fullyCustomizeGuideFragment) {
    	// Sets a custom guide fragment on the default appearance and then passes that non-null
    	// object on, so the null branch of the next init does not replace it; init(p, null) keeps
    	// whatever fragment the defaults already had.
    	if(fullyCustomizeGuideFragment != null) {
    		mDefaultLoginAppExtensions.setFullyCustomizeGuideFragment(fullyCustomizeGuideFragment);
    	} 
    	
    	init(longinProvider, mDefaultLoginAppExtensions);
    }
    
    public void init(final DefaultTaobaoAppProvider longinProvider, final LoginApprearanceExtensions longfinAppreanranceExt) {
        // Call once per singleton: each call registers another broadcast receiver, so a second
        // call would handle every login broadcast twice.
        TaoLog.Logv(TAG, "login init, TTID: "
                + GlobalConfig.getTTID() + ", version: "
                + GlobalConfig.getVersion() 
                + ", EnvType:" + getLoginEnv());

        DefaultTaobaoAppProvider provider = longinProvider == null ? mDefaultAppLoginProvider : longinProvider; 
        Login.init(mContext, GlobalConfig.getTTID(), GlobalConfig.getVersion(), getLoginEnv(), provider);

        // LoginStatus.init 必须调用
        LoginStatus.init(mContext.getApplicationContext());
        
        LoginApprearanceExtensions loginApprenanceParam = longfinAppreanranceExt == null ? mDefaultLoginAppExtensions : longfinAppreanranceExt;
        // The default guide fragment is attached only when the caller gave no appearance; a
        // caller's own extension is passed through unchanged.
        if(longfinAppreanranceExt == null) {
        	 //未传入外观扩展时使用默认实现，并注入全定制登录的模板
        	loginApprenanceParam.setFullyCustomizeGuideFragment(DefaultLoginGuideFragment.class);
        }
        //业务提供的接口，使用自定义的登录页面时候需要实现
        AliUserLogin.setLoginAppreanceExtions(loginApprenanceParam);

        //通用位置服务接口，用于回调登录所需要位置信息给宿主APP
        Login.setLocationProvider(new DdtLocationProvider());

       

        // Translates SDK login actions into the codes of LoginUtil.Constants and queues them on
        // handler, so listener work runs in handleMessage rather than in onReceive.
        LoginBroadcastHelper.registerLoginReceiver(mContext, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    TaoLog.Logi(TAG, "Process=" + LoginThreadHelper.getCurProcessName(context) + ", onReceive| action : "
                            + action);
                    String data = Utils.bundleToString(intent.getExtras());
                    TaoLog.Logi(TAG, "onReceive|data:" + data);
                    LoginAction loginAction = LoginAction.valueOf(action);
                    if (loginAction != null) {
                        Message msg = Message.obtain();
                        // -1 marks actions that must not reach listeners; NOTIFY_RESET_STATUS
                        // leaves it unchanged, so the check below returns early.
                        msg.what = -1;
                        switch (loginAction) {
                            case NOTIFY_LOGIN_SUCCESS:
                                msg.what = 1;
                                // Refreshes UserInfo before the message is queued, so listeners
                                // hearing code 1 already see the new account.
                                handleLoginSuccess();
                                break;
                            case NOTIFY_LOGIN_CANCEL:
                                msg.what = 3;
                                break;
                            case NOTIFY_LOGOUT:
                                msg.what = 2;
                                break;
                            case NOTIFY_USER_LOGIN:
                                //login调用，需要使用UI
                                msg.what = 5;
                                break;
                            case NOTIFY_RESET_STATUS:
                                //用户登录状态被重置
                                break;
                            default:
                                // Any other action counts as a failure: it is reported with the
                                // raw action and extras, tracked as an error event and forwarded
                                // as code 0.
                                MotuHelper.getInstance().commitFail("Login", "Login", action, data);
                                // 登录失败
                                msg.what = 0;

                                //埋点
                                TBS.Ext.commitEvent(
                                        LOGIN_PAGE,                  // 页面名
                                        4,                           // 事件ID
                                        AUTO_LOGIN,                  // 控件名称
                                        mAutoLoginTrace,             // 参数1
                                        "ERR",                       // 参数2
                                        new Date(System.currentTimeMillis()).toString()        // 参数3
                                );
                                break;
                        }

                        if (msg.what < 0) {
                            //不需要通知外部
                            return;
                        }

                        
                        handler.sendMessage(msg);
                    }
                    
                }

            }
        });
    }
    
    

    private void handleLoginSuccess() {
        // Copies nick, user id, ecode, sid and avatar link from the SDK into UserInfo, then
        // reports the successful login.
        UserInfo.getInstance().resetUserInfo(Login.getNick(), Login.getUserId(), Login.getEcode(), Login.getSid(), getHeadUrl());
        MotuHelper.getInstance().commitSuccess("Login", "Login");
    }

    /**
     * 请传递context,用于界面操作
     * 
     * @param context (传递null,如果传递null，将使用application context)
     */
    public static LoginAutoImpl getInstance(Context context) {
        // The first call fixes the context and runs full init; with a null context the global
        // application's context is used.
        synchronized (LoginAutoImpl.class) {
            if (login == null) {
                if (context == null) {
                    login = new LoginAutoImpl(GlobalConfig.getApplication().getApplicationContext());
                } else {
                    login = new LoginAutoImpl(context.getApplicationContext());
                }
            }
        }

        return login;
    }
    
    /**
     * 请传递context,用于界面操作
     * 
     * @param context (传递null,如果传递null，将使用application context)
     */
    public static LoginAutoImpl getInstance(Context context, boolean isInitialize) {
        // Lets the first caller defer init; if the singleton already exists, isInitialize is
        // ignored and no init runs.
        synchronized (LoginAutoImpl.class) {
            if (login == null) { 
                if (context == null) {
                    login = new LoginAutoImpl(GlobalConfig.getApplication().getApplicationContext(), isInitialize);
                } else {
                    login = new LoginAutoImpl(context.getApplicationContext(), isInitialize);
                }
            }
        }

        return login;
    }


    public void destroy() {
        TaoLog.Logv(TAG, "destroy");
    }

    /**
     * 静默登录
     *
     * @param handler 登录结束回调
     */
    public String autologin(Handler handler) {
        synchronized (this) {
            TaoLog.Logv(TAG, "autologin with handler ");
            userLogin = false;
            // The listener is added before the login starts so an early result is not missed;
            // false requests the silent login, while login(Handler) passes true.
            addLoadedListener(handler);
            Login.login(false);
        }

        return null;
    }

    public String getOldNick() {
        TaoLog.Logv(TAG, "getOldNick");
        return null;
    }
    
    /**
     * 获取sid
     *
     * @return 用户的sid
     */
    public String getSid() {
        final String sid = Login.getSid();
        TaoLog.Logv(TAG, "getSid");
        return sid;
    }
    
    /**
     * 获取用户头像url
     */
    public String getHeadUrl() {
        final String headurl = Login.getHeadPicLink();
        return headurl;
    }

    public void setSid(String mysid) {
        TaoLog.Logv(TAG, "setSid");
    }

    /**
     * 获取用户namick
     *
     * @return 用户昵称
     */
    public String getNick() {
        final String nick = Login.getNick();
        TaoLog.Logv(TAG, "getNick: "+nick);
        return nick;
    }

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    public String getUserName() {
        TaoLog.Logv(TAG, "getUserName");
        return Login.getUserName();
    }

    /**
     * 获取用户Id
     *
     * @return 用户的userid
     */
    public String getUserId() {
        final String uid = Login.getUserId();
        TaoLog.Logv(TAG, "getUserId: " + uid);
        return uid;
    }

    public void setUserId(String userid) {
        TaoLog.Logv(TAG, "setUserId: " + userid);
    }


    /**
     * 获取ecode
     *
     * @return 用户的ecode
     */
    public String getEcode() {
        TaoLog.Logv(TAG, "getEcode");
        return Login.getEcode();
    }


    /**
     * alijk登录
     *
     * @param handler 登录回调
     */
    public String login(Handler handler) {
        TaoLog.Logv(TAG, "login with handler");
        // Interactive counterpart of autologin; the result arrives later through the listener, not
        // through the returned empty string.
        addLoadedListener(handler);
        Login.login(true);
        return "";
    }


    public void setWeedOut(Context activity) {
        TaoLog.Logv(TAG, "setWeedOut");
        // Local user state is cleared only when code 2 reaches handleMessage, not here.
        Login.logout(activity);
    }

    /**
     * @param handler 需要登录之后操作的handler，请不要持有强引用，否在可能会导致内存泄露
     */
    public void addLoadedListener(Handler handler) {
        // Null is ignored. The entry stays until deleteLoadedListener or until the handler is
        // collected, so a listener hears every later event, not just the next.
        if (handler != null) {
            handlerPool.put(handler.toString(), new WeakReference<Handler>(handler));
        }
    }

    /**
     * 删除已经加载完成的Handler
     */
    public void deleteLoadedListener(Handler handler) {
        if (handler != null) {
            // Removes by the same toString() key used on insert; a handler never added changes
            // nothing.
            handlerPool.remove(handler.toString());
        }

    }

    private void notifyHandlerPool(int what, Object obj) {
        TaoLog.Logv(TAG, "notifyHandlerPool:" + what);
        if (handlerPool == null || handlerPool.isEmpty())
            return;
        // Each live listener gets its own fresh Message, since one Message can be queued only
        // once; dead references are gathered here and removed after the loop.
        HashSet<String> removeHandlers = new HashSet<String>();
        // 遍历并回调 listener 的方法
        for (Map.Entry<String, WeakReference<Handler>> entry : handlerPool.entrySet()) {
            Handler handler = entry.getValue().get();
            if (handler != null) {

                //通知回调线程
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            } else {
                removeHandlers.add(entry.getKey());
            }
        }
        for (String key : removeHandlers) {
            handlerPool.remove(key);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        TaoLog.Logv(TAG, "handleMessage:" + msg.what);
        int what = msg.what;
        Object obj = null;
        // Only code 1 forwards msg.obj; for every other code listeners get a null obj.
        if(msg.what == 1) {
            obj = msg.obj;
            EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGIN_SUCCESS));
            
            //登录成功后，设置埋点id
            
            String usernick = getNick();
            // A null or empty value is reported as "-" to the tracker and crash reporter.
            if (usernick == null || usernick.length() == 0) {
                usernick = "-";
            }
            String userid = getUserId();
            if (userid == null || userid.length() == 0) {
                userid = "-";
            }
            TBS.updateUserAccount(usernick,userid);

            //崩溃收集更新用户信息
            MotuCrashReporter.getInstance().setUserNick(usernick);
            
            //发送登录广播
            Intent i = new Intent(INTENT_ACTION_LOGIN);
    		LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(i);
        } else if(msg.what == 2) {
            // Tracker account, crash reporter nick and stored UserInfo are all cleared before
            // listeners are told.
            EventBus.getDefault().post(new LoginEvent(LoginAction.NOTIFY_LOGOUT));
            //移除帐号埋点
            TBS.updateUserAccount("", "");
            //崩溃收集更新用户信息
            MotuCrashReporter.getInstance().setUserNick(null);
            
            //清楚本地存储的用户信息
            UserInfo.getInstance().clearUserInfo();

            //发送登出广播
            Intent i = new Intent(INTENT_ACTION_LOGOUT);
    		LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).sendBroadcast(i);
        }

        // Every code reaching here is forwarded, including 0, 3 and 5, which skip both branches;
        // returning false lets the handler's own handleMessage run as well, per Handler.Callback.
        notifyHandlerPool(what, obj);
        return false;
    }
    
    /**
     * Supplies the app's current location to the SDK when it asks.
     */
    private class DdtLocationProvider implements LocationProvider {

        private LocationManager mLocationManager;

        DdtLocationProvider() {
            mLocationManager = LocationManager.getInstance();
        }

        @Override
        public Location getLocation() {
            DdtLocation locationInfo = mLocationManager.getLocation();

            Location location = new Location();
            // Accuracy is fixed at 1; with no known location both coordinates are 0, so the SDK
            // receives (0, 0).
            location.accuracy = 1;
            location.longitude = locationInfo != null ? locationInfo.getLongitude() : 0;
            location.latitude = locationInfo != null ? locationInfo.getLatitude() : 0;
            
            TaoLog.Logv(TAG, "LocationProvider, longitude: " + location.longitude + ", latitude: " + location.latitude);
            return location;
        }
    }
    
}
