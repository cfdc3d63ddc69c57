/*
 * Stand-in for the IM SDK's UI kit of one account: its core and services, the chat screen intent
 * and a conversation list fragment.
 */
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.mobileim.utility.UserContext;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, getConversationFragment gives a plain text list of shown name, unread count in
 * brackets and latest content. The list is refreshed on resume and on each one-to-one push. It has
 * no head images and consults no conversation advice, unlike the IM SDK's own conversation list.
 */
public class YWIMKit {
    public static final String EXTRA_USER_ID = "ywUserId";
    public static final String EXTRA_APP_KEY = "ywAppKey";
    public static final String EXTRA_TARGET_USER_ID = "ywTargetUserId";
    public static final String EXTRA_TARGET_APP_KEY = "ywTargetAppKey";

    private final YWIMCore mCore;
    private String mTopConversationId;
    private View mCustomView;

    YWIMKit(YWIMCore core) {
        mCore = core;
    }

    public YWIMCore getIMCore() {
        return mCore;
    }

    public IYWLoginService getLoginService() {
        return mCore;
    }

    public IYWContactService getContactService() {
        return mCore.getContactManager();
    }

    public IYWConversationService getConversationService() {
        return mCore.getConversationService();
    }

    public UserContext getUserContext() {
        return new UserContext(mCore.getLoginUserId(), mCore.getAppKey());
    }

    /** Opens the chat of this account with userId of appKey's domain. */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        Intent intent = new Intent(YWChannel.getApplication(), WxChattingActvity.class);
        intent.putExtra(EXTRA_USER_ID, mCore.getLoginUserId());
        intent.putExtra(EXTRA_APP_KEY, mCore.getAppKey());
        intent.putExtra(EXTRA_TARGET_USER_ID, userId);
        intent.putExtra(EXTRA_TARGET_APP_KEY, appKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Fragment getConversationFragment() {
        Fragment fragment = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, mCore.getLoginUserId());
        args.putString(EXTRA_APP_KEY, mCore.getAppKey());
        fragment.setArguments(args);
        return fragment;
    }

    /** The conversation now on screen (its new messages need no notification). */
    public String getTopConversationId() {
        return mTopConversationId;
    }

    public void setTopConversationId(String conversationId) {
        mTopConversationId = conversationId;
    }

    public void showCustomView(View view) {
        mCustomView = view;
    }

    /** The account's conversations, latest first: party, unread count, latest message; a tap opens the chat. */
    public static class ConversationListFragment extends ListFragment implements IYWP2PPushListener {
        private YWIMKit mKit;
        private final List<YWConversation> mConversations = new ArrayList<YWConversation>();

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mKit = YWAPI.getIMKitInstance(getArguments().getString(EXTRA_USER_ID), getArguments().getString(EXTRA_APP_KEY));
            mKit.getConversationService().addP2PPushListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            refresh();
        }

        @Override
        public void onDestroy() {
            if (mKit != null) {
                mKit.getConversationService().removeP2PPushListener(this);
            }
            super.onDestroy();
        }

        @Override
        public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
            refresh();
        }

        private void refresh() {
            if (getActivity() == null) {
                return;
            }
            mConversations.clear();
            mConversations.addAll(mKit.getConversationService().getConversationList());
            List<String> rows = new ArrayList<String>();
            for (YWConversation conversation : mConversations) {
                IYWContact peer = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
                IYWContact profile = mKit.getContactService().getContactProfileInfo(peer.getUserId(), peer.getAppKey());
                String name = profile != null && profile.getShowName() != null ? profile.getShowName() : peer.getUserId();
                int unread = conversation.getUnreadCount();
                rows.add(name + (unread > 0 ? " (" + unread + ")" : "") + "\n" + conversation.getLatestContent());
            }
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            IYWContact peer = ((YWP2PConversationBody) mConversations.get(position).getConversationBody()).getContact();
            startActivity(mKit.getChattingActivityIntent(peer.getUserId(), peer.getAppKey()));
        }
    }
}
