/*
 * Data object for an mtop response, marked by IMTOPDataObject, that carries one string, result,
 * through a plain getter and setter.
 */
package com.tmall.wireless.address.network.completetown;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 完善县下镇街道信息 返回参数
 */
public class ComTaobaoMtopDeliverCompleteTownResponseData implements IMTOPDataObject {

    /**
     * 匹配到的镇街道行政区划code
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
