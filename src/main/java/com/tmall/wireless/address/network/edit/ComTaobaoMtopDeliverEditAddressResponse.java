/*
 * Wraps the editAddress reply. Its data type declares no fields, so getData returns only an empty
 * object or null.
 */
package com.tmall.wireless.address.network.edit;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 编辑地址 返回参数
 */
public class ComTaobaoMtopDeliverEditAddressResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverEditAddressResponseData data;


    @Override
    public ComTaobaoMtopDeliverEditAddressResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopDeliverEditAddressResponseData data) {
        this.data = data;
    }
}
