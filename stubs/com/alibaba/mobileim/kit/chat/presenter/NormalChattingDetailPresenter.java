/*
 * Stand-in for the IM kit's chat presenter: the conversation on screen; sends messages into it,
 * scrolls the message list, and counts messages being prepared (picked pictures, photos).
 */
package com.alibaba.mobileim.kit.chat.presenter;

import android.widget.ListView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class NormalChattingDetailPresenter {
    private final YWConversation mConversation;
    private final ListView mListView;
    private IWxCallback mSendCallback;
    private int mPreparing;

    public NormalChattingDetailPresenter(YWConversation conversation, ListView listView) {
        mConversation = conversation;
        mListView = listView;
    }

    public YWConversation getConversation() {
        return mConversation;
    }

    /** The callback each send reports to (the chat screen's). */
    public void setSendCallback(IWxCallback callback) {
        mSendCallback = callback;
    }

    public void sendMessage(YWMessage message) {
        mConversation.getMessageSender().sendMessage(message, 120, mSendCallback);
    }

    /** count messages are about to be made (e.g. a picture being picked). */
    public void onPrepareMsg(int count) {
        mPreparing += count;
    }

    public int getPreparingCount() {
        return mPreparing;
    }

    public void scollListToPosition() {
        if (mListView != null && mListView.getAdapter() != null) {
            mListView.setSelection(mListView.getAdapter().getCount() - 1);
        }
    }
}
