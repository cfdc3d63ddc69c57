/*
 * Stand-in for the IM SDK's contact manager of one kit: holds the app's profile callbacks and
 * profile-update listeners, and reads server profiles from the in-process IM server.
 */
package com.alibaba.mobileim.contact;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.alibaba.mobileim.server.ImServer;

import java.util.ArrayList;
import java.util.List;

public class YWContactManager implements IYWContactService {
    private final String mAppKey;
    private IYWContactProfileCallback mProfileCallback;
    private IYWCrossContactProfileCallback mCrossProfileCallback;
    private final List<IContactProfileUpdateListener> mListeners = new ArrayList<IContactProfileUpdateListener>();

    public YWContactManager(String appKey) {
        mAppKey = appKey;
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

    @Override
    public IYWContact getWXIMContact(String userId) {
        return ImServer.getContact(userId, mAppKey);
    }

    @Override
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        if (mAppKey.equals(appKey) && mProfileCallback != null) {
            return mProfileCallback.onFetchContactInfo(userId);
        }
        return mCrossProfileCallback != null ? mCrossProfileCallback.onFetchContactInfo(userId, appKey) : null;
    }
}
