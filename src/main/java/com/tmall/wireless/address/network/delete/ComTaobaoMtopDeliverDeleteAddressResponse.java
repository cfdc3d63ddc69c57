/*
 * Wraps the deleteAddress reply. Its data type declares no fields, so getData yields either null
 * or an empty object.
 */
package com.tmall.wireless.address.network.delete;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 删除地址 返回参数
 */
public class ComTaobaoMtopDeliverDeleteAddressResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverDeleteAddressResponseData data;


    @Override
    public ComTaobaoMtopDeliverDeleteAddressResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopDeliverDeleteAddressResponseData data) {
        this.data = data;
    }
}
