/*
 * Sends queued monitor reports strictly one after another. commitTask enqueues a report and starts
 * sending only when nothing is in flight. Each success or error callback then either resends the
 * current task or polls the next one. mCurrentTask is the in-flight task and is null when idle,
 * which is what lets commitTask restart the chain. setApplication must be called before any task
 * is committed.
 */
package com.taobao.selvodor.monitor.manager;

import android.app.Application;

import com.taobao.selvodor.monitor.business.MonitorBusiness;
import com.taobao.selvodor.monitor.network.IRequestListener;
import com.taobao.selvodor.monitor.network.MonitorRemoteBusiness;

import java.util.concurrent.ConcurrentLinkedQueue;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class CommitTaskManager implements IRequestListener {

    /**
     * With a value of 1, a task is sent at most twice: once, then one retry after the first error.
     */
    private static final int RETRY_MAX = 1;
    private ConcurrentLinkedQueue<CommitTask> mTaskQueue = new ConcurrentLinkedQueue<CommitTask>();
    private MonitorBusiness mMonitorBusiness;
    private CommitTask mCurrentTask;

    public void setApplication(Application context) {
        mMonitorBusiness = new MonitorBusiness(context);
        mMonitorBusiness.setRemoteBusinessRequestListener(this);
    }

    public synchronized void commitTask(CommitTask task) {
        mTaskQueue.add(task);
        if (mCurrentTask == null) {
            proceedNext();
        }
    }

    @Override
    public void onError(MonitorRemoteBusiness remoteBusiness, Object context, int requestType,
                        MtopResponse response) {
        if (mCurrentTask != null) {
            // Trace: on the first error retryTimes is 0, so it becomes 1 and the task is resent;
            // on a second error 1 >= 1 holds, so the task is abandoned and the next one is polled.
            if (mCurrentTask.retryTimes >= RETRY_MAX) {
                proceedNext();
            } else {
                mCurrentTask.retryTimes ++;
                retry();
            }
        }
    }

    @Override
    public void onSuccess(MonitorRemoteBusiness remoteBusiness, Object context, int requestType,
                          JSONObject data) {
        proceedNext();
    }

    /**
     * poll returns null on an empty queue, which clears mCurrentTask so that the next commitTask
     * starts sending again.
     */
    private void proceedNext() {
        synchronized (this) {
            try {
                mCurrentTask = mTaskQueue.poll();
                if (mCurrentTask != null) {
                    mMonitorBusiness.sendMonitorLog(mCurrentTask.inData,
                            MonitorBusiness.SEND_MONITOR_LOG_REQUEST);
                }
            } catch (Exception e) {
            }
        }
    }

    private void retry() {
        synchronized (this) {
            try {
                if (mCurrentTask != null) {
                    mMonitorBusiness.sendMonitorLog(mCurrentTask.inData,
                            MonitorBusiness.SEND_MONITOR_LOG_REQUEST);
                }
            } catch (Exception e) {
            }
        }
    }

}
