/*
 * Attaches one static push listener to each IM kit passed to init, and a static list prevents a
 * second registration on the same kit. For each push, a filtered sender is dropped as a whole;
 * otherwise every message in the batch is dispatched to PushManager separately. The registry and
 * the listener are static, so all instances of this advice share them.
 */
package com.taobao.selvodor.im.helper;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.taobao.alijk.im.push.PushFilterManager;
import com.taobao.alijk.im.push.PushManager;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知：绑定到 NOTIFICATION_POINTCUT 的切面；init 在imkit上注册全局的消息监听，
 * 未被推送过滤器过滤的消息交给 PushManager 生成通知。
 */
public class NotificationInitHelper extends BaseAdvice {

    private static List<YWIMKit> sKits = new ArrayList<YWIMKit>();

    private static IYWP2PPushListener sPushListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
            // The filter is checked once per push using the contact's user id and app key, so one
            // match skips every message in that batch.
            if (PushFilterManager.getInstance().needFilter(contact.getUserId(), contact.getAppKey())) {
                return;
            }
            for (YWMessage message : messages) {
                PushManager.getInstance().dispatchOpenImMsg(GlobalConfig.getApplication(), contact, message);
            }
        }
    };

    public NotificationInitHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 同一个imkit只注册一次。
     */
    public static void init(YWIMKit imKit) {
        if (imKit != null && !sKits.contains(imKit)) {
            sKits.add(imKit);
            imKit.getConversationService().addP2PPushListener(sPushListener);
        }
    }
}
