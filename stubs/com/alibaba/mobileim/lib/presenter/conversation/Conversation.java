/*
 * Stand-in for the IM SDK's conversation record, kept by the in-process IM server: the messages
 * one account exchanged with one other party, and how many of them it has not read.
 */
package com.alibaba.mobileim.lib.presenter.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.IYWMessageSender;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.server.ImServer;
import com.alibaba.mobileim.utility.AccountInfoTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Conversation extends YWConversation {
    private final ImServer.Account mOwner;
    private final YWP2PConversationBody mBody;
    private final String mId;
    private final List<YWMessage> mMessages = new ArrayList<YWMessage>();
    private final List<IYWMessageListener> mListeners = new CopyOnWriteArrayList<IYWMessageListener>();
    private int mUnread;

    public Conversation(ImServer.Account owner, IYWContact peer) {
        mOwner = owner;
        mBody = new YWP2PConversationBody(new ShownContact(owner, peer));
        mId = AccountInfoTools.getLongUserId(peer.getAppKey(), peer.getUserId());
    }

    @Override
    public String getConversationId() {
        return mId;
    }

    /**
     * This and getConversationType are fixed to P2P in this stub, whereas the SDK's conversations
     * can also be tribe (group) ones, with their own type and body.
     */
    public boolean isP2PConversation() {
        return true;
    }

    @Override
    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    @Override
    public YWConversationBody getConversationBody() {
        return mBody;
    }

    @Override
    public synchronized int getUnreadCount() {
        return mUnread;
    }

    @Override
    public synchronized String getLatestMessageAuthorId() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1).getAuthorUserId();
    }

    @Override
    public synchronized String getLatestContent() {
        return mMessages.isEmpty() ? "" : mMessages.get(mMessages.size() - 1).getContent();
    }

    @Override
    public synchronized long getLatestTimeInMillisecond() {
        return mMessages.isEmpty() ? 0 : mMessages.get(mMessages.size() - 1).getTimeInMillisecond();
    }

    @Override
    public synchronized List<YWMessage> getMessageList() {
        return new ArrayList<YWMessage>(mMessages);
    }

    @Override
    public IYWMessageSender getMessageSender() {
        return new IYWMessageSender() {
            @Override
            public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
                ImServer.send(mOwner, Conversation.this, message, callback);
            }
        };
    }

    @Override
    public void addMessageListener(IYWMessageListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeMessageListener(IYWMessageListener listener) {
        mListeners.remove(listener);
    }

    /** Up to count latest messages sent at or before time, newest first, as result[0]. */
    public void loadLatestMessagesFromDBWithSendId(int count, long time, String sendId, final IWxCallback callback) {
        final List<YWMessage> result = new ArrayList<YWMessage>();
        synchronized (this) {
            for (int i = mMessages.size() - 1; i >= 0 && result.size() < count; i--) {
                if (mMessages.get(i).getTimeInMillisecond() <= time) {
                    result.add(mMessages.get(i));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /** Server side: stores a message; unread when it came from the other party. */
    public synchronized void addMessage(YWMessage message, boolean unread) {
        mMessages.add(message);
        if (unread) {
            mUnread++;
        }
    }

    /**
     * The other party as the owner's app shows it: the name and avatar its profile callbacks give
     * (asking them may start a profile fetch), else the IM server's record.
     */
    private static class ShownContact implements IYWContact {
        private final ImServer.Account owner;
        private final IYWContact peer;

        ShownContact(ImServer.Account owner, IYWContact peer) {
            this.owner = owner;
            this.peer = peer;
        }

        private IYWContact profile() {
            return YWAPI.getIMKitInstance(owner.getUserId(), owner.getAppKey()).getContactService()
                    .getContactProfileInfo(peer.getUserId(), peer.getAppKey());
        }

        @Override
        public String getUserId() {
            return peer.getUserId();
        }

        @Override
        public String getAppKey() {
            return peer.getAppKey();
        }

        @Override
        public String getShowName() {
            IYWContact profile = profile();
            return profile != null && profile.getShowName() != null && profile.getShowName().length() > 0
                    ? profile.getShowName() : peer.getShowName();
        }

        @Override
        public String getAvatarPath() {
            IYWContact profile = profile();
            return profile != null && profile.getAvatarPath() != null ? profile.getAvatarPath() : peer.getAvatarPath();
        }
    }

    /** Server side: the owner read everything. */
    public void markRead() {
        synchronized (this) {
            mUnread = 0;
        }
        for (IYWMessageListener listener : mListeners) {
            listener.onItemUpdated();
        }
    }

    /** Server side, main thread: a message was stored. */
    public void notifyComing() {
        for (IYWMessageListener listener : mListeners) {
            listener.onItemComing();
        }
    }
}
