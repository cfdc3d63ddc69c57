/*
 * Converts an MTOP response into a Result carrying the response's code and message. On API success
 * the model is the data JSON parsed into outDoClass, or the raw JSON string when no class is set.
 * A null response or a parse exception gives success false with ERR_SERVER_EXCEPTION.
 * DdtListResponseHelper overrides doParser to build a PageData model instead.
 */
package com.taobao.ecoupon.network.response;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

public class DdtResponseHelper {
    protected Class<?> outDoClass;

    public DdtResponseHelper(Class<?> outClass) {
        this.outDoClass = outClass;
    }

    public Class<?> getOutClass() {
        return this.outDoClass;
    }

    public void setOutClass(Class<?> outDOClass) {
        this.outDoClass = outDOClass;
    }

    public Result<Object> doParser(MtopResponse response) {
        Result<Object> result = new Result();
        result.setSuccess(false);
        if (response == null) {
            result.setErrCode("ERR_SERVER_EXCEPTION");
            result.setErrInfo("网络连接失败，请稍候再试");
        } else {
            result.setErrCode(response.getRetCode());
            result.setErrInfo(response.getRetMsg());
            if (response.isApiSuccess()) {
                result.setSuccess(true);
                try {
                    // When there is no data object, dataStr stays empty, and that empty string is
                    // what gets parsed, or returned as the model when outDoClass is null.
                    String dataStr = "";
                    if (response.getDataJsonObject() != null) {
                        dataStr = response.getDataJsonObject().toString();
                    }
                    Object dataObj = dataStr;
                    if (this.outDoClass != null) {
                        dataObj = JSON.parseObject(dataStr, this.outDoClass);
                    }
                    result.setModel(dataObj);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    result.setErrCode("ERR_SERVER_EXCEPTION");
                    result.setErrInfo("系统错误，请稍候再试。");
                }
            }
        }
        return result;
    }
}
