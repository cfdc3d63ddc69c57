/*
 * Models the request for the province MTOP call, version "2.0". Unlike the two address requests,
 * which default both flags to true, this one defaults the ecode and session flags to false. It has
 * no business parameters, only the metadata fields and their accessors.
 */
package com.tmall.wireless.address.network.province;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetProvinceRequest implements IMTOPDataObject {

    private String API_NAME = "com.taobao.mtop.deliver.getProvince";

    private String VERSION = "2.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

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
}
