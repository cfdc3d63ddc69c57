package com.tmall.wireless.address.network.create;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 创建地址 返回参数
 */
public class ComTaobaoMtopDeliverCreateAddressResponseData implements IMTOPDataObject {

    /**
     * 添加成功后新地址id
     */
    public long addressId;
}
