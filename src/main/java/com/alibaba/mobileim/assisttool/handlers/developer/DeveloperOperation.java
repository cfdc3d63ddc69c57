/*
 * Base for developer-side diagnostic requests. A subclass supplies the opcode and the description,
 * and a caller binds a conversation. sendCommand then wraps the opcode in a diagnose custom
 * message and sends it to that conversation. The bound conversation is the only state, so
 * sendCommand sends nothing before bindConversation or after unBindConversation.
 */
package com.alibaba.mobileim.assisttool.handlers.developer;

import com.alibaba.mobileim.assisttool.handlers.Operation;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWPushInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeveloperOperation implements Operation {

    private static final String TAG="DeveloperOperation";

    private YWConversation conversation;

    public abstract String getOperationDesc();

    public void sendCommand(){
        // Logs true when no conversation is bound, in which case nothing is sent.
        WxLog.d(TAG, "sendCommand:"+(conversation==null));
        if (null!=conversation){
            JSONObject msgContent = new JSONObject();
            try {
                JSONObject header = new JSONObject();
                JSONObject internal = new JSONObject();
                JSONObject data = new JSONObject();
                JSONObject control = new JSONObject();
                // Layout is header.cstmMsgTrans=1 plus internal{customType 10, data{cmd
                // "diagnose", control{opcode}}}, the same shape the user-side handlers use for
                // their replies.
                header.put("cstmMsgTrans", 1);
                control.put("opcode", getOperationCode());
                data.put("cmd", "diagnose");
                data.put("control", control);
                internal.put("customType", 10);
                internal.put("data", data);
                msgContent.put("header", header);
                msgContent.put("internal", internal);
            }catch (JSONException e){

            }

            YWCustomMessageBody messageBody = new YWCustomMessageBody();
            messageBody.setContent(msgContent.toString());
            // The transparent flag, the push info holding only zero and nulls, and the 120 passed
            // to sendMessage are the same values the user-side senders use.
            messageBody.setTransparentFlag(1);
            YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
            YWPushInfo pushInfo = new YWPushInfo(0, null, null, null);
            message.setPushInfo(pushInfo);
            message.setNeedSave(false);
            conversation.getMessageSender().sendMessage(message, 120,null);
        }
    }

    public void bindConversation(YWConversation conversation){
        this.conversation = conversation;
    }

    public void unBindConversation(){
        this.conversation = null;
    }
}
