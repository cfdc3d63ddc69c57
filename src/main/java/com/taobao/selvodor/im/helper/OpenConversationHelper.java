/*
 * Opens the IM chat screen for a user. Each overload fills in defaults and passes to the
 * seven-argument openConversation: the appkey from getTargetAppKeyDefault, input enabled, and no
 * title text, target activity or bundle. The sole instance is built eagerly when the class loads
 * and registers itself on the default EventBus. That way a push-click event for the chatting
 * activity can reset the shared isCanInput flag.
 */
package com.taobao.selvodor.im.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.taobao.alijk.im.IMAppProperties;
import com.taobao.alijk.im.push.PushManager;
import com.taobao.selvodor.push.PushNotificationActionEvent;
import com.taobao.selvodor.utils.Utils;

import de.greenrobot.event.EventBus;

public class OpenConversationHelper {
  public static final String KEY_BUNDLE_EXTRAS="key_bundle_extras";
  public static final String KEY_TITLE_RIGHT_STR="key_title_right_str";
  public static final String KEY_TARGET_ACTIVITY="key_traget_activity";
	public static final String KEY_HAVE_RECORD = "jk_key_have_record";
	public static final String KEY_HAVE_REPLYBAR = "jk_key_have_replybar";
	public static final String KEY_ITEM_PIC = "jk_key_item_pic";
	public static final String KEY_ITEM_NAME = "jk_key_item_name";
	public static final String KEY_ITEM_PRICE = "jk_key_item_price";
	public static final String KEY_ITEM_ID = "jk_key_item_id";
	public static final String KEY_SHOP_ID = "jk_key_shop_id";
	public static final String KEY_SERVICE_INFO = "jk_key_have_service";
	private OpenConversationHelper(){
		EventBus.getDefault().register(this);
	}

	private static OpenConversationHelper sInstance = new OpenConversationHelper();

    /**
     * Instance-wide state that every successful open and onEvent overwrite, so it holds the
     * setting from the latest change.
     */
    public boolean isCanInput=false;
	public static OpenConversationHelper getInstance() {
		return sInstance;
	}


    public static Fragment  getConversationListFragment(){
        YWIMKit imKit = ImLoginHelper.getInstance().getIMKit();
        if (imKit == null) {
            return null;
        }
        return imKit.getConversationFragment();
    }

    public void openConversation(Context ctx, String imUserId,boolean isCanInput,String titleRightStr,String targetActivity,Bundle bundle) {
        openConversation(ctx,imUserId,getTargetAppKeyDefault(),isCanInput,titleRightStr,targetActivity,bundle);
    }

	public void openConversation(Context ctx, String userId) {
        openConversation(ctx, userId,getTargetAppKeyDefault(),true,null,null,null);
    }

    public void openConversation(Context ctx, String userId,String appkey) {
        openConversation(ctx,userId,appkey,true,null,null,null);
    }

	public void openConversation(Context ctx, String userId,String appkey,Bundle bundle) {
		openConversation(ctx,userId,appkey,true,null,null,bundle);

	}
	public void openConversation(Context ctx, String userId,Bundle bundle) {
		openConversation(ctx,userId,getTargetAppKeyDefault(),true,null,null,bundle);
	}

	/**
	 * Uses a fixed appkey literal instead of the configured default.
	 */
	public void openWwConversation(Context ctx, String userId) {
		openConversation(ctx,userId,"cnhhupan");
	}

    public void openConversation(Context ctx, String imUserId, String imAppkey, boolean isCanInput, String titleRightStr, String targetActivity, Bundle bundle) {
        // Nothing happens when the chatting activity is already on top or the account check fails.
        // Only past both checks is the notification cancelled and the activity started.
        if(!Utils.getTopActivity(ctx).equals(WxChattingActvity.class.getName())){
            if(ImLoginHelper.getInstance().checkAccountSameForOpenConversation(ctx,imUserId,imAppkey)){
                PushManager.getInstance().cancelNotification(imUserId,imAppkey);
                YWIMKit imKit = ImLoginHelper.getInstance().getIMKit(imAppkey);
                Intent intent = imKit.getChattingActivityIntent(imUserId, imAppkey);
                this.isCanInput=isCanInput;
                // A KEY_HAVE_REPLYBAR entry in the bundle wins over the argument: isCanInput true
                // with a bundle holding false leaves the field false.
                if(bundle!=null && bundle.containsKey(KEY_HAVE_REPLYBAR)){
                    this.isCanInput = bundle.getBoolean(KEY_HAVE_REPLYBAR);
                }
								intent.putExtra(KEY_TITLE_RIGHT_STR, titleRightStr);
								intent.putExtra(KEY_TARGET_ACTIVITY, targetActivity);
								// The bundle is attached twice: nested under KEY_BUNDLE_EXTRAS and
								// then merged into the intent's own extras, so the receiver can
								// read its keys either way.
								intent.putExtra(KEY_BUNDLE_EXTRAS, bundle);
                if(bundle!=null){
                    intent.putExtras(bundle);
                }
								ctx.startActivity(intent);
            }
        }
    }
	private String getTargetAppKeyDefault() {
		// Never returns null: a null or empty configured key becomes an empty string.
		return !TextUtils.isEmpty(IMAppProperties.targetAppKeyDefault) ? IMAppProperties.targetAppKeyDefault : "";
	}
	public void onEvent(PushNotificationActionEvent event) {
		// Matches a fixed action string and the chatting activity's class name; any other push
		// leaves isCanInput unchanged.
		if ("action.selvodor.push.notification.click".equals(event.action) && WxChattingActvity.class.getName().equals(event.intentStr)) {
			getInstance().isCanInput = true;
		}
	}
}
