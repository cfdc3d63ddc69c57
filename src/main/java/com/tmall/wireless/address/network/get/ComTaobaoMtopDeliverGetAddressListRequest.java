/*
 * Models the request for the address-list MTOP call, version "2.0", with the ecode and session
 * flags on. Besides the API metadata it carries two parameters, sortType and addrOption, each read
 * and written through plain accessors. addrOption takes one of the two constants declared here and
 * starts at the receiver-only option.
 */
package com.tmall.wireless.address.network.get;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListRequest implements IMTOPDataObject {

    /**
     * addrOption is a long, so these int constants widen when assigned to it.
     */
    public final static int ADDR_OPTION_ONLY_RECEIVER = 0;//仅返回收货地址
    public final static int ADDR_OPTION_WITH_STATION = 1;//同时返回驿站

    private String API_NAME = "com.taobao.mtop.deliver.getAddressList";

    private String VERSION = "2.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Starts at 0; this class defines no other sort values.
     */
    private long sortType = 0;

    private long addrOption = ADDR_OPTION_ONLY_RECEIVER;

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

    public long getSortType() {
        return sortType;
    }

    public void setSortType(long sortType) {
        this.sortType = sortType;
    }

    public long getAddrOption() {
        return addrOption;
    }

    public void setAddrOption(long addrOption) {
        this.addrOption = addrOption;
    }

}
