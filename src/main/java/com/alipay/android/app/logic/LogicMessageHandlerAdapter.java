/*
 * Drives one trade's request and response cycle through a message bus: execute switches on
 * msg.mWhat, builds and sends request messages, unpacks network replies into per-trade state, then
 * forwards the parsed payload as a type 16 message. State is shared through TradeLogicManager (a
 * TradeLogicData per mBizId, holding the RequestConfig, session, uac and retry count), the
 * GlobalContext config (RSA public key, last msp params) and ResultCodeInstance (net error flags).
 * Case 2001 registers the TradeLogicData that later lookups by mBizId depend on;
 * buildRequestConfig seeds each new RequestConfig from it, and the unpack methods write the
 * server's values back into it. A server code of 1000 or a PublicKeyException stores the new RSA
 * key and re-sends through retryLastRequest, capped by the retry count in TradeLogicData.
 */
package com.alipay.android.app.logic;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.app.base.message.IMessageHandlerAdapter;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.NetErrorException;
import com.alipay.android.app.exception.PublicKeyException;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.logic.decorator.BaseDecorator;
import com.alipay.android.app.logic.decorator.BytesEncryptDecorator;
import com.alipay.android.app.logic.decorator.BytesEnvelopDecorator;
import com.alipay.android.app.logic.decorator.DynamicHostEnvelopDecorator;
import com.alipay.android.app.logic.decorator.PublicKeyDecorator;
import com.alipay.android.app.logic.util.ExternalinfoUtil;
import com.alipay.android.app.logic.util.LogicPackUtils;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.render.offline.OfflineRenderLogic;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.cache.StatisticCache;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.trans.ResData;
import com.alipay.android.app.trans.config.RequestConfig;
import com.alipay.android.app.ui.quickpay.util.ResultCodeInstance;
import com.alipay.android.app.util.ExceptionUtils;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.NetParamLogUtil;
import com.alipay.android.app.util.ResUtils;

import java.util.Map;

/**
 * Stateless handler: every value it reads or writes lives in the singletons above, keyed by the
 * message's mBizId.
 */
public class LogicMessageHandlerAdapter implements IMessageHandlerAdapter {

    /**
     * Parses a reply whose body is a JSON string under "params". It returns that string on success
     * and null when code 1000 started a key refresh and retry. It throws when no RequestConfig is
     * found. A missing or non-numeric "code" makes parseInt throw NumberFormatException before
     * anything is updated.
     */
    private String unPackageRpcData(Map<String, String> result, int msgId) throws JSONException,
            AppErrorException, NetErrorException {
        String respStr = null;
        String codeStr = result.get("code");
        int code = Integer.parseInt(codeStr);
        String innerData = result.get("params");
        JSONObject json = new JSONObject(innerData);

        LogUtils.record(4, "phonecashiermsp",
                "LogicMessageHandlerAdapter.parseResponseRpcData", this.getClass()
                        .getSimpleName()
                        + " parseResponseData " + innerData);

        // 获取对应的requestConfig
        RequestConfig requestConfig = null;
        // msgId is the mBizId passed by execute, so this finds the state that case 2001
        // registered.
        TradeLogicData logicData = TradeLogicManager.getInstance().getLogicData(msgId);
        if (logicData != null) {
            requestConfig = logicData.getRequestConfig();
            if (requestConfig != null) {
                if (json.has("session")) {
                    requestConfig.setSessionId(json
                            .getString("session"));
                }

                // When "uac" is absent both copies are reset to 0, so a uac from an earlier reply
                // is not copied into the next request by buildRequestConfig.
                if (json.has("uac")) {
                    requestConfig.setmUac(json
                            .optInt("uac"));
                    logicData.setmUac(json.optInt("uac"));

                } else {
                    requestConfig.setmUac(0);
                    logicData.setmUac(0);
                }

                // Only the presence of "pkey" triggers this, yet updateRsaKey prefers "public_key"
                // when both keys are present.
                if (json.has("pkey")) {
                    updateRsaKey(json);
                }

                if (json.has("trade_no")) {
                    logicData.setmTradeNo(json
                            .optString("trade_no"));
                    LogUtils.record(4, "phonecashiermsp",
                            "LogicMessageHandlerAdapter.parseResponseRpcData", "params tradeno");
                }
            }
        }

        // server透传回来的mspParam
        String ldcParam = result.get("mspParam");
        // mspParam comes from the outer reply map, not from the params JSON, and is stored
        // globally whether or not logic data exists.
        if (!TextUtils.isEmpty(ldcParam)) {
            updateMspParam(ldcParam);
        }

        // With no TradeLogicData or no RequestConfig the reply cannot be tied to a request, so it
        // fails with error code 4 and the localized app error text.
        if (requestConfig == null) {
            String alertInfo = MspContextUtil.getContext().getString(
                    ResUtils.getStringId("mini_app_error"));
            AppErrorException exception = new AppErrorException(
                    ExceptionUtils.createExceptionMsg(alertInfo, 4));
            throw exception;
        } else {
            // Code 1000 means the server wants a different RSA key. The key is replaced and the
            // request re-sent, and the null result tells execute to stop without forwarding.
            if (code == 1000) {
                // rsa公钥不一致，需要重试
                if (innerData == null) {
                    StatisticManager.putFieldError("de",
                            "get_rsa_key", "缺少RSA-KEY数据");
                    throw new AppErrorException(ExceptionUtils.createExceptionMsg(
                            "数据解析异常", 202));
                }
                updateRsaKey(json);
                respStr = null;
                // 重试上一次请求
                retryLastRequest(msgId, logicData);
            } else {
                // The session is copied from the config into the logic data so the next
                // buildRequestConfig call sends it again. The global net error flag is cleared
                // because a usable reply arrived.
                if (logicData != null) {
                    logicData.setSessionId(requestConfig.getSessionId());
                    // 将网络的状态设置为成功
                    ResultCodeInstance.getInstance().setNetError(false);
                    ResultCodeInstance.getInstance().setNetErrorCode("");
                }
                respStr = innerData;
            }
        }
        return respStr;
    }

    /**
     * 解析和处理新业务流网络请求回来的数据
     * @param result
     * @param msgId
     * @return
     * @throws JSONException
     * @throws AppErrorException
     * @throws NetErrorException
     */
    private boolean unPackageRpcDataV2(Map<String, String> result, int msgId)
            throws JSONException, AppErrorException, NetErrorException {
        // A missing or unparsable code is logged and leaves -1, so the reply is not treated as
        // 1000 and continues down the success path.
        String codeStr = result.get("code");
        int code = -1;
        try {
            code = Integer.parseInt(codeStr);
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
        // The whole map's toString is used here only for the log line; the v2 reply has no single
        // body string.
        String innerData = result.toString();
        LogUtils.record(4, "phonecashiermsp",
                "LogicMessageHandlerAdapter.parseResponseRpcData", this.getClass()
                        .getSimpleName()
                        + " parseResponseData " + innerData);

        // 获取对应的requestConfig
        RequestConfig requestConfig = null;
        TradeLogicData logicData = TradeLogicManager.getInstance().getLogicData(msgId);
        if (logicData != null) {
            requestConfig = logicData.getRequestConfig();
            if (requestConfig != null) {
                // The v2 reply carries its fields flat in the map, and empty strings are treated
                // as absent.
                if (!TextUtils.isEmpty(result.get("session"))) {
                    requestConfig.setSessionId(result
                            .get("session"));
                }

                if (!TextUtils.isEmpty(result.get("uac"))) {
                    // A non-empty but non-numeric "uac" throws NumberFormatException here.
                    requestConfig.setmUac(Integer.parseInt(result
                            .get("uac")));
                    logicData.setmUac(Integer.parseInt(result
                            .get("uac")));

                } else {
                    requestConfig.setmUac(0);
                    logicData.setmUac(0);
                }

                if (!TextUtils.isEmpty(result.get("pkey"))) {
                    updateRsaKey(result);
                }

                if (!TextUtils.isEmpty(result.get("trade_no"))) {
                    logicData.setmTradeNo(result
                            .get("trade_no"));
                    LogUtils.record(4, "phonecashiermsp",
                            "LogicMessageHandlerAdapter.parseResponseRpcData", "params tradeno");
                }
                // Only v2 replies carry the user name and logo URL, and they are kept only when
                // non-empty.
                if (!TextUtils.isEmpty(result.get("uname"))) {
                    logicData.setUserName(result
                            .get("uname"));
                }
                if (!TextUtils.isEmpty(result.get("uurl"))) {
                    logicData.setUserLogoUrl(result
                            .get("uurl"));
                }
            }
        }

        // server透传回来的mspParam
        String ldcParam = result.get("mspParam");
        if (!TextUtils.isEmpty(ldcParam)) {
            updateMspParam(ldcParam);
        }

        // Unlike the v1 path, a reply for an unknown bizId is dropped quietly by returning false.
        // Only known logic data without a RequestConfig raises error code 4.
        if (requestConfig == null) {
            if (logicData != null) {
                String alertInfo = MspContextUtil.getContext().getString(
                        ResUtils.getStringId("mini_app_error"));
                AppErrorException exception = new AppErrorException(
                        ExceptionUtils.createExceptionMsg(alertInfo, 4));
                throw exception;
            } else {
                return false;
            }
        } else {
            // Here code 1000 demands a non-empty "pkey" (error 202 otherwise) before the key is
            // replaced and the request retried. The false result keeps execute from forwarding
            // this reply.
            if (code == 1000) {
                // rsa公钥不一致，需要重试
                if (TextUtils
                        .isEmpty(result.get("pkey"))) {
                    StatisticManager.putFieldError("de",
                            "get_rsa_key", "缺少RSA-KEY数据");
                    throw new AppErrorException(ExceptionUtils.createExceptionMsg(
                            "数据解析异常", 202));
                }
                updateRsaKey(result);
                // 重试上一次请求
                retryLastRequest(msgId, logicData);
                return false;
            } else {
                if (logicData != null) {
                    logicData.setSessionId(requestConfig.getSessionId());
                    // 将网络的状态设置为成功
                    ResultCodeInstance.getInstance().setNetError(false);
                    ResultCodeInstance.getInstance().setNetErrorCode("");
                }
                // Every successful v2 reply also records the current session id in the statistics
                // cache under slot -1.
                StatisticCache.putValue(-1, "KeySessionId",
                        requestConfig.getSessionId());
            }
        }
        // True tells case 1029 to go on to the synch check and dispatch the map.
        return true;
    }

    /**
     * Dispatches on msg.mWhat. Cases 2001, 2003 and 2004 set needUpdateMsg, which makes a null
     * msg.mObj fail with error 206 after the switch. Codes without a case are ignored.
     */
    @Override
    public void execute(MspMessage msg) throws JSONException, AppErrorException,
            NetErrorException, Exception {
        LogUtils.record(4, "phonecashiermsp",
                "LogicMessageHandlerAdapter.execute", this.getClass().getSimpleName()
                        + "exe msg,detail:" + msg.toString());
        boolean needUpdateMsg = false;
        TradeLogicManager tradeLogicManager = TradeLogicManager.getInstance();
        switch (msg.mWhat) {
            case 2001: {
                needUpdateMsg = true;
                // A fresh TradeLogicData is built each time, but it is stored only when none
                // exists for this bizId. A repeated 2001 therefore keeps the older entry and
                // discards these headers and the first-request flag.
                TradeLogicData tradeLogicData = new TradeLogicData();
                if (msg.mObj != null) {
                    String externalInfo = (String) msg.mObj;
                    //初始化会话
                    tradeLogicData.setLdcHeaders(ExternalinfoUtil.initLdcData(externalInfo));
                    tradeLogicData.setFirstRequest(true);
                    if (!tradeLogicManager.hasLogicData(msg.mBizId)) {
                        tradeLogicManager.addLogicData(msg.mBizId, tradeLogicData);
                    }
                    Trade trade = TradeManager.getInstance().getTradeByBizId(msg.mBizId);
                    // A trade marked for local rendering is never sent to the server; its form
                    // comes from the "render_data" extend param.
                    if (trade != null && trade.isRenderLocal()) {//本地解析form表单并展示
                        String renderData = trade.getExtendParams("render_data");//获取form表单信息
                        renderLocalForm(msg.mBizId, renderData);

                    } else {
                        // A first load sends the external info as data with no service name.
                        sendFlyBirdRequestData(msg.mWhat, externalInfo, null, msg.mBizId, true);
                    }
                }
                break;
            }
            case 2003: {
                needUpdateMsg = true;
                TradeLogicData tradeLogicData = tradeLogicManager.getLogicData(msg.mBizId);
                if (tradeLogicData != null) {
                    // Any later request on this trade is marked as not the first one.
                    tradeLogicData.setFirstRequest(false);

                    if (msg.mObj != null) {
                        //签约的继续接口字段
                        String[] continueSignData = (String[]) (String[]) msg.mObj;
                        if (continueSignData.length > 1) {
                            sendFlyBirdRequestData(msg.mWhat, continueSignData[0],
                                    continueSignData[1], msg.mBizId, false);
                        }
                    }
                }

                break;
            }
            // Reply to a v1 request; its body is the JSON string inside the map and is unpacked by
            // unPackageRpcData.
            case 1013: {
                Map<String, String> result = null;
                ResData responseData = (ResData) msg.mObj;
                result = responseData.toMapData();
                TradeLogicData tradeLogicData = TradeLogicManager.getInstance().getLogicData(
                        msg.mBizId);
                if (tradeLogicData != null) {
                    // The reply's mspParam replaces the per-trade headers before any error check,
                    // so the headers are kept even when the reply is rejected below.
                    if (result.get("mspParam") != null) {
                        tradeLogicData.setLdcHeaders(result.get("mspParam"));
                        LogUtils.record(4, "phonecashiermsp",
                                "LogicMessageHandlerAdapter.execute", "mspParam"
                                        + result.get("mspParam"));
                    }

                    if (result.get("resultStatus") != null) {
                        String resultStatus = result.get("resultStatus");
                        // A resultStatus of 1002 or 1003 is a gateway failure. It surfaces as
                        // error 303 with the gateway tip text, and the body is never parsed.
                        if (!TextUtils.isEmpty(resultStatus) && (resultStatus.equals("1002")
                                || resultStatus.equals("1003"))) {
                            int exid = ResUtils.getStringId("flybird_mobilegwerror_tips");
                            throw new AppErrorException(ExceptionUtils.createExceptionMsg(
                                    GlobalContext.getInstance().getContext().getString(exid),
                                    303));
                        }
                    }

                    String responseStr = unPackageRpcData(result, msg.mBizId);
                    // Null means a key refresh and retry is already under way, so this reply is
                    // not forwarded.
                    if (responseStr == null) {
                        break;
                    }
                    // An empty body, as opposed to null, counts as corrupt data and raises error
                    // 206.
                    if (TextUtils.isEmpty(responseStr)) {
                        throw new AppErrorException(ExceptionUtils.createExceptionMsg(
                                "数据解析异常", 206));
                    }
                    JSONObject responseJson = new JSONObject(responseStr);
                    // When the synch value marks a sync pay result to show, the reply is consumed
                    // here and no 2005 message goes out.
                    if (responseJson.has("synch")) {
                        int synch = responseJson.optInt("synch");
                        if (ResultCodeInstance.getInstance().isShowSyncPayResult(synch)) {
                            break;
                        }
                    }
                    // The body goes on as a type 16, 2005 message for the same bizId. The submit
                    // state is cleared before dispatch.
                    MspMessage message = new MspMessage();
                    message.mBizId = msg.mBizId;
                    message.mType = 16;
                    message.mWhat = 2005;
                    GlobalContext.getInstance().setIsSubmitState(false);
                    message.mObj = responseStr;
                    MsgSubject.getInstance().distributeMessage(message);

                }
                break;
            }
            // Same gating as 1013 for a v2 reply, but the whole map is forwarded as 2009 instead
            // of a body string.
            case 1029: {
                Map<String, String> result = null;
                ResData responseData = (ResData) msg.mObj;
                result = responseData.toMapData();
                TradeLogicData tradeLogicData = TradeLogicManager.getInstance().getLogicData(
                        msg.mBizId);
                if (tradeLogicData != null) {
                    if (result.get("mspParam") != null) {
                        tradeLogicData.setLdcHeaders(result.get("mspParam"));
                        LogUtils.record(4, "phonecashiermsp",
                                "LogicMessageHandlerAdapter.execute", "mspParam"
                                        + result.get("mspParam"));
                    }

                    if (result.get("resultStatus") != null) {
                        String resultStatus = result.get("resultStatus");
                        if (!TextUtils.isEmpty(resultStatus) && (resultStatus.equals("1002")
                                || resultStatus.equals("1003"))) {
                            int exid = ResUtils.getStringId("flybird_mobilegwerror_tips");
                            throw new AppErrorException(ExceptionUtils.createExceptionMsg(
                                    GlobalContext.getInstance().getContext().getString(exid),
                                    303));
                        }
                    }

                    boolean isDataDispatched = unPackageRpcDataV2(result, msg.mBizId);

                    // False covers both an unknown bizId and a retry under way; neither is
                    // forwarded.
                    if (!isDataDispatched)
                        break;

                    if (!TextUtils.isEmpty(result
                            .get("synch"))) {
                        // "synch" is a string in the v2 map, and a non-numeric value throws
                        // NumberFormatException here.
                        int synch = Integer.parseInt(result
                                .get("synch"));
                        if (ResultCodeInstance.getInstance().isShowSyncPayResult(synch)) {
                            break;
                        }
                    }

                    MspMessage message = new MspMessage();
                    message.mBizId = msg.mBizId;
                    message.mType = 16;
                    message.mWhat = 2009;
                    GlobalContext.getInstance().setIsSubmitState(false);
                    message.mObj = result;
                    MsgSubject.getInstance().distributeMessage(message);

                }
                break;
            }
            // Reply carrying raw bytes plus HTTP headers; its Msp-Param header replaces the
            // per-trade headers.
            case 2004: {
                needUpdateMsg = true;
                ResData resData = (ResData) msg.mObj;
                TradeLogicData tradeLogicData = TradeLogicManager.getInstance().getLogicData(
                        msg.mBizId);
                if (tradeLogicData != null) {
                    tradeLogicData.setLdcHeaders(resData.getHeader("Msp-Param"));

                    RequestConfig requestConfig = tradeLogicData.getRequestConfig();
                    String isGzip = resData.getHeader("msp-gzip");
                    // Boolean.valueOf is true only for "true" in any case, so a missing or other
                    // msp-gzip header gives false.
                    requestConfig.setmResponseHeaderGzipFlag(Boolean.valueOf(isGzip));

                    String responseStr = null;
                    // The config's wire format picks the decorator chain. The result is empty
                    // after a PublicKeyException, which skips the dispatch below.
                    if (requestConfig.isBytes())
                        responseStr = unPackBytesData(msg.mBizId, resData.toBytesData());
                    else
                        responseStr = unPackDynamicHostData(msg.mBizId, resData.toBytesData());

                    if (!TextUtils.isEmpty(responseStr)) {
                        JSONObject responseJson = new JSONObject(responseStr);

                        // Logs the decoded response together with the raw ResData for network
                        // tracing.
                        NetParamLogUtil.httpResLogPrint(responseJson, resData);

                        if (responseJson.has("synch")) {
                            int synch = responseJson.optInt("synch");
                            if (ResultCodeInstance.getInstance().isShowSyncPayResult(synch)) {
                                break;
                            }
                        }

                        MspMessage message = new MspMessage();
                        message.mBizId = msg.mBizId;
                        message.mType = 16;
                        message.mWhat = 2005;
                        GlobalContext.getInstance().setIsSubmitState(false);
                        message.mObj = responseStr;
                        MsgSubject.getInstance().distributeMessage(message);
                    }
                }
                break;
            }
            // These two codes are only re-tagged as type 14 and re-dispatched; the same message
            // object is reused.
            case 2006:
            case 2007: {
                msg.mType = 14;
                MsgSubject.getInstance().distributeMessage(msg);
                break;
            }
        }
        // 不允许有空的
        if (needUpdateMsg && msg.mObj == null) {
            throw new AppErrorException(ExceptionUtils.createExceptionMsg(206));
        }
    }

    /**
     * Serializes a request in the config's format. The checks run in a fixed order, so a config
     * that reports several formats gets the first match: pbv2/pbv3, then pbv2ForSdk, pbV1, bytes,
     * dynamicHost. It returns null when none matches.
     */
    private Object packageRequestData(int type, String data, String service, int msgId,
                                      RequestConfig config)
            throws JSONException {
        Object bytes = null;
        if (config.isPbv2() || config.isPbv3()) {

            bytes = LogicPackUtils.packagePbv2Data(type, data, msgId, config);

        } else if (config.isPbv2ForSdk()) {
            bytes = LogicPackUtils.packagePbv2DataForSdk(type, data, msgId, config);
        } else if (config.isPbV1()) {
            bytes = LogicPackUtils.packagePbv1Data(type, data, msgId, config);
        } else if (config.isBytes()) {
            bytes = LogicPackUtils.packageBytesData(type, data, service, msgId, config);
        } else if (config.isDynamicHost()){
            bytes = LogicPackUtils.packageDynamicHostData(type, data, service, msgId, config);
        }
        return bytes;
    }

    /**
     * Builds a type 12 message whose mWhat tells the transport which format mObj holds: 1010 for
     * pbV1, 1028 for pbv2, pbv3 or pbv2ForSdk, and 2002 for everything else.
     */
    private void sendFlyBirdRequestData(int type, String data, String service, int msgId,
                                        boolean isFirstLoad) throws JSONException {
        MspMessage msg = new MspMessage();
        msg.mBizId = msgId;
        msg.mType = 12;

        RequestConfig config = buildRequestConfig(data, service, msgId, isFirstLoad);

        msg.mObj = packageRequestData(type, data, service, msgId, config);
        if (config.isPbV1()) {
            msg.mWhat = 1010;
        } else if (config.isPbv2() || config.isPbv3() || config.isPbv2ForSdk()) {
            msg.mWhat = 1028;
        } else {
            msg.mWhat = 2002;
        }

        MsgSubject.getInstance().distributeMessage(msg);
    }

    /**
     * The bytes are decoded with the platform default charset and parsed as JSON. They then pass
     * through the public-key layer wrapped around the dynamic-host envelope layer.
     */
    private String unPackDynamicHostData(int msgId, byte[] data) throws Exception {
        LogUtils.record(2, "",
                "LogicMessageHandlerAdapter::unPackDynamicHostData", "start");
        // 获取对应的requestConfig
        RequestConfig requestConfig = null;
        TradeLogicData tradeLogicData = TradeLogicManager.getInstance().getLogicData(msgId);
        if (tradeLogicData != null) {
            requestConfig = tradeLogicData.getRequestConfig();
        }
        // 装饰模式
        String dataStr = new String(data);
        JSONObject json = new JSONObject(dataStr);

        BaseDecorator envelopdecorator = new DynamicHostEnvelopDecorator();
        BaseDecorator publickeyDecorator = new PublicKeyDecorator(envelopdecorator);
        // Only the outermost decorator is given the config.
        publickeyDecorator.setRequestConfig(requestConfig);
        try {
            String result = (String) publickeyDecorator.undo(json);
            // After undo, gzip support, session, uac and trade number are copied from the config
            // into the logic data for the next request. The net error flag is cleared.
            if (tradeLogicData != null) {
                tradeLogicData.setIsSupportGzip(requestConfig.isSupportGzip());

                tradeLogicData.setSessionId(requestConfig.getSessionId());
                tradeLogicData.setmUac(requestConfig.getmUac());
                tradeLogicData.setmTradeNo(requestConfig.getmTradeNo());

                // 将网络的状态设置为成功
                ResultCodeInstance.getInstance().setNetError(false);
                ResultCodeInstance.getInstance().setNetErrorCode("");
            }
            return result;
        } catch (PublicKeyException e) {
            // A key mismatch triggers a retry, and the empty string return tells case 2004 there
            // is nothing to forward.
            retryLastRequest(msgId, tradeLogicData);
        }
        return "";
    }

    /**
     * Undoes three layers from the outside in: envelope, public key, then bytes decryption. The
     * same write-back and retry rules apply as for dynamic-host data.
     */
    private String unPackBytesData(int msgId, byte[] bytes) throws Exception {
        LogUtils.record(2, "", "LogicMessageHandlerAdapter::unPackBytesData",
                "start");
        // 获取对应的requestConfig
        RequestConfig requestConfig = null;
        TradeLogicData tradeLogicData = TradeLogicManager.getInstance().getLogicData(msgId);
        if (tradeLogicData != null) {
            requestConfig = tradeLogicData.getRequestConfig();
        }
        // 装饰模式
        BaseDecorator datadecorator = new BytesEncryptDecorator();
        BaseDecorator publickeyDecorator = new PublicKeyDecorator(datadecorator);
        BaseDecorator envelopdecorator = new BytesEnvelopDecorator(publickeyDecorator);
        envelopdecorator.setRequestConfig(requestConfig);
        try {
            String result = (String) envelopdecorator.undo(bytes);

            if (tradeLogicData != null) {
                tradeLogicData.setIsSupportGzip(requestConfig.isSupportGzip());

                tradeLogicData.setSessionId(requestConfig.getSessionId());
                tradeLogicData.setmUac(requestConfig.getmUac());
                tradeLogicData.setmTradeNo(requestConfig.getmTradeNo());

                // 将网络的状态设置为成功
                ResultCodeInstance.getInstance().setNetError(false);
                ResultCodeInstance.getInstance().setNetErrorCode("");
            }
            return result;
        } catch (PublicKeyException e) {
            retryLastRequest(msgId, tradeLogicData);
        }
        return "";
    }

    /**
     * 更新rsa
     * @param jsonObject 请求数据
     * @throws AppErrorException 没有rsa公钥的异常
     */
    private void updateRsaKey(JSONObject jsonObject) throws AppErrorException {
        String rsa = "";
        if (jsonObject.has("public_key")) {
            rsa = jsonObject.optString("public_key");
        } else {
            rsa = jsonObject.optString("pkey");
        }
        if (TextUtils.isEmpty(rsa)) {
            throw new AppErrorException(ExceptionUtils.createExceptionMsg(
                    "数据解析异常", 203));
        } else {
            GlobalContext.getInstance().getConfig().setRsaPublicKey(rsa);
        }
    }

    /**
     * 更新rsa
     * @param jsonObject 请求数据
     * @throws AppErrorException 没有rsa公钥的异常
     */
    private void updateRsaKey(Map<String, String> jsonObject) throws AppErrorException {
        String rsa = "";
        rsa = jsonObject.get("pkey");
        if (TextUtils.isEmpty(rsa)) {
            throw new AppErrorException(ExceptionUtils.createExceptionMsg(
                    "数据解析异常", 203));
        } else {
            GlobalContext.getInstance().getConfig().setRsaPublicKey(rsa);
        }
    }

    /**
     * 如果ldcparam有值，更新最后一次的ldcparam
     * @param ldcParam
     */
    private void updateMspParam(String ldcParam) {
        if (!TextUtils.isEmpty(ldcParam)) {
            GlobalContext.getInstance().getConfig().updateLastMspParams(ldcParam);
        }
    }

    /**
     * 构造一个requestConfig实例
     * @param data
     * @param service
     * @param msgId
     * @param isFirstLoad
     * @return
     */
    private RequestConfig buildRequestConfig(String data, String service, int msgId,
                                             boolean isFirstLoad) {
        RequestConfig config = new RequestConfig(data, service, msgId, isFirstLoad);
        TradeLogicData tradeLogicData = TradeLogicManager.getInstance().getLogicData(msgId);
        if (tradeLogicData != null) {
            config.setHasTryLogin(tradeLogicData.hasTryLogin());
            config.setSessionId(tradeLogicData.getSessionId());
            config.isSupportGzip(tradeLogicData.isIsSupportGzip());
            config.setmUac(tradeLogicData.getmUac());
        }
        Trade trade = TradeManager.getInstance().getTradeByBizId(msgId);
        if (trade != null) {
            config.setExtendParamsMap(trade.getExtendParams());
        }

        return config;
    }

    /**
     * rsa密钥更新之后重试
     * @param msgId
     * @param tradeLogicData
     */
    private void retryLastRequest(int msgId, TradeLogicData tradeLogicData) {
        if (tradeLogicData.getRetryTimes() < 3) {
            MspMessage msg = new MspMessage();
            msg.mBizId = msgId;
            msg.mType = 11;
            msg.mWhat = 1002;
            tradeLogicData.updateRetryTimes();
            MsgSubject.getInstance().distributeMessage(msg);
        }
    }

    /**
     * 解析服务器成功和渲染数据，本地渲染签约form表单
     * @param msgId
     */
    @SuppressWarnings("static-access")
    private void renderLocalForm(int msgId, String result) {
        MspMessage msg = new MspMessage();
        msg.mBizId = msgId;
        msg.mType = 16;
        msg.mWhat = 2005;
        String localRender = null;
        try {
            Context context = PhonecashierMspEngine.getMspUtils().getContext();
            Trade trade = TradeManager.getInstance().getTradeByBizId(msg.mBizId);
            OfflineRenderLogic offRenderLogic = new OfflineRenderLogic();
            localRender = offRenderLogic.analysisRenderInfo(context,
                    trade.getExtendParams(), result);
        } catch (Throwable e) {
            StatisticManager.putFieldError("offline", "RenderLocalFormEx", e);
        }

        msg.mObj = localRender;
        GlobalContext.getInstance().setIsSubmitState(false);
        MsgSubject.getInstance().distributeMessage(msg);
    }

}
