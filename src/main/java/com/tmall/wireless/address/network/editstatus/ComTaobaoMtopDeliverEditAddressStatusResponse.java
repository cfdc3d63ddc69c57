/*
 * Wraps the edit-status reply: the MTOP base output keeps the payload passed to setData and
 * returns it through a getData override narrowed to the edit-status data type.
 */
package com.tmall.wireless.address.network.editstatus;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressStatusResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverEditAddressStatusResponseData data;

    @Override
    public ComTaobaoMtopDeliverEditAddressStatusResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoMtopDeliverEditAddressStatusResponseData data) {
        this.data = data;
    }
}
