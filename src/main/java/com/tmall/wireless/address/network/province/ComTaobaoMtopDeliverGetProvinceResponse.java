/*
 * Wraps the province reply: the MTOP base output keeps the payload passed to setData and returns
 * it through a getData override narrowed to the province data type.
 */
package com.tmall.wireless.address.network.province;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetProvinceResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverGetProvinceResponseData data;

    @Override
    public ComTaobaoMtopDeliverGetProvinceResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopDeliverGetProvinceResponseData response) {
        this.data = response;
    }

}
