/*
 * Wraps the createAddress reply. getData returns the typed data, whose addressId is the new
 * address, or null before setData is called.
 */
package com.tmall.wireless.address.network.create;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 创建地址 返回参数
 */
public class ComTaobaoMtopDeliverCreateAddressResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverCreateAddressResponseData data;


    @Override
    public ComTaobaoMtopDeliverCreateAddressResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopDeliverCreateAddressResponseData data) {
        this.data = data;
    }
}
