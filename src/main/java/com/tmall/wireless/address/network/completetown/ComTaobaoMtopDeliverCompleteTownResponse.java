/*
 * Wraps the completeTown reply. getData narrows BaseOutDo's data to the completeTown data type and
 * returns null until setData stores an object.
 */
package com.tmall.wireless.address.network.completetown;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 完善县下镇街道信息 返回参数
 */
public class ComTaobaoMtopDeliverCompleteTownResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverCompleteTownResponseData data;


    @Override
    public ComTaobaoMtopDeliverCompleteTownResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopDeliverCompleteTownResponseData data) {
        this.data = data;
    }
}
