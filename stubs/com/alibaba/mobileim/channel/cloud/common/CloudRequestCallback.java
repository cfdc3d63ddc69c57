/*
 * Stand-in for the IM SDK's cloud request over the TCP channel: request() builds the request
 * (internalRequest), which hands its JSON to requestTcpChannel; the IM server answers the
 * command (getCommonCmd) and the answer text comes back to onSuccess on the main thread.
 */
package com.alibaba.mobileim.channel.cloud.common;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.server.ImServer;

public abstract class CloudRequestCallback implements IWxCallback {
    /** The account's cloud credentials. */
    public static class SyncEnv {
        private final EgoAccount account;

        SyncEnv(EgoAccount account) {
            this.account = account;
        }

        public String getCloudUniqKey() {
            return account.getID();
        }

        public String getCloudToken() {
            return ImServer.getCloudToken(account.getID());
        }
    }

    protected final EgoAccount mEgoAccount;
    protected final IWxCallback mCallback;
    protected final SyncEnv mSyncEnv;
    protected final int mMsgId;

    public CloudRequestCallback(EgoAccount account, int msgId, IWxCallback callback) {
        mEgoAccount = account;
        mMsgId = msgId;
        mCallback = callback;
        mSyncEnv = new SyncEnv(account);
    }

    public void request() {
        internalRequest();
    }

    protected abstract void internalRequest();

    protected abstract int getCommonCmd();

    protected String getActor() {
        return mEgoAccount.getID();
    }

    protected void requestTcpChannel(String json) {
        final String answer = ImServer.cloudRequest(mEgoAccount.getID(), getCommonCmd(), json);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(answer);
            }
        });
    }

    @Override
    public void onError(int code, String info) {
        if (mCallback != null) {
            mCallback.onError(code, info);
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
