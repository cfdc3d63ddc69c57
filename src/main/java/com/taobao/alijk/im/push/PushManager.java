/*
 * Routes incoming pushes to system notifications. Raw JSON pushes go through dispatchMsg, where
 * they are parsed and dropped if the login or device checks fail. Those that pass are shown
 * through CommenPushParser and then handed to every registered listener. IM messages go through
 * dispatchOpenImMsg, which skips the top conversation and the user's own messages, then builds
 * either the configured OpenImPushParser subclass or the default one. The singleton subscribes to
 * the default EventBus so that a logout event clears all notifications.
 */
package com.taobao.alijk.im.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.ta.utdid2.device.UTDevice;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.im.IMAppProperties;
import com.taobao.selvodor.im.helper.ConversationHelper;
import com.taobao.selvodor.im.helper.ImManager;
import com.taobao.selvodor.push.BasePushParser;
import com.taobao.selvodor.push.CommenPushParser;
import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.PushReceiveListener;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class PushManager {
    
	private static final String TAG = "PushManager";
	public static final String BUNDLE_NEEDLOGIN = "bundle_needlogin";
	public static final String BUNDLE_NICKNAME = "bundle_nickname";
	public static final String BUNDLE_INTENT = "bundle_intent";
	public static final String ACTION_PUSH_NOTIFICATION_CLICK = "action.selvodor.push.notification.click";

	private static PushManager sInstance;
	
	private List<PushReceiveListener> mLiseteners;

	public static PushManager getInstance() {
		if(sInstance == null) {
			synchronized (PushManager.class) {
				if(sInstance == null) {
					sInstance = new PushManager();
					// Registration happens once, when the singleton is first created, so onEvent
					// receives LoginEvent only after getInstance has been called.
					EventBus.getDefault().register(sInstance);
				}
			}
		}
		return sInstance;
	}
	
	private PushManager() {
		mLiseteners = new ArrayList<PushReceiveListener>();
	}
	
	public void dispatchMsg(Context context,String msg) {
		PushApiOutData data = parserOutData(msg);
		if (data != null) {
			BasePushParser parser = new CommenPushParser(context, data);
			// The parser runs before any listener sees the data, and listeners are called in the
			// order they were added.
			parser.parser();
			for (PushReceiveListener lisetener : mLiseteners) {
				lisetener.onDispatch(data);
			}
		}
	}
	
	public void dispatchOpenImMsg(Context context,IYWContact iywContact,YWMessage ywMessage) {
		
		
		// Messages in the conversation that ImManager reports as the top one produce no
		// notification.
		if(TextUtils.equals(ImManager.getInstance().getmTopConversationId(), ywMessage.getConversationId())) {
			return;
		}
		
		if(TextUtils.equals(ywMessage.getAuthorUserId(), Login.getNick())) {
			return;
		}
		
		if(IMAppProperties.openIMPushParserClass != null) {
			try {
				// The subclass needs a (Context, IYWContact, YWMessage) constructor, and
				// setAccessible lets a non-public one be used. Any exception is printed and
				// swallowed, with no fallback to the default parser.
				Constructor<? extends OpenImPushParser> constructor = IMAppProperties.openIMPushParserClass.getDeclaredConstructor(Context.class,IYWContact.class,YWMessage.class);
				constructor.setAccessible(true);
				BasePushParser parser = constructor.newInstance(context,iywContact,ywMessage);
				parser.parser();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BasePushParser parser = new OpenImPushParser(context,iywContact,ywMessage);
			parser.parser();
		}
	}
	
	public void cancelAllNotification() {
    	NotificationManager notificationManager = (NotificationManager) GlobalConfig.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    	try {
			notificationManager.cancelAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void cancelNotification(String nickName,String appKey) {
		YWConversation conversation = ConversationHelper.getInstance().getCrossAppConversation(nickName,appKey);
		if(conversation != null) {
			NotificationManager notificationManager = (NotificationManager) GlobalConfig.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			// Uses the conversation id's hashCode, the same id OpenImPushParser gives ordinary
			// non-selvodor conversations, so only those notifications are matched.
			notificationManager.cancel(conversation.getConversationId().hashCode());
		}
	}
	
	
	private PushApiOutData parserOutData(String msg) {
		PushApiOutData data = null;
		try {
			// A parse error, including one in parseAttrs, leaves data null.
			data = JSON.parseObject(msg, PushApiOutData.class);
			data.parseAttrs();
		} catch (Exception e) {
			data = null;
		}
		
		// Both checks return true for null, so a failed parse stays null instead of throwing here.
		if(!checkLogin(data)){
			data = null;
		} else if(!checkDeviceId(data)) {
			data = null;
		}
		return data;
	}
	
	private boolean checkDeviceId(PushApiOutData data) {
		// A push without a device id is accepted on any device; otherwise its id must equal this
		// device's UTDID.
		if(data != null && !TextUtils.isEmpty(data.getDeviceId())) {
			return data.getDeviceId().equals(UTDevice.getUtdid(GlobalConfig.getApplication()));
		}
		return true;
	}
	
	private boolean checkLogin(PushApiOutData data) {
		if(data == null || !data.isNeedLogin()) {
			return true;
		}
		
		// A push flagged as needing login is kept only when a session id exists and the logged-in
		// nick equals the push's nick name.
		if(TextUtils.isEmpty(Login.getSid()) || TextUtils.isEmpty(Login.getNick()) || !Login.getNick().equals(data.getNickName())) {
			return false;
		}
		
		return true;
	}
	
	public void addPushListener(PushReceiveListener listener){
		mLiseteners.add(listener);
	}
	
	public void removePushListener(PushReceiveListener listener) {
		mLiseteners.remove(listener);
	}
	
	public void onEvent(LoginEvent event) {
		TaoLog.Logd(TAG, "onEvent:" + event);
		// Only a logout action cancels notifications; a success action never reaches the cancel.
		if (!LoginAction.NOTIFY_LOGIN_SUCCESS.equals(event.getLoginAction())
				&& LoginAction.NOTIFY_LOGOUT.equals(event.getLoginAction())) { 
			cancelAllNotification();
		}
	}
}
