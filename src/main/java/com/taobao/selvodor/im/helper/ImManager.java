/*
 * Single entry point for IM work. It logs the app user into OpenIM through ImLoginHelper, and also
 * into the Ww domain when IMAppProperties.enableloginWwDomain is set. It opens chat screens
 * through OpenConversationHelper and clears the profile cache in UerInfoHelper. The one instance
 * is created lazily and registered on the default EventBus at creation, so an app login-success
 * LoginEvent triggers loginIm(null) by itself. Login is asynchronous, so ensureLogin and
 * ensureWwLogin only start it and report the state seen at call time.
 */
package com.taobao.selvodor.im.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.taobao.alijk.im.IMAppProperties;
import com.taobao.alijk.im.base.ImLoginCallback;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;

import de.greenrobot.event.EventBus;

/**
 * im 相关功能的管理器
 *
 */
public class ImManager {

	private static ImManager sInstance;

	public static final String ACTION_IM_RECEIVE_MSG= "action.im.receive.msg";
	public static final String ACTION_IM_LOGIN_STATUS = "action.im.login.status";
	public static final String ACTION_IM_LOGIN_SUCCESS = "action.im.login.success";
	public static final String ACTION_IM_ACCOUNT_KICKOFF = "action.im.account.kickoff";
	public static final String ACTION_IM_CONVERSATION_ITEM_UPDATE = "action.im.conversation.item.update";
	public static final String BUNDLE_LOGIN_STATUS = "bundle_login_status";
	private static final String TAG = "ImManager";


	/**
	 * Double-checked creation: the second null test inside the lock keeps two racing threads from
	 * building, and registering on the EventBus, two instances.
	 */
	public static ImManager getInstance() {
		if (sInstance == null) {
			synchronized (ImManager.class) {
				if (sInstance == null) {
					sInstance = new ImManager();
					EventBus.getDefault().register(sInstance);
				}
			}
		}
		return sInstance;
	}

	public void init(Application app) {
		ImLoginHelper.getInstance().initSDK(app);
	}

	/**
	 * Chains two login steps: OpenIM first, then Ww only if the flag is on and Ww is not yet
	 * logged in. The caller's callback gets the result of the last step that actually runs, and a
	 * null callback just skips reporting.
	 */
	public void loginIm(final ImLoginCallback callback) {
		final ImLoginHelper helper = ImLoginHelper.getInstance();
		if (!helper.isOpenImLogin()) {
			ImLoginHelper.getInstance().login(new ImLoginCallback() {
				@Override
				public void onSucess(Object... result) {
					// When the Ww step runs, the caller's callback goes to loginWw, so the OpenIM
					// result objects are not forwarded and success is reported only after Ww
					// finishes.
					if (!helper.isWwLogin() && IMAppProperties.enableloginWwDomain) {
						ImLoginHelper.getInstance().loginWw(callback);
					} else {
						if (callback!=null) {
							callback.onSucess(result);
						}
					}
				}

				@Override
				public void onError(int errorCode, String info) {
					if(callback!=null){
						callback.onError(errorCode,info);
					}
				}
			});
		} else {
			// If OpenIM is already logged in and no Ww step is needed, the callback reports success
			// right away.
			if(!helper.isWwLogin() && IMAppProperties.enableloginWwDomain) {
				ImLoginHelper.getInstance().loginWw(callback);
			} else if (callback!=null) {
				callback.onSucess();
			}
		}
	}

	public void loginOutIm(ImLoginCallback callback) {
		ImLoginHelper.getInstance().loginOut(callback);
	}

    /**
     * 根据doctorId,打开会话聊天页面，如果没有该会话id，就自行创建
     * @param ctx
     * @param doctorId 对方的淘宝id
     */
	public void OpenConversation(Context ctx, String doctorId) {
		OpenConversationHelper.getInstance().openConversation(ctx, doctorId);
	}

	public void OpenConversation(Context ctx, String doctorId, String appkey) {
		OpenConversationHelper.getInstance().openConversation(ctx,doctorId, appkey);
	}

    /**
     * 根据doctorId,打开会话聊天页面，如果没有该会话id，就自行创建
     * @param ctx
     * @param doctorId 对方的淘宝id
     * @param isCanInput 输入栏是否可用
     */
	public void OpenConversation(Context ctx, String doctorId,boolean isCanInput,String titleRightStr,String targetActivity,Bundle bundle) {
		OpenConversationHelper.getInstance().openConversation(ctx, doctorId, isCanInput,titleRightStr,targetActivity,bundle);
	}
	public boolean isImLogin(){
		return ImLoginHelper.getInstance().isOpenImLogin();
	}
	public boolean isImOrWwLogin(){
		return ImLoginHelper.getInstance().isOpenImLogin()||ImLoginHelper.getInstance().isWwLogin();
	}
    /**
     * 提醒消息列表页面，消息有更新
     */
	public void notifyConversationListUpdate() {
		// Sent through the local broadcast manager of the SDK's application, so only receivers in
		// this process registered for this action get it.
		Intent intent = new Intent(ACTION_IM_CONVERSATION_ITEM_UPDATE);
		LocalBroadcastManager.getInstance(YWChannel.getApplication())
				.sendBroadcast(intent);
	}


	/**
	 * 确认用户已登录，否则发起im登录请求
	 * @return 未登录返回false，已登录返回true
	 */
	public boolean ensureLogin(){
        // True only when the app user and OpenIM are both logged in. If the app user is logged in
        // but OpenIM is not, a login starts in the background and false is returned, so callers
        // must check again later.
        boolean ret = false;
		if (UserInfo.getInstance().isLogin()) {
			if(!ImLoginHelper.getInstance().isOpenImLogin())
			{
				ImManager.getInstance().loginIm(null);
			}else
			{
				ret =  true;
			}
		}
        return ret;
	}

	/**
	 * 确认用户已登录wangwang，否则发起im登录请求
	 * @return 未登录返回false，已登录返回true
	 */
	public boolean ensureWwLogin(){
		boolean ret = false;
		if (UserInfo.getInstance().isLogin()) {
			// Example: OpenIM logged in, Ww not, flag off. loginIm takes its already-logged-in
			// branch with no callback and starts nothing, so this keeps returning false.
			if(!ImLoginHelper.getInstance().isWwLogin())
			{
				ImManager.getInstance().loginIm(null);
			}else
			{
				ret =  true;
			}
		}
		return ret;
	}
	/**
	 * 获取当前置顶会话id
	 * @return
	 */
	public String getmTopConversationId() {
		YWIMKit mKit = ImLoginHelper.getInstance().getIMKit();
		return mKit != null ? mKit.getTopConversationId() : "";
	}

	/**
	 * 设置当前置顶会话id
	 * @param mTopConversationId
	 */
	public void setmTopConversationId(String mTopConversationId) {
		YWIMKit mKit = ImLoginHelper.getInstance().getIMKit();
		if (mKit != null) {
			mKit.setTopConversationId(mTopConversationId);
		}
	}

	public void clearUserProfileCache(){
		UerInfoHelper.getInstance().clearUserInfo();
	}

	/**
	 * The EventBus calls this for LoginEvent posts because getInstance registered the instance;
	 * only the login-success action is acted on.
	 */
	public void onEvent(LoginEvent event) {
		TaoLog.Logd(TAG, "onEvent:" + event);
		if (LoginAction.NOTIFY_LOGIN_SUCCESS.equals(event.getLoginAction())) {
			loginIm(null);
		} else if (LoginAction.NOTIFY_LOGOUT.equals(event.getLoginAction())) {
		}
	}
}
