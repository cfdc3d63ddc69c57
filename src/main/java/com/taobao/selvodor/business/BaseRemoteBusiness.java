/*
 * Extends the Dian remote-business base so each request goes out with a chosen protocol, is timed
 * from start to reply, and is reported to the MotuHelper monitor. Each startRequest variant passes
 * mProtocol and a GET or POST method to the six-argument startRequest, then records the start time
 * in requestTimeMap under the returned object's hash code. The wrapper installed by
 * setRemoteBusinessRequestListener removes that entry when a reply arrives, commits timing and
 * success or failure stats, and only then calls the caller's listener. A static block, active only
 * with the monkey switch, makes AsyncTask executors log the queued remote requests when a task is
 * rejected.
 */
package com.taobao.selvodor.business;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.network.response.DdtResponseHelper;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public class BaseRemoteBusiness extends DianRemoteBusinessExt {
	private final static String TAG = "BaseRemoteBusiness";
    /**
     * Start time in milliseconds for each started request, keyed by RemoteBusiness.hashCode();
     * written right after a request starts and removed by either listener callback.
     */
    private ConcurrentHashMap<Integer,Long> requestTimeMap = new ConcurrentHashMap<Integer, Long>();
    /**
     * Protocol for every request this instance starts; set by each constructor and switchable to
     * HTTP by setProtocolHttp.
     */
    private ProtocolEnum mProtocol;

    static {
        // Runs once when the class loads; with the switch off, no executor and no log setting is
        // changed.
        if (GlobalConfig.MONKEY_SWITCH_ON) {
            ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).setRejectedExecutionHandler(new TMRejectedExecutionHandler());

            try {
                GlobalConfig.LOG_ENABLED = true;
                // sDefaultExecutor is a private AsyncTask static read by reflection; if the field
                // is missing or inaccessible the exception is printed and only
                // THREAD_POOL_EXECUTOR keeps the new handler.
                Field sExecutor = AsyncTask.class.getDeclaredField("sDefaultExecutor");
                sExecutor.setAccessible(true);
                Object defaultExecutor = sExecutor.get(AsyncTask.class);
                // Only a ThreadPoolExecutor has a rejection handler to set, so any other executor
                // type is left alone.
                if (defaultExecutor instanceof ThreadPoolExecutor) {
                    ((ThreadPoolExecutor) defaultExecutor).setRejectedExecutionHandler(new TMRejectedExecutionHandler());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rejection handler that walks the executor's queue and logs each pending request it can link
     * to a RemoteBusiness. It does not call the superclass policy, so the queue is left unchanged
     * and the rejected task is not run.
     */
    public static class TMRejectedExecutionHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            StringBuilder sb = new StringBuilder();
            sb.append("catch rejectedExecution, related business information: \n");
            for (Runnable runnable : e.getQueue()) {
                if (runnable instanceof FutureTask<?>) {
                    // A queued FutureTask of an inner class yields its enclosing object; when that
                    // is an AsyncTask, the same lookup on it yields the object that created the
                    // task, logged only if it is a RemoteBusiness.
                    Object instance = getOutterClass((FutureTask<?>) runnable);
                    if (instance != null && instance instanceof AsyncTask<?, ?, ?>) {
                        Object outer = getOutterClass((AsyncTask<?, ?, ?>) instance);
                        if (outer != null && outer instanceof RemoteBusiness) {
                            RemoteBusiness remoteBusiness = (RemoteBusiness) outer;
                            sb.append("remoteBusiness.apiName = " + remoteBusiness.getApiName() + "\n");
                            sb.append("remoteBusiness.toString = " + remoteBusiness.toString() + "\n");
                            try {
                                // getDeclaredField looks only at the runtime class, so a subclass
                                // that inherits mListener hits NoSuchFieldException and the
                                // listener line is skipped.
                                Field mListener = remoteBusiness.getClass().getDeclaredField("mListener");
                                mListener.setAccessible(true);
                                Object object = mListener.get(remoteBusiness);
                                if (object != null) {
                                    sb.append("remoteBusiness.mListener = " + object.toString() + "\n");
                                }
                            } catch (NoSuchFieldException e1) {
                                e1.printStackTrace();
                            } catch (IllegalAccessException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
            // One log entry per rejection listing every identified request; the header is logged
            // even when none are found.
            TaoLog.Logi(TAG, sb.toString());
    	}
    }

    /**
     * Reads the synthetic this$0 field that Java gives a non-static inner class for its enclosing
     * instance; returns null, after printing the exception, for a static or top-level class or
     * when reflection fails.
     */
    public static Object getOutterClass(AsyncTask<?, ?, ?> task) {
        Field field;
        try {
            field = task.getClass().getDeclaredField("this$0");
            field.setAccessible(true);
            return field.get(task);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as the AsyncTask overload, applied to a queued FutureTask.
     */
    public static Object getOutterClass(FutureTask<?> task) {
        Field field;
        try {
            field = task.getClass().getDeclaredField("this$0");
            field.setAccessible(true);
            return field.get(task);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the application held by GlobalConfig as context, then picks the protocol for the
     * current environment.
     */
    public BaseRemoteBusiness() {
        super(GlobalConfig.getApplication());
        setDefaultProtocol();
    }

    public BaseRemoteBusiness(Context context) {
        super(context);
        setDefaultProtocol();
    }

    /**
     * The DAILY environment uses plain HTTP; any other or unset environment uses HTTPSECURE.
     */
    private void setDefaultProtocol() {
        if (GlobalConfig.APP_ENVIRONMENT != null
                && GlobalConfig.APP_ENVIRONMENT == GlobalConfig.AppEnvironment.DAILY) {
            mProtocol = ProtocolEnum.HTTP;
        } else {
            mProtocol = ProtocolEnum.HTTPSECURE;
        }
    }

    /**
     * Affects only requests started afterwards on this instance.
     */
    public void setProtocolHttp() {
        mProtocol = ProtocolEnum.HTTP;
    }

    /**
     * Hook for a business that sends its requests to the Rap mock; does nothing here.
     */
    public void openRapMock(DianApiInData inData) {
    }

    /**
     * GET with no user context. If an executor rejects the request, a RemoteBusiness built from
     * apiDo is returned instead of null; it has no entry in requestTimeMap, so no timing stat can
     * be committed for it.
     */
    @Override
    protected RemoteBusiness startRequest(DianApiInData apiDo, Class<?> clazz, int resType) {
        RemoteBusiness remoteBusiness = null;
        try {
            TaoLog.Logi(TAG, "startRequest, protocol: " + mProtocol);
            remoteBusiness = startRequest(mProtocol,
                    MethodEnum.GET,
                    null,
                    apiDo,
                    new DdtResponseHelper(clazz),
                    resType);
            if (remoteBusiness != null) {
            	// Recorded after the start call returns; the hash code is the only key, so the
            	// success callback must receive the same object to find the time.
            	requestTimeMap.put(remoteBusiness.hashCode(), System.currentTimeMillis());
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            remoteBusiness = RemoteBusiness.build(mContext, apiDo, null);
        }
        return remoteBusiness;
    }

    /**
     * Same as the GET overload above, except the caller's listenerUserContext is handed to the
     * six-argument startRequest instead of null.
     */
    @Override
    protected RemoteBusiness startRequest(DianApiInData apiDo, Class<?> clazz, int resType, Object listenerUserContext) {
        RemoteBusiness remoteBusiness = null;
        try {
            TaoLog.Logi(TAG, "startRequest, protocol: " + mProtocol);
            remoteBusiness = startRequest(mProtocol,
                    MethodEnum.GET,
                    listenerUserContext,
                    apiDo,
                    new DdtResponseHelper(clazz),
                    resType);
            if (remoteBusiness != null) {
            	requestTimeMap.put(remoteBusiness.hashCode(), System.currentTimeMillis());
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            remoteBusiness = RemoteBusiness.build(mContext, apiDo, null);
        }
        return remoteBusiness;
    }

    /**
     * POST with no user context.
     */
    protected RemoteBusiness startPostRequest(DianApiInData apiDo, Class<?> clazz, int resType) {
        return startPostRequest(apiDo, clazz, resType, null);
    }

    /**
     * Differs from the GET paths only in MethodEnum.POST; same timing entry and same fallback on
     * rejection.
     */
    protected RemoteBusiness startPostRequest(DianApiInData apiDo, Class<?> clazz, int resType, Object listenerUserContext) {
        RemoteBusiness remoteBusiness = null;
        try {
            TaoLog.Logi(TAG, "startPostRequest, protocol: " + mProtocol);
            remoteBusiness = startRequest(mProtocol,
                    MethodEnum.POST,
                    listenerUserContext,
                    apiDo,
                    new DdtResponseHelper(clazz),
                    resType);
            if (remoteBusiness != null) {
            	requestTimeMap.put(remoteBusiness.hashCode(), System.currentTimeMillis());
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            remoteBusiness = RemoteBusiness.build(mContext, apiDo, null);
        }
        return remoteBusiness;
    }
    
    /**
     * Lets a caller supply its own DdtResponseHelper instead of one built from a result class; GET
     * with no user context.
     */
    @Override
    protected RemoteBusiness startRequest(DdtResponseHelper responseHelper, DianApiInData apiDo, int resType) {
        RemoteBusiness remoteBusiness = null;
        try {
            TaoLog.Logi(TAG, "startRequest, protocol: " + mProtocol);
            remoteBusiness = startRequest(mProtocol,
                    MethodEnum.GET,
                    null,
                    apiDo,
                    responseHelper,
                    resType);
            if (remoteBusiness != null) {
            	requestTimeMap.put(remoteBusiness.hashCode(), System.currentTimeMillis());
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            remoteBusiness = RemoteBusiness.build(mContext, apiDo, null);
        }
        return remoteBusiness;
    }

    /**
     * Reuses the two value-set fields across calls: each is created on first use, then cleared and
     * refilled, so no value from one commit carries into the next. Commits under module
     * performance, point Network, with the api name as the dimension.
     */
    private void commitNetworkStatSuccess(String apiName, double takeTime, double dataSize) {
        
    	if (dimensionValueSet == null) {
			dimensionValueSet = DimensionValueSet.create();
		}
		dimensionValueSet.clean();
		dimensionValueSet.setValue("api", apiName);
		
		if(measureValueSet == null) {
			measureValueSet = MeasureValueSet.create();
		}
		measureValueSet.clean();
		measureValueSet.setValue("takeTime", takeTime);
		measureValueSet.setValue("dataSize", dataSize);
		
		MotuHelper.getInstance().commit("performance",
				"Network", dimensionValueSet, measureValueSet);
    }
    
    /**
     * Shared by every commitNetworkStatSuccess call on this instance.
     */
    MeasureValueSet measureValueSet;
	DimensionValueSet dimensionValueSet;

    /**
     * Wraps the given listener so bookkeeping and reporting run before it; a null listener is
     * allowed and then only the reporting runs.
     */
    @Override
    public void setRemoteBusinessRequestListener(final IRemoteBusinessRequestListener requestListener) {
        super.setRemoteBusinessRequestListener(new IRemoteBusinessRequestListener() {
            @Override
            public void onError(RemoteBusiness remoteBusiness, Object listenerUserContext, int reqType, MtopResponse response) {
                // Drops the start time; failures commit no timing stat.
                if (remoteBusiness != null) {
                    requestTimeMap.remove(remoteBusiness.hashCode());
                }
                String args = MotuHelper.getMtopArgs(remoteBusiness);
                String message = "请求: "
                        + remoteBusiness.toString()
                        + "\n请求结果: "
                        + response.toString();

              // Reports the failure with the mtop return code and message, plus a text holding
              // both the request and the full response.
              MotuHelper.getInstance().commitFail(
                        "Network",
                        "mtopApi",
                         args,
                        response.getRetCode(),
                        response.getRetMsg(),
                        message);

                if (requestListener != null) {
                    requestListener.onError(remoteBusiness, listenerUserContext, reqType, response);
                }
            }

            @Override
            public void onSuccess(RemoteBusiness remoteBusiness, Object listenerUserContext, int reqType, Object response) {
                if (remoteBusiness != null) {
                	int key = remoteBusiness.hashCode();
                	// remove both reads and clears the entry, so a second callback for the same
                	// request finds null and commits no timing.
                	Long time = requestTimeMap.remove(key);
                	if (time != null && time > 0) {
                		long costTime = System.currentTimeMillis() - time;
                		double curCostTime = -1;
						// Clamps the elapsed milliseconds into double range; a start at 1000 and a
						// reply at 1250 gives 250.0. Double.MIN_VALUE is the smallest positive
						// double, so an elapsed time of 0 is reported as that tiny value.
						if (costTime > Double.MAX_VALUE) {
							curCostTime = Double.MAX_VALUE;
						} else if (costTime < Double.MIN_VALUE) {
							curCostTime = Double.MIN_VALUE;
						} else {
							curCostTime = costTime;
						}
						// No size is measured here, so every timing stat carries -1.
						double dataSize = -1;
                        // The dimension combines name and version, so an api at version 1.0 is
                        // reported as its name followed by &v=1.0.
                        commitNetworkStatSuccess(remoteBusiness.getApiName() + "&v=" + remoteBusiness.getApiVersion(), curCostTime, dataSize);
                	}
                }
                String args = MotuHelper.getMtopArgs(remoteBusiness);
                // The success count is committed even when no start time was found.
                MotuHelper.getInstance().commitSuccess(
                        "Network",
                        "mtopApi",
                        args);
                if (requestListener != null) {
                    requestListener.onSuccess(remoteBusiness, listenerUserContext, reqType, response);
                }
            }
        });
    }

}
