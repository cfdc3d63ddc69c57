/*
 * Turns a raw push payload, a JSON string with title, text and exts fields, into a PushApiOutData
 * and can show it as a notification. The String overloads wrap the payload in an OrignMessage with
 * no message or task id and pass it to the OrignMessage overloads. parseAndPopUpNotification calls
 * parse and pops a notification only when parsing produced data.
 */
package com.taobao.selvodor.push.agoo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.push.AgooPushApiOutData;
import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.PushNotificationHelper;

public class AgooMsgParser {
    private static final String KEY_TITLE = "title";
    private static final String KEY_TICKER = "ticker";
    private static final String KEY_TEXT = "text";
    private static final String KEY_EXTRA = "exts";

    public static void parseAndPopUpNotification(Context context, String content){
        OrignMessage orignMessage = new OrignMessage();
        orignMessage.content = content;
        parseAndPopUpNotification(context, orignMessage);
    }

    public static void parseAndPopUpNotification(Context context, OrignMessage orignMessage){
        // A null result means the payload could not be parsed, so no notification is shown.
        PushApiOutData outData = parse(context, orignMessage);
        if(outData != null){
            PushNotificationHelper.popUpNotification(context, outData);
        }
    }

    public static PushApiOutData parse(Context context, String content){
        OrignMessage orignMessage = new OrignMessage();
        orignMessage.content = content;
        return parse(context, orignMessage);
    }

    public static PushApiOutData parse(Context context, OrignMessage orignMessage){
        PushApiOutData data = null;
        // Any exception while parsing or filling the object, such as malformed JSON, is printed
        // and makes the method return null.
        try {
            AgooMsgBean agooMsgBean = JSON.parseObject(orignMessage.content, AgooMsgBean.class);
            data = new AgooPushApiOutData();
            data.setTitle(agooMsgBean.title);
            data.setContent(agooMsgBean.text);
            data.setMessageId(orignMessage.messageId);
            data.setTaskId(orignMessage.taskId);
            data.setCustomAttrs(agooMsgBean.exts);
            // Called only after every field, including the exts string, has been set on the
            // output.
            data.parseAttrs();
        }catch (Exception e){
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * Carries the push ids with the JSON payload; both ids are copied into the output unchanged.
     */
    public static class OrignMessage {
        public String messageId;
        public String taskId;
        public String content;
    }

    public static class AgooMsgBean{
        public String title;
        public String ticker;
        public String text;
        public String exts;
    }

}
