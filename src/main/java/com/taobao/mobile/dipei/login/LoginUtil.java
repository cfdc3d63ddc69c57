/*
 * Per-caller helper around the shared Login instance: it owns one SafeHandler built from the
 * caller's callback and starts at most one login with it until the flag is reset. Most other
 * methods pass straight through to the shared instance, and clear destroys the handler and
 * unregisters it.
 */
package com.taobao.mobile.dipei.login;

import android.content.Context;
import android.os.Handler;

import com.taobao.diandian.util.SafeHandler;

public class LoginUtil implements ILoginUtil {
    /**
     * Fetched once at class load; every LoginUtil goes through this one object.
     */
    private static final Login INSTANCE = Login.getInstance();

    private SafeHandler safeHandler = null;

    /**
     * Set when a login starts and reset only by setLoginState, so repeat reLogin or autoLogin
     * calls do nothing until the caller clears it.
     */
    private boolean isLoginFor = false;

    /**
     * Leaves safeHandler null, so reLogin, autoLogin and clear do nothing.
     */
    public LoginUtil() {
    }

    public LoginUtil(Handler.Callback handler) {
        safeHandler = new SafeHandler(handler);
    }

    public SafeHandler getSafeHandler() {
        return safeHandler;
    }

    public void reLogin() {
        if (null != safeHandler && !isLoginFor) {
            isLoginFor = true;
            INSTANCE.login(safeHandler);
        }
    }

    /**
     * isCloseLogin false starts the interactive login and true the silent one; both use the same
     * handler and respect the one-login flag.
     */
    public void reLogin(boolean isCloseLogin) {
        if (null != safeHandler && !isLoginFor) {
            isLoginFor = true;
            if (!isCloseLogin) {
                INSTANCE.login(safeHandler);
            }
            else {
            	INSTANCE.autologin(safeHandler);
            }
        }
    }

    public void autoLogin() {
        if (null != safeHandler && !isLoginFor) {
            isLoginFor = true;
            INSTANCE.autologin(safeHandler);
        }
    }

    public void clear() {
        // Destroys the handler first, then asks the shared instance to drop it as a listener.
        if (null != safeHandler) {
            safeHandler.destroy();
            INSTANCE.deleteLoadedListener(safeHandler);
        }
    }

    public boolean loginState() {
        return isLoginFor;
    }

    public void setLoginState(boolean loginState) {
        isLoginFor = loginState;
    }

    /**
     * 获取用户头像url
     */
	@Override
	public String getHeadUrl() {
		return INSTANCE.getHeadUrl();
	}

	@Override
	public String getSid() {
		return INSTANCE.getSid();
	}

	@Override
	public void setSid(String mysid) {
		INSTANCE.setSid(mysid);
	}

	@Override
	public String getNick() {
		return INSTANCE.getNick();
	}
	
	/**
     * 获取用户名
     *
     * @return 用户名
     */
    public String getUserName() {
        return INSTANCE.getUserName();
    }

	@Override
	public String getUserId() {
		return INSTANCE.getUserId();
	}

	@Override
	public void setUserId(String userid) {
		INSTANCE.setUserId(userid);
	}
	
	@Override
	public void addLoadedListener(Handler handler) {
		INSTANCE.addLoadedListener(handler);
	}

	@Override
	public void deleteLoadedListener(Handler handler) {
		INSTANCE.deleteLoadedListener(handler);
	}

	@Override
	public void setWeedOut(Context activity) {
		INSTANCE.setWeedOut(activity);		
	}
	
	@Override
	public String getEcode() {
		return INSTANCE.getEcode();
	}

	@Override
	public String login(Handler handler) {
		return INSTANCE.login(handler);
	}

	@Override
	public String autologin(Handler handler) {
		return INSTANCE.autologin(handler);
	}
	
	/**
     * 一些状态标志
     */
    public static final class Constants {
        public static final String TOPSESSION = "topSession";
        public static final String NICK = "nick";
        public static final String SID = "sid";
        public static final String USERNAME = "username";
        public static final String USERID = "userid";
        public static final String ECODE = "ecode";

        public static final int NOTIFY_LOGINFAILED = 0;
        public static final int NOTIFY_LOGINSUCESS = 1;
        public static final int NOTIFY_WEEDOUT = 2;
        public static final int NOTIFY_LOGINCANCEL = 3;
        public static final int NOTIFY_WEEDOUT_WITHOUTUI = 4;
        public static final int NOTIFY_LOGINOPEN = 5;//登陆页面展示
    }

}
