/*
 * Stand-in for the IM SDK's contact manager of one kit: holds the app's profile callbacks and
 * profile-update listeners, and reads server profiles from the in-process IM server.
 */
package com.alibaba.mobileim.contact;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.server.ImServer;
import com.alibaba.mobileim.utility.AccountInfoTools;

import java.util.ArrayList;
import java.util.List;

public class YWContactManager implements IYWContactService {
    private final String mAppKey;
    private IYWContactProfileCallback mProfileCallback;
    private IYWCrossContactProfileCallback mCrossProfileCallback;
    private final List<IContactProfileUpdateListener> mListeners = new ArrayList<IContactProfileUpdateListener>();

    private final String mUserId;

    public YWContactManager(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
    }

    @Override
    public List<IYWDBContact> getContactsFromCache() {
        List<IYWDBContact> contacts = new ArrayList<IYWDBContact>();
        for (YWConversation conversation : ImServer.account(mUserId, mAppKey).getConversationList()) {
            IYWContact peer = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            contacts.add((IYWDBContact) ImServer.getContact(peer.getUserId(), peer.getAppKey()));
        }
        return contacts;
    }

    /** The IM server's record of a user by long id, or null. */
    public IYWContact getContact(String longUserId) {
        String appKey = AccountInfoTools.getAppkeyFromUserId(longUserId);
        return appKey == null ? null : ImServer.getContact(AccountUtils.getShortUserID(longUserId), appKey);
    }

    public void setContactProfileCallback(IYWContactProfileCallback callback) {
        mProfileCallback = callback;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        mCrossProfileCallback = callback;
    }

    @Override
    public IYWContactProfileCallback getContactProfileCallback() {
        return mProfileCallback;
    }

    @Override
    public synchronized void addProfileUpdateListener(IContactProfileUpdateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeProfileUpdateListener(IContactProfileUpdateListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void notifyContactProfileUpdate() {
        final List<IContactProfileUpdateListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<IContactProfileUpdateListener>(mListeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IContactProfileUpdateListener listener : listeners) {
                    listener.onProfileUpdate();
                }
            }
        });
    }

    /** The IM server's record of a user of this kit's domain; a user it does not know yet gets a new record whose profile is still to be fetched. */
    @Override
    public IYWContact getWXIMContact(String userId) {
        IYWContact contact = ImServer.getContact(userId, mAppKey);
        return contact != null ? contact : new Contact(userId, mAppKey, userId, null);
    }

    @Override
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        if (mAppKey.equals(appKey) && mProfileCallback != null) {
            return mProfileCallback.onFetchContactInfo(userId);
        }
        return mCrossProfileCallback != null ? mCrossProfileCallback.onFetchContactInfo(userId, appKey) : null;
    }
}
