/*
 * Estimates server time from a server timestamp paired with the SystemClock.elapsedRealtime()
 * reading taken when it arrived. The current server time is the stored timestamp plus the time
 * elapsed since then, so changes to the device clock do not affect it. Fetches go through
 * TimeStampBusiness: pullTimeStamp sends onStart first, then onSuccess or onError sets timeFlag to
 * loaded or error and notifies every registered listener. save and restore persist the base pair
 * in SharedPreferences so a restart within the same boot can skip the fetch.
 */
package com.taobao.selvodor.webview.jsbridge.timestamp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeStampManager implements IRemoteBusinessRequestListener {

    public static final String TIMESTAMP_ACTION = "com.taobao.tao.timestamp.action.TIMESTAMP_ACTION";
    public static final int TIME_FLAG_LOADING = 0;
    public static final int TIME_FLAG_ERROR = -1;
    public static final int TIME_FLAG_LOADED = 1;

    private static final String BASE_TIME_ELAPSE_KEY = "base_time_elapsed";
    private static final String BASE_SERVER_TIMESTAMP_KEY = "base_server_timestamp";

    public static final String TIMESTAMP_SP_NAME = "timestamp_difference";

    public String TAG = "TimeStampManager";
    /*
     * 0:getLoading,
     * -1:get the time had error or not have started.
     * 1:get the time has success.
     */
    private int timeFlag = -1;

    /**
     * Until a server value arrives or restore succeeds, the base is the device clock at
     * construction, so getCurrentTimeStamp returns device time.
     */
    private long baseTimeElapsed = SystemClock.elapsedRealtime();
    private long baseServerTimeStamp = new Date().getTime();

    private TimeStampBusiness mBusiness;
    /**
     * Handle of the request in flight, kept so pullTimeStamp and onStop can cancel it.
     */
    private RemoteBusiness mApiID;

    private List<TimeStampStateListener> callbacks;

    /**
     * The holder class is loaded on the first instance() call, which creates the shared manager
     * lazily.
     */
    private static class SingletonHolder {
        private static TimeStampManager instance = new TimeStampManager();
    }

    public static TimeStampManager instance() {
        return SingletonHolder.instance;
    }

    public TimeStampManager() {
        mBusiness = new TimeStampBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);
        callbacks = new ArrayList<TimeStampStateListener>();
    }

    /**
     * @param isForce 是否强制重新拉去远端的时间
     * @return true : 已经开始拉取服务器时间了
     */
    public boolean pullTimeStamp(boolean isForce) {
        // While a fetch is loading, a non-forced call returns false; a forced one cancels the
        // in-flight request and starts another.
        if (timeFlag == 0) {
            if (!isForce) {
                return false;
            }
            if (mApiID != null) {
                mApiID.cancelRequest();
                TaoLog.Logd(TAG, "get time stamp has been canceled");
            }
        }
        // Listeners get onStart before the request is sent.
        timeFlag = 0;
        for (TimeStampStateListener listener : callbacks) {
            listener.onStart();
        }
        mApiID = mBusiness.getTimeStamp();
        TaoLog.Logd(TAG, "start pull time stamp from server");
        return true;
    }

    /*
     * 拉取时间戳
	 */
    public boolean pullTimeStampIfNeeded() {
        // The result is therefore true exactly when this call started a fetch.
        if (timeFlag == -1) {
            // 失败
            return pullTimeStamp(false);
        }
        // 加载中或者成功不需要重新拉去
        return false;
    }

    private void updateTimeStamp(long serverTimeStamp) {
        baseTimeElapsed = SystemClock.elapsedRealtime();
        baseServerTimeStamp = serverTimeStamp;

        TaoLog.Logd(TAG, "update baseServerTimeStamp: " + baseServerTimeStamp + " | update baseTimeElapsed: " + baseTimeElapsed);
    }

    public long getCurrentTimeStamp() {
        // Example: a server t of 1,000,000 recorded at elapsed 5,000 gives 1,003,000 when elapsed
        // reads 8,000.
        long serverTimeStamp = baseServerTimeStamp + SystemClock.elapsedRealtime() - baseTimeElapsed;
        // The fetch starts after the value is computed, so this call still returns the old
        // estimate.
        pullTimeStampIfNeeded();
        return serverTimeStamp;
    }

    public int getTimeStampState() {
        return timeFlag;
    }

    public void addTimeStampStateListener(TimeStampStateListener listener) {
        // Listeners equal to one already registered are ignored, so each is notified once per
        // event.
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    public void removeTimeStampListener(TimeStampStateListener listener) {
        callbacks.remove(listener);
    }

    public void save(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TIMESTAMP_SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(BASE_TIME_ELAPSE_KEY, baseTimeElapsed);
        editor.putLong(BASE_SERVER_TIMESTAMP_KEY, baseServerTimeStamp);
        editor.commit();
    }

    public void restore(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TIMESTAMP_SP_NAME,
                Context.MODE_PRIVATE);
        long _baseTimeElapse = sp.getLong(BASE_TIME_ELAPSE_KEY, -1L);
        long _baseServerTimestamp = sp.getLong(BASE_SERVER_TIMESTAMP_KEY, -1L);

        // A saved elapsed value above the current one comes from before a reboot and is ignored.
        if (_baseTimeElapse > 0 && _baseServerTimestamp > 0
                && _baseTimeElapse <= SystemClock.elapsedRealtime()) {
            baseTimeElapsed = _baseTimeElapse;
            baseServerTimeStamp = _baseServerTimestamp;
            timeFlag = TIME_FLAG_LOADED;
        }
    }

    public void onCreated() {
        pullTimeStampIfNeeded();
    }

    public void onStop() {
        // Cancels only a request that is still loading.
        if (timeFlag == TIME_FLAG_LOADING && mApiID != null) {
            mApiID.cancelRequest();
        }
    }

    @Override
    public void onError(RemoteBusiness business, Object context, int requestType, MtopResponse apiResult) {
        timeFlag = TIME_FLAG_ERROR;
        for (TimeStampStateListener listener : callbacks) {
            listener.onReceived(timeFlag);
        }
    }

    @Override
    public void onSuccess(RemoteBusiness business, Object context, int requestType, Object data) {
        try {
            // data is cast to a JSON string whose "t" field holds the server time as a decimal
            // millisecond count.
            JSONObject obj = new JSONObject((String) data);
            String time = obj.getString("t");
            long millisTime = Long.parseLong(time);
            updateTimeStamp(millisTime);
            timeFlag = TIME_FLAG_LOADED;

            TaoLog.Logd(TAG, "get service time stamp success ,t:" + time);
        } catch (JSONException e) {
            // A missing "t" or malformed JSON sets the error state instead.
            timeFlag = TIME_FLAG_ERROR;

        }
        // Listeners hear the final state, loaded or error, after each reply.
        for (TimeStampStateListener listener : callbacks) {
            listener.onReceived(timeFlag);
        }
    }
}
