/*
 * Models the request for the edit-address-status MTOP call as a data object. The API name, version
 * "*", and the two flags asking for ecode and a session are fields with defaults. deliverId is the
 * only business parameter. Every field has a plain getter and setter, so deliverId is set on the
 * object before it is sent.
 */
package com.tmall.wireless.address.network.editstatus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressStatusRequest implements IMTOPDataObject {

    private String API_NAME = "com.taobao.mtop.deliver.editAddressStatus";

    private String VERSION = "*";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Stays 0 until setDeliverId is called.
     */
    private long deliverId = 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(long deliverId) {
        this.deliverId = deliverId;
    }
}
