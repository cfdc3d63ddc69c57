/*
 * User-side answer to the "log.upload" opcode. Once the commander passes isValid, it asks WxLog to
 * upload the IM log for the current user, then reports "Success" or "Error" back in the
 * commander's conversation. Both upload callbacks post to uiHandler before building the reply, so
 * sendResponse runs on the main looper. The imKit given to the constructor serves the check, the
 * user id and the conversation lookup.
 */
package com.alibaba.mobileim.assisttool.handlers.user;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWPushInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UNormalLogCollection extends LogCollection {

    private YWIMKit imKit;
    private Handler uiHandler;

    public UNormalLogCollection(YWIMKit imKit) {
        this.imKit = imKit;
        // Bound to the main looper, so posted replies run on the UI thread no matter which thread
        // the upload callback arrives on.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void executeCommand(final String commander) {
        if (isValid(imKit, commander)) {
            // Nothing is uploaded or sent for a commander that fails isValid; the upload is keyed
            // by the short user id of the logged-in user.
            WxLog.uploadIMLog(imKit.getUserContext().getShortUserId(), new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject response = new JSONObject();
                            try {
                                response.put("result", "Success");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sendResponse(response, commander);
                        }
                    });
                }

                @Override
                public void onError(int code, String info) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject response = new JSONObject();
                            try {
                                response.put("result", "Error");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            sendResponse(response, commander);
                        }
                    });
                }

                @Override
                public void onProgress(int i) {

                }
            });
        }
    }

    @Override
    public String getOperationCode() {
        return "log.upload";
    }

    /**
     * Wraps the response as control.result, for example {"result":"Success"}, under opcode
     * "log.upload" in the diagnose layout, then sends it to the conversation whose id is the
     * commander.
     */
    private void sendResponse(JSONObject response, String commander){
        YWConversation conversation = imKit.getConversationService().getConversationByConversationId(commander);
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        JSONObject msgContent = new JSONObject();
        try {
            JSONObject header = new JSONObject();
            JSONObject internal = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject control = new JSONObject();
            header.put("cstmMsgTrans", 1);
            control.put("opcode", getOperationCode());
            control.put("result", response);
            data.put("cmd", "diagnose");
            data.put("control", control);
            internal.put("customType", 10);
            internal.put("data", data);
            msgContent.put("header", header);
            msgContent.put("internal", internal);
        }catch (JSONException e){

        }
        messageBody.setContent(msgContent.toString());
        messageBody.setTransparentFlag(1);
        YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
        YWPushInfo pushInfo = new YWPushInfo(0, null, null, null);
        message.setPushInfo(pushInfo);
        message.setNeedSave(false);
        // The message is built before the lookup result is checked, and a null conversation means
        // the reply is dropped without any log.
        if (conversation != null) {
            conversation.getMessageSender().sendMessage(message, 120, null);
        }
    }
}
