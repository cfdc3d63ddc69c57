/*
 * Carries the address-list reply. getData returns the stored payload typed only as Object, so a
 * cast to the response data type is needed to reach addressList.
 */
package com.tmall.wireless.address.network.get;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetAddressListResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverGetAddressListResponseData data;

    public void setData(ComTaobaoMtopDeliverGetAddressListResponseData data) {
        this.data = data;
    }

    @Override
    public Object getData() {
        return data;
    }
}
