/*
 * Wraps the getDivisionChild reply. getData returns the typed data, whose childDivision list holds
 * the Division entries under the requested parent.
 */
package com.tmall.wireless.address.network.division;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 获取子行政区划信息 返回参数
 */
public class ComTaobaoMtopDeliverGetDivisionChildResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverGetDivisionChildResponseData data;


    @Override
    public ComTaobaoMtopDeliverGetDivisionChildResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopDeliverGetDivisionChildResponseData data) {
        this.data = data;
    }
}
