/*
 * Screen contract for address management: renders the list and may supply an already loaded one.
 */
package com.tmall.wireless.address.core;

import com.tmall.wireless.address.bean.AddressInfo;

import java.util.List;

public interface AddressManageView extends BaseAddressView {
    void update(List<AddressInfo> addresses);

    List<AddressInfo> addressList();
}
