package com.citic21.user;

import android.app.IntentService;
import android.content.Intent;

import com.taobao.selvodor.push.agoo.AgooMsgParser;

/**
 * Agoo 消息接收服务：the push channel starts it with a message (extras "id", "task_id" and
 * "body", the JSON with title, text and exts) and it shows the notification.
 */
public class TaobaoIntentService extends IntentService {
    public static final String EXTRA_MESSAGE_ID = "id";
    public static final String EXTRA_TASK_ID = "task_id";
    public static final String EXTRA_BODY = "body";

    public TaobaoIntentService() {
        super("TaobaoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_BODY) == null) {
            return;
        }
        AgooMsgParser.OrignMessage message = new AgooMsgParser.OrignMessage();
        message.messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
        message.taskId = intent.getStringExtra(EXTRA_TASK_ID);
        message.content = intent.getStringExtra(EXTRA_BODY);
        AgooMsgParser.parseAndPopUpNotification(getApplicationContext(), message);
    }
}
