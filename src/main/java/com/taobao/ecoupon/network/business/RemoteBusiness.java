/*
 * Wraps the SDK's RemoteBusiness and works as a builder. Construction merges DianApiInData
 * parameters into the request data, and the chained setters configure method, protocol, WUA and
 * context. asyncRequest stores a DdtResponseHelper. The listener bridge registered in
 * setRemoteBusinessRequestListener then uses it to turn raw MtopResponse successes into parsed
 * models for an IRemoteBusinessRequestListener. asyncRequest must run before a success can arrive,
 * because the bridge parses with whatever helper it last stored.
 */
package com.taobao.ecoupon.network.business;

import android.content.Context;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.response.DdtResponseHelper;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.ReflectUtil;
import mtopsdk.mtop.util.Result;

public class RemoteBusiness {
    private static final String TAG = RemoteBusiness.class.getName();
    private DdtResponseHelper mResponseHelper;
    private IRemoteBusinessRequestListener mListener;
    private com.taobao.tao.remotebusiness.RemoteBusiness mRemoteBusiness;

    private RemoteBusiness(DianApiInData inData) {
        this(null, inData, null);
    }

    private RemoteBusiness(Context context, DianApiInData inData, String ttid) {
        // The SDK builds its request from inData. prepareRequest then adjusts that request's
        // dataParams in place.
        mRemoteBusiness = com.taobao.tao.remotebusiness.RemoteBusiness.build(inData, ttid);
        prepareRequest(inData);
    }

    /**
     * 将入参中的请求参数合并到请求数据中
     *
     * @param inData
     */
    private void prepareRequest(DianApiInData inData) {
        Map<String, String> dataParams = mRemoteBusiness.request.dataParams;
        // The "_dataParams" entry is dropped, so its contents go in below as separate keys rather
        // than as one nested value.
        if (dataParams.containsKey("_dataParams")) {
            dataParams.remove("_dataParams");
        }
        // The custom domain is applied only when the data contains a "_customDomain" key. That
        // entry is removed from the request data either way.
        if (dataParams.containsKey("_customDomain")) {
            dataParams.remove("_customDomain");
            mRemoteBusiness.setCustomDomain(inData.getCustomDomain());
        }
        // Added last, so on a name clash the values from _dataParams replace those already in the
        // request data.
        dataParams.putAll(inData._dataParams);
        // The merged map is serialized back into the request data string, so later changes to
        // inData._dataParams do not reach this request.
        mRemoteBusiness.request.setData(ReflectUtil.converMapToDataStr(dataParams));
    }

    public static RemoteBusiness build(DianApiInData inData) {
        return new RemoteBusiness(inData);
    }

    public static RemoteBusiness build(Context context, DianApiInData inData, String ttid) {
        return new RemoteBusiness(context, inData, ttid);
    }

    public RemoteBusiness useWua() {
        mRemoteBusiness.useWua();
        return this;
    }

    public RemoteBusiness setRequestContext(Object context) {
        mRemoteBusiness.reqContext(context);
        return this;
    }

    public Object getRequestContext() {
        return mRemoteBusiness.getReqContext();
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void disableReportError() {
    }

    /**
     * 指定请求的方法
     *
     * @param method
     * @return
     */
    public RemoteBusiness reqMethod(MethodEnum method) {
        mRemoteBusiness.reqMethod(method);
        return this;
    }

    /**
     * 指定请求协议
     *
     * @param protocol
     * @return
     */
    public RemoteBusiness protocol(ProtocolEnum protocol) {
        mRemoteBusiness.protocol(protocol);
        return this;
    }

    /**
     * 重试
     */
    public void retryRequest() {
        // Reuses the request type the SDK has stored and keeps the parser from the last
        // asyncRequest.
        mRemoteBusiness.startRequest(mRemoteBusiness.getRequestType(), null);
    }

    /**
     * 发起异步请求
     *
     * @param requestType 请求类型
     * @param mParser     响应数据解析器
     */
    public void asyncRequest(int requestType, DdtResponseHelper mParser) {
        // Stored before the call starts, because the success bridge reads it to parse the
        // response.
        this.mResponseHelper = mParser;
        mRemoteBusiness.startRequest(requestType, null);
    }

    /**
     * 发起同步请求
     */
    public MtopResponse syncRequest() {
        return mRemoteBusiness.syncRequest();
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        mRemoteBusiness.cancelRequest();
    }

    /**
     * 请求结束之后的销毁操作
     */
    public void destroy() {
        // The call is cancelled first, then both listener links are cut, so a response that
        // arrives later reaches no callback.
        cancelRequest();
        mListener = null;
        mRemoteBusiness.registeListener(null);
    }

    /**
     * 获取Api接口名
     *
     * @return
     */
    public String getApiName() {
        return mRemoteBusiness.request.getApiName();
    }

    /**
     * 获取Api接口版本号
     *
     * @return
     */
    public String getApiVersion() {
        return mRemoteBusiness.request.getVersion();
    }

    /**
     * 指定listener
     *
     * @param listener
     * @return
     */
    public RemoteBusiness setRemoteBusinessRequestListener(IRemoteBusinessRequestListener listener) {
        mListener = listener;
        // Bridges the SDK's callbacks: successes go through mResponseHelper, and if parsing fails
        // the raw response is passed to onError instead.
        mRemoteBusiness.registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response,
                                  BaseOutDo data, Object requestContext) {
                if (GlobalConfig.LOG_ENABLED || GlobalConfig.MTOP_TLOG_ENABLE) {
                    printLogResponse(response);
                }
                // Results are dropped once destroy has nulled mListener. In that case the response
                // is not parsed at all.
                if (mListener != null) {
                    Result<Object> apiResult = mResponseHelper.doParser(response);
                    if (apiResult.isSuccess()) {
                        mListener.onSuccess(RemoteBusiness.this,
                                requestContext, requestType, apiResult.getModel());
                    } else {
                        TaoLog.Loge(TAG, "parser response error");
                        mListener.onError(RemoteBusiness.this, requestContext, requestType, response);
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                if (mListener != null) {
                    mListener.onError(RemoteBusiness.this, requestContext, requestType, response);
                }
            }
        });
        return this;
    }

    @Override
    public String toString() {
        String outString = "";
        try {
            // Any Throwable from the SDK's toString is swallowed and the result is "", so logging
            // callers never fail.
            outString = mRemoteBusiness.request.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return outString;
    }

    /**
     * @param mtopResponse
     */
    private void printLogResponse(MtopResponse mtopResponse) {
        StringBuilder sb = new StringBuilder(32);
        sb.append("doFinish request=").append(mRemoteBusiness.request);
        if (mtopResponse != null) {
            sb.append(", retCode=").append(mtopResponse.getRetCode());
            sb.append(", data=").append(mtopResponse.getDataJsonObject());
        } else {
            sb.append(", response=null");
        }
        // Logged under the SDK's own "mtopsdk.MtopBusiness" tag with the request's sequence
        // number, so these lines can be matched with the SDK's logs for the same call.
        TBSdkLog.i("mtopsdk.MtopBusiness", mRemoteBusiness.getSeqNo(), sb.toString());
    }
}
