/*
 * Keeps one shared instance that tracks which IM kits have its push listener attached. Every
 * pushed message fires a local broadcast and a conversation-list refresh through ImManager.
 * Lookups go through ImLoginHelper to pick the kit for an app key. Logout detaches the listener
 * from every tracked kit and empties the list, so kits can be registered again.
 */
package com.taobao.selvodor.im.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.taobao.alijk.im.helper.SelvodorWxAccountHelper;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话相关：监听已初始化的imkit上收到的消息并通知未读数和会话列表刷新，按账号查会话、标记已读、统计未读数。
 */
public class ConversationHelper {

    private static ConversationHelper sInstance = new ConversationHelper();

    /**
     * Kits that already carry mPushListener; initConversation checks this list so that one kit
     * never gets the listener twice.
     */
    private List<YWIMKit> mKits = new ArrayList<YWIMKit>();

    /**
     * One listener instance is shared by all kits, so the same object can be removed again on
     * logout.
     */
    private IYWP2PPushListener mPushListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
            // Ignores the contact and the messages; it only signals that something arrived.
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(new Intent(ImManager.ACTION_IM_RECEIVE_MSG));
            ImManager.getInstance().notifyConversationListUpdate();
        }
    };

    public static ConversationHelper getInstance() {
        return sInstance;
    }

    /**
     * 同一个imkit只注册一次。
     */
    public void initConversation(YWIMKit imKit) {
        if (imKit != null && !mKits.contains(imKit)) {
            mKits.add(imKit);
            imKit.getConversationService().addP2PPushListener(mPushListener);
        }
    }

    /**
     * 退出登录后不再监听，并通知未读数刷新。
     */
    public void logoutOnConvcersation() {
        for (YWIMKit kit : mKits) {
            kit.getConversationService().removeP2PPushListener(mPushListener);
        }
        // Clearing lets initConversation register the same kits again after the next login.
        mKits.clear();
        ImManager.getInstance().notifyConversationListUpdate();
    }

    /**
     * 当前账号与 appkey 域下 nick 的会话，没有时返回null。
     */
    public YWConversation getCrossAppConversation(String nick, String appkey) {
        YWIMKit imKit = ImLoginHelper.getInstance().getIMKit(appkey);
        if (imKit == null) {
            return null;
        }
        // The conversation id is built by AccountInfoTools from both the app key and the nick, so
        // the lookup needs both.
        return imKit.getConversationService().getConversationByConversationId(AccountInfoTools.getLongUserId(appkey, nick));
    }

    /**
     * openim账号与千牛账号的未读数之和，未登录的账号不计。
     */
    public int getTotalUnreadCountIncludeWw() {
        int count = 0;
        ImLoginHelper helper = ImLoginHelper.getInstance();
        // Each kit is counted only while its account is logged in, so a logged-out account adds 0.
        if (helper.isOpenImLogin()) {
            count += helper.getIMKit().getConversationService().getAllUnreadCount();
        }
        if (helper.isWwLogin()) {
            count += helper.getIMKitWw().getConversationService().getAllUnreadCount();
        }
        return count;
    }

    /**
     * 执业药师咨询会话，没有时返回null。
     */
    public YWConversation getMCConversation() {
        YWIMKit imKit = ImLoginHelper.getInstance().getIMKit();
        if (imKit == null) {
            return null;
        }
        // Returns the first conversation that SelvodorWxAccountHelper identifies as MC; any later
        // match is ignored.
        for (YWConversation conversation : imKit.getConversationService().getConversationList()) {
            if (SelvodorWxAccountHelper.isMCConversation(conversation)) {
                return conversation;
            }
        }
        return null;
    }

    public void markReaded(String nick, String appkey) {
        YWConversation conversation = getCrossAppConversation(nick, appkey);
        if (conversation != null) {
            // The kit is fetched again by app key here; the list refresh is sent only when a
            // conversation was found.
            ImLoginHelper.getInstance().getIMKit(appkey).getConversationService().markReaded(conversation);
            ImManager.getInstance().notifyConversationListUpdate();
        }
    }
}
