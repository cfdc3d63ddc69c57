package com.tmall.wireless.address.network.delete;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除地址 返回参数
 */
public class ComTaobaoMtopDeliverDeleteAddressResponseData implements IMTOPDataObject {

}
