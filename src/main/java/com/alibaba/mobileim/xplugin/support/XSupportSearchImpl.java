/*
 * Searches the peers of the user's recent one-to-one conversations for a keyword and returns
 * matches as light IYWContact values. searchContactFromRecentConversation builds a
 * ConversationSearchTask, whose prepareData swaps the usual contact source for the contacts behind
 * P2P conversations. It then sets the keyword and runs the inherited doSearchImpl. Each
 * SearchResultData hit is copied into a ResultContact holding the appkey, show name, icon and
 * short user id. Bad input throws in debug builds and yields an empty list otherwise.
 */
package com.alibaba.mobileim.xplugin.support;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.model.contact.AbstractContact;
import com.alibaba.mobileim.gingko.model.contact.ISearchable;
import com.alibaba.mobileim.lib.presenter.conversation.Conversation;
import com.alibaba.mobileim.search.SearchResultData;
import com.alibaba.mobileim.search.task.ContactSearchTask;
import com.alibaba.mobileim.search.task.SearchParam;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.mobileim.xplugin.support.interfacex.IXSupportSearch;
import com.alibaba.wxlib.util.SysUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * IXSupportSearch子类实现
 */
public class XSupportSearchImpl implements IXSupportSearch{

    @Override
    public List<IYWContact> searchContactFromRecentConversation(UserContext userContext, String keyword) {
        List<IYWContact> ywContactList;
        // A null context or a null or empty keyword throws IllegalArgumentException when
        // IMChannel.DEBUG is set; otherwise the caller gets an empty list, never null.
        if (userContext == null || TextUtils.isEmpty(keyword)) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("userContext=" + userContext + " keyword=" + keyword);
            }
            return new ArrayList<>(0);
        }
        ConversationSearchTask task = new ConversationSearchTask();
        // init must come first so the task owns a SearchParam; the keyword is written into that
        // param after prepareData, so doSearchImpl searches the data prepared below.
        task.init(new SearchParam(), null);
        // The application context from SysUtil.sApp is used, not one supplied by the caller.
        task.prepareData(userContext, SysUtil.sApp);
        task.getSearchParam().setKeyword(keyword);
        List<SearchResultData> searchResultDatas = task.doSearchImpl();
        ywContactList = new ArrayList<>();
        // A null result from doSearchImpl leaves the returned list empty rather than null.
        if (searchResultDatas != null) {
            for (SearchResultData entry : searchResultDatas){
                ResultContact resultContact = new ResultContact();
                // The appkey comes from the calling user's context, so every result carries the
                // same appkey regardless of the contact.
                resultContact.appkey = userContext.getAppkey();
                resultContact.showName = entry.getSearchable().getShowName();
                resultContact.avatarPath = entry.getSearchable().getIcon();
                // The searchable's id is cast to String, so any non-String id throws
                // ClassCastException; it is then reduced to its short user id form.
                resultContact.userId = AccountUtils.getShortUserID((String) entry.getSearchable().getId());
                ywContactList.add(resultContact);
            }
        }
        return ywContactList;
    }

    /**
     * 继承自{@link ContactSearchTask}，从最近的单聊会话中准备待搜索的联系人数据
     */
    private static class ConversationSearchTask extends ContactSearchTask{

        /**
         * Replaces the base data preparation: it sets the inherited mUserContext, mYWIMCore and
         * mContext fields and fills initDataContact with one SearchResultData per collected P2P
         * peer.
         */
        @Override
        public void prepareData(UserContext userContext, Context context) {
            mUserContext = userContext;
            mYWIMCore = mUserContext.getIMCore();
            mContext = context;
            initDataContact = new ArrayList<SearchResultData>();

            List<AbstractContact> contactCache = new ArrayList<AbstractContact>();
            List<String> contactIds = new ArrayList<String>();
            List<YWConversation> conversations = mYWIMCore.getConversationService().getConversationList();

            // Walks the list backwards and inserts each contact at index 0, so contactCache keeps
            // the list's original order: for [A, B, C] it grows [C], then [B, C], then [A, B, C].
            for (int i = conversations.size() - 1; i >= 0; i--){
                // Assumes the conversation service returns Conversation instances; any other
                // YWConversation implementation throws ClassCastException here.
                Conversation conversation = (Conversation) conversations.get(i);
                if (conversation.isP2PConversation()){
                    String uid = AccountUtils.getShortUserID(conversation.getConversationId());
                    // Without a contact manager, no P2P conversation contributes a contact and the
                    // search runs on an empty set.
                    if (mYWIMCore.getContactManager() != null){
                        AbstractContact abstractContact = (AbstractContact) mYWIMCore.getContactManager()
                                .getWXIMContact(uid);
                        if (!contactIds.contains(abstractContact.getUserId())) {
                            contactCache.add(0, abstractContact);
                        }
                    }
                }
            }

            for (Object searchable : contactCache){
                // Each contact is tagged with this task's mark and cast to ISearchable, which
                // AbstractContact must satisfy for the cast to succeed.
                SearchResultData resultData = new SearchResultData(getTaskMark(), (ISearchable) searchable);
                initDataContact.add(resultData);
            }

        }

    }

    /**
     * Plain holder filled field by field in searchContactFromRecentConversation; the getters
     * return those fields unchanged, with null for any that were never set.
     */
    private static class ResultContact implements IYWContact{
        public String appkey;
        public String showName;
        public String avatarPath;
        public String userId;
        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getAppKey() {
            return appkey;
        }

        @Override
        public String getAvatarPath() {
            return avatarPath;
        }

        @Override
        public String getShowName() {
            return showName;
        }
    }

}
