/*
 * Base for user-side handlers that answer with a configuration snapshot. A subclass builds the
 * config in collectInfo and passes it to executeCommand. executeCommand checks the commander with
 * isValid, looks up the conversation whose id is the commander string, and sends the config back
 * through sendCollectedInfo. The reply keeps the diagnose message layout and adds the config's
 * JSON as control.result next to the opcode.
 */
package com.alibaba.mobileim.assisttool.handlers.user;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.assisttool.model.BaseConfig;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWPushInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigCollection<T extends BaseConfig> extends UserOperation {

    private static final String TAG = "ConfigCollection";

    public abstract T collectInfo();

    public void sendCollectedInfo(YWConversation conversation, T config){
        WxLog.d(TAG, "sendCollectedInfo:"+(conversation==null));
        if (null!=conversation){
            JSONObject msgContent = new JSONObject();
            try {
                JSONObject header = new JSONObject();
                JSONObject internal = new JSONObject();
                JSONObject data = new JSONObject();
                JSONObject control = new JSONObject();
                header.put("cstmMsgTrans", 1);
                control.put("opcode", getOperationCode());
                // config.toJson() is called only when a conversation was found, and it becomes the
                // result field, so config must be non-null in that case.
                control.put("result", config.toJson());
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
            messageBody.setTransparentFlag(1);
            YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
            YWPushInfo pushInfo = new YWPushInfo(0, null, null, null);
            message.setPushInfo(pushInfo);
            message.setNeedSave(false);
            conversation.getMessageSender().sendMessage(message, 120,null);
        }
    }

    /**
     * The commander id serves both for the permission check and as the conversation id; if the
     * lookup returns null, sendCollectedInfo only logs and sends nothing.
     */
    public void executeCommand(YWIMKit imKit, String commander, T config){
        if (isValid(imKit, commander)) {
            YWConversation conversation = imKit.getConversationService().getConversationByConversationId(commander);
            sendCollectedInfo(conversation, config);
        }
    }
}
