/*
 * Builds and starts one POST monitor-log request per call. sendMonitorLog stamps the fixed API
 * name and version onto the caller's data, wraps it in a MonitorRemoteBusiness with the listener
 * set most recently, and starts it asynchronously. Set the listener before calling sendMonitorLog,
 * because each request copies it when it is built.
 */
package com.taobao.selvodor.monitor.business;

import android.content.Context;

import com.taobao.selvodor.monitor.network.IRequestListener;
import com.taobao.selvodor.monitor.network.MonitorRemoteBusiness;

import mtopsdk.mtop.domain.MethodEnum;

public class MonitorBusiness {

    private static final String API_NAME = "mtop.briretec.monitor.log.sendMonitorLog";

    /**
     * Tag passed to asyncRequest as the request type, which the listener callbacks receive as
     * requestType.
     */
    public static final int SEND_MONITOR_LOG_REQUEST = 8000;

    private Context mContext;
    private IRequestListener mListener;

    public MonitorBusiness(Context context) {
        mContext = context;
    }

    public void setRemoteBusinessRequestListener(IRequestListener listener) {
        mListener = listener;
    }

    /**
     * 发送日志给监控
     */
    public MonitorRemoteBusiness sendMonitorLog(MonitorInData inData, int requestTag) {
        // This overwrites the caller's own object, so whatever API name or version it held before
        // is replaced.
        inData.API_NAME = API_NAME;
        inData.VERSION = "1.0";
        MonitorRemoteBusiness business = MonitorRemoteBusiness.build(mContext, inData, null);
        business.reqMethod(MethodEnum.POST);
        business.setRemoteBusinessRequestListener(mListener);
        business.asyncRequest(requestTag);
        return business;
    }
}
