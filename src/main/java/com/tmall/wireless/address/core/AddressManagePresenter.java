/*
 * Keeps the address list for a management screen, filled from the list the view supplies or else
 * fetched over the network, and pushes every change back through view.update. One shared
 * AddressActionListener receives every reply: onSuccess branches on the request type, and both
 * error paths end in handleError. setDefault and delete store the chosen row in editingAddress
 * before sending a request, and the callback acts on whatever row that field holds when the reply
 * arrives. The changed flag records any successful edit, so callers can ask whether anything was
 * modified.
 */
package com.tmall.wireless.address.core;

import com.tmall.wireless.address.AddressSdk;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.network.AddressActionListener;
import com.tmall.wireless.address.network.AddressBiz;
import com.tmall.wireless.address.network.get.ComTaobaoMtopDeliverGetAddressListResponseData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AddressManagePresenter {
    private AddressManageView view;
    private boolean changed;
    private AddressInfo defaultAddress;
    private AddressInfo editingAddress;
    private List<AddressInfo> addressList;
    private AddressActionListener callback = new AddressActionListener() {
        @Override
        public void preRequest() {
            // The loading indicator is shown before each request; viewAlive hides it again when a
            // reply comes back to a live view.
            view.loading("请稍候……");
        }

        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object tag) {
            handleError(requestType, mtopResponse);
        }

        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo response, Object tag) {
            // viewAlive also hides the loading indicator, so this one check both skips updates to
            // a view that is gone and ends the wait state.
            if (!viewAlive()) {
                return;
            }

            switch (requestType) {
                // address list loaded
                case 16: {
                    ComTaobaoMtopDeliverGetAddressListResponseData data = (ComTaobaoMtopDeliverGetAddressListResponseData) response.getData();
                    set(data.addressList);
                }
                break;

                // address deleted
                case 48: {
                    // When the deleted row is the known default, or no default is known, the whole
                    // list is fetched again; otherwise only the deleted row is removed locally.
                    if (defaultAddress == null || defaultAddress.deliverId == editingAddress.deliverId) {
                        queryAddress();
                    } else {
                        addressList.remove(editingAddress);
                    }

                    changed = true;
                    updateView();
                }
                break;

                // default address changed
                case 80: {
                    // changeDefault applies the new default to the rows already held, so the list
                    // is not fetched again.
                    changeDefault();
                    changed = true;
                }
                break;
            }
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object tag) {
            handleError(requestType, mtopResponse);
        }
    };

    public AddressManagePresenter(AddressManageView view) {
        AddressSdk.checkInit();
        this.view = view;

        // A list the view already holds avoids a network round trip; only a null result triggers a
        // fetch.
        boolean hasAddress = view.addressList() != null;
        if (hasAddress) {
            set(view.addressList());
        } else {
            queryAddress();
        }
    }

    /**
     * The list is kept by reference, so the station entries that filterAgency removes are also
     * removed from the list passed in.
     */
    private void set(List<AddressInfo> addressList) {
        if (addressList == null) {
            this.addressList = new ArrayList<>();
        } else {
            this.addressList = addressList;
        }

        // Stations are filtered out before the default is searched for, so a station can never
        // become defaultAddress.
        filterAgency();
        findDefault();
        updateView();
    }

    private void filterAgency() {
        Iterator<AddressInfo> iterator = addressList.iterator();
        while (iterator.hasNext()) {
            AddressInfo info = iterator.next();
            if (info.isStation()) iterator.remove();
        }
    }

    private void findDefault() {
        // There is no break, so if several rows are flagged as default the last one wins; if none
        // is flagged, the earlier defaultAddress is left in place.
        for (AddressInfo info : addressList) {
            if (info.isDefault()) defaultAddress = info;
        }
    }

    private void updateView() {
        view.update(addressList);
    }

    private void queryAddress() {
        AddressBiz.getAddressList(callback);
    }

    /**
     * The position must be a valid index into addressList, or get throws before any request is
     * sent.
     */
    public void setDefault(int position) {
        editingAddress = addressList.get(position);
        AddressBiz.editStatus(editingAddress.deliverId, callback);
    }

    public void delete(int position) {
        editingAddress = addressList.get(position);
        AddressBiz.deleteAddress(editingAddress, callback);
    }

    /**
     * Replaces the row with the same deliverId, or appends it when none matches; a null argument
     * changes nothing. Only the replace branch can set defaultAddress.
     */
    public void update(AddressInfo address) {
        if (address != null) {
            if (addressList == null) addressList = new ArrayList<>();
            int index = indexOf(addressList, address);
            if (index != -1) {
                addressList.set(index, address);

                if (address.isDefault()) {
                    defaultAddress = address;
                }
            } else {
                addressList.add(address);
            }

            changed = true;
            updateView();
        }
    }

    /**
     * Returns the first row whose deliverId matches, or -1 for a null or empty list.
     */
    private int indexOf(List<AddressInfo> list, AddressInfo object) {
        if (list == null || list.size() == 0) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).deliverId == object.deliverId) {
                return i;
            }
        }

        return -1;
    }

    public boolean changed() {
        return changed;
    }

    /**
     * The old flag is cleared before the new one is set, so when both fields refer to the same row
     * it still ends flagged as default.
     */
    private void changeDefault() {
        if (defaultAddress != null) {
            defaultAddress.setDefault(false);
        }

        if (editingAddress != null) {
            editingAddress.setDefault(true);
            defaultAddress = editingAddress;
        }

        updateView();
    }

    private boolean viewAlive() {
        if (view.alive()) {
            view.dismissLoading();
            return true;
        }
        return false;
    }

    private void handleError(int requestType, MtopResponse mtopResponse) {
        if (!viewAlive()) {
            return;
        }

        view.toast(mtopResponse.getRetMsg());

        // A failed default change redraws the current list so the screen falls back to the flags
        // the presenter holds; other failures only show the toast.
        switch (requestType) {
            case 80: {
                view.update(addressList);
            } break;
        }

        // Every failure is also passed to the view as a log event, together with the request type
        // and the full response.
        String log = String.format("Error: requestType = %d, mtop response = %s", requestType, mtopResponse);
        view.notifyEvent(BaseAddressView.EVENT_WRITE_LOG, log, null);
    }
}
