/*
 * Handles a click on a push notification delivered through the Agoo base activity. onMessage reads
 * the body extra, hands it to a handler and finishes at once. The handler then parses the JSON and
 * broadcasts a click intent built from the payload's URL.
 */
package com.taobao.selvodor.push.agoo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taobao.agoo.BaseNotifyClickActivity;
import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;

public class ThirdPartyNotifyClickActivity extends BaseNotifyClickActivity {

    private static final String TAG = "ThirdPartyNotifyClickActivity";

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the activity. The message is queued, so it is handled after finish has been requested.
     */
    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            TaoLog.Logi(TAG, json);
            PushApiOutData data = AgooMsgParser.parse(ThirdPartyNotifyClickActivity.this, json);
            if(data != null){
                // Nothing is broadcast when the payload fails to parse.
                sendClickIntentToReceiver(data.getUrl());
            }
        }

    };

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        try {
            String message = intent.getStringExtra("body");
            Message msg = Message.obtain();
            msg.obj = message;
            mhandler.sendMessage(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs even when reading the extra threw, so the activity never stays open.
        finish();
    }

    private void sendClickIntentToReceiver(String url){
        // The click intent built from the URL travels in the bundle_intent extra of a broadcast
        // with this action.
        Intent intent = new Intent("action.selvodor.push.notification.click");
        Intent clickIntent = Util.getIntent(this, url, false);
        intent.putExtra("bundle_intent", clickIntent);
        sendBroadcast(intent);
    }
}
