package com.tmall.wireless.address.network.edit;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 编辑地址 返回参数
 */
public class ComTaobaoMtopDeliverEditAddressResponseData implements IMTOPDataObject {

}
