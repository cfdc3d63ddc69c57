/*
 * Wraps one AddressInfo as a list component typed COMMON_ADDR and adds a mutable selection flag
 * that starts false. Default status and address text are read from the wrapped AddressInfo.
 * Subclasses reach that AddressInfo through the protected field.
 */
package com.tmall.wireless.address.v2.base.component;

import com.tmall.wireless.address.bean.AddressInfo;

public class CommonAddrComponent extends Component {

    protected AddressInfo addressInfo;

    private boolean isSelected = false;

    public CommonAddrComponent(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }


    @Override
    public ComponentType getType() {
        return ComponentType.COMMON_ADDR;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public boolean isDefault() {
        return addressInfo.isDefault();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Subclasses build on this text, so the empty-string fallback carries through to them.
     */
    public String getFullAddress() {
        return addressInfo == null ? "" : addressInfo.fullAddress();
    }
}
