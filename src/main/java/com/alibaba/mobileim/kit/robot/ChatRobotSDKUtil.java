/*
 * Sends a chat text to a robot service by filling the SEND_MSG_ACTION URI template and running it
 * through ActionUtils. It first asks the conversation for its most recent stored message, and the
 * outcome of that lookup decides whether a context value goes into the URI. A found context is
 * passed along; otherwise the chat_context parameter is dropped.
 */
package com.alibaba.mobileim.kit.robot;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.plugin.action.ActionUtils;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;

import java.util.List;

public class ChatRobotSDKUtil {

    /**
     * Template filled with plain String.replace: the account ID, the conversation ID, the
     * URI-encoded text and the stored chat context each replace their own $!{...} placeholder.
     */
    public static final String SEND_MSG_ACTION = "wangx://p2sconversation/package?serviceType=cloud_auto_reply&bizType=3&fromId=$!{receiverWwNick}&toId=$!{机器人nick}&chat_msg=$!{聊天文本内容}&chat_context=$!{透传的上下文}";

    /**
     * Returns at once; the action fires later inside the lookup callback.
     */
    public static void requestRobotServer(final YWConversation ywConversation,final String text,final EgoAccount egoAccount){
        ((Conversation)ywConversation).loadLatestMessagesFromDBWithSendId(1,System.currentTimeMillis(),ywConversation.getConversationId(),new IWxCallback(){

            @Override
            public void onSuccess(Object... result) {
                if(result != null && result[0] != null && result[0] instanceof List) {
                    List<YWMessage> messages = (List<YWMessage>)result[0];
                    // Only the first returned message is checked, and a context is used only when
                    // that message is a Message with a non-empty getChatContext().
                    if(!messages.isEmpty() && messages.get(0) instanceof Message && !TextUtils.isEmpty(((Message)messages.get(0)).getChatContext())){
                        String uri = SEND_MSG_ACTION.replace("$!{receiverWwNick}", egoAccount.getID())
                                .replace("$!{机器人nick}", ywConversation.getConversationId())
                                .replace("$!{聊天文本内容}", Uri.encode(text))
                                .replace("$!{透传的上下文}", ((Message)messages.get(0)).getChatContext());
                        ActionUtils.callSingleAction(IMChannel.getApplication(),uri,egoAccount);
                        // Without this return the fallback below would run as well and send the
                        // action a second time.
                        return;
                    }
                }

                // Fallback: the whole "&chat_context=..." pair is removed so no unfilled
                // placeholder reaches the action.
                String uri = SEND_MSG_ACTION.replace("$!{receiverWwNick}", egoAccount.getID())
                        .replace("$!{机器人nick}", ywConversation.getConversationId())
                        .replace("$!{聊天文本内容}", Uri.encode(text))
                        .replace("&chat_context=$!{透传的上下文}", "");
                ActionUtils.callSingleAction(IMChannel.getApplication(), uri, egoAccount);
            }

            @Override
            public void onError(int code, String info) {
                // A failed lookup still sends the text, in the same form as the fallback with no
                // context.
                String uri = SEND_MSG_ACTION.replace("$!{receiverWwNick}", egoAccount.getID())
                        .replace("$!{机器人nick}", ywConversation.getConversationId())
                        .replace("$!{聊天文本内容}", Uri.encode(text))
                        .replace("&chat_context=$!{透传的上下文}","");
                ActionUtils.callSingleAction(IMChannel.getApplication(),uri,egoAccount);
            }

            @Override
            public void onProgress(int arg0) {
            }
        });
    }

}
