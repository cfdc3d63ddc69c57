/*
 * Payload of the address-list reply, exposing the returned AddressInfo entries as a public list
 * with no accessors.
 */
package com.tmall.wireless.address.network.get;

import com.tmall.wireless.address.bean.AddressInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListResponseData implements IMTOPDataObject {
    public List<AddressInfo> addressList;
}
