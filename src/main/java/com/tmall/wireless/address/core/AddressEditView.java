/*
 * Adds to the base view the address being edited and the hook that receives the finished address.
 */
package com.tmall.wireless.address.core;

import com.tmall.wireless.address.bean.AddressInfo;

public interface AddressEditView extends BaseAddressView {

    /**
     * return address
     * @return address
     */
    AddressInfo editingAddress();

    void finishEdit(AddressInfo addressInfo);
}
