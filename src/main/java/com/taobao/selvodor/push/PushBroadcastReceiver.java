/*
 * Handles the two broadcasts a push notification sends. On a click it reports the message when the
 * id is non-empty. If the app process is alive, it starts the carried intent when that intent
 * targets this package, and the home activity otherwise. If the process is not alive, it starts
 * the app's launch intent with all the broadcast extras. On a dismissal it only reports the
 * message as dismissed.
 */
package com.taobao.selvodor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.agoo.TaobaoRegister;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.Utils;

import de.greenrobot.event.EventBus;

public class PushBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (PushNotification.ACTION_PUSH_NOTIFICATION_CLICK.equals(action)) {
			String messageId = intent.getStringExtra(BasePushParser.BUNDLE_MESSAGE_ID);
			String taskId = intent.getStringExtra(BasePushParser.BUNDLE_TASK_ID);
			//安全检查
			if (!TextUtils.isEmpty(messageId)) {
				TaobaoRegister.clickMessage(context, messageId, taskId);
			}

			// Whether the app process is running decides between opening a page directly and
			// launching the app from scratch.
			boolean surAlive = Utils.isAppAlive(context, GlobalConfig.getApplication().getPackageName());
			if(surAlive){
				Intent homeIntent = new Intent();
				homeIntent.setClassName(context,PushNotification.getPortActivityClassPath());
				// A receiver context has no activity task, so Android requires NEW_TASK to start
				// an activity from it.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					Intent i = (Intent)intent.getParcelableExtra(BasePushParser.BUNDLE_INTENT);
					// Only an intent whose component belongs to this app's package is started. One
					// with no component, or one aimed at another package, falls back to the home
					// activity.
					if(i!=null && i.getComponent()!=null
							&& context.getPackageName().equals(i.getComponent().getPackageName())){
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Listeners get the action and the target class name before the activity
						// starts.
						EventBus.getDefault().post(new PushNotificationActionEvent(action,i.getComponent().getClassName()));
						context.startActivity(i);
					}else {
						context.startActivity(homeIntent);
					}
				}catch (Exception e){
					Log.e("PushBroadcastReceiver", "failed to start activity for push click", e);
				}

			}else{
				Intent pushIntent = null;
				PackageManager packageManager = context.getPackageManager();
				pushIntent = packageManager.getLaunchIntentForPackage(GlobalConfig.getApplication().getPackageName());
				pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				if(intent.getExtras() != null){
					// The extras passed on include the target intent and the ids, so the launched
					// activity can read them.
					pushIntent.putExtras(intent.getExtras());
				}
				context.startActivity(pushIntent);
			}

		}else if(PushNotification.ACTION_PUSH_NOTIFICATION_CANCEL.equals(action)){
			String messageId = intent.getStringExtra(BasePushParser.BUNDLE_MESSAGE_ID);
			String taskId = intent.getStringExtra(BasePushParser.BUNDLE_TASK_ID);
			//安全检查
			if (!TextUtils.isEmpty(messageId)) {
				TaobaoRegister.dismissMessage(context, messageId, taskId);
			}
		}

	}
}
