/*
 * Carries the deleteAddress call's parameters: an address id and an address type. Both are long
 * primitives that default to 0 rather than null, so getDeliverId returns 0 when no id was set, and
 * that cannot be told apart from a real zero here. The API name, version 2.0 and both true flags
 * are preset on each instance.
 */
package com.tmall.wireless.address.network.delete;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除地址 请求参数
 */
public class ComTaobaoMtopDeliverDeleteAddressRequest implements IMTOPDataObject {

    private String API_NAME = "com.taobao.mtop.deliver.deleteAddress";
    private String VERSION = "2.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * 地址Id
     */
    private long deliverId = 0;

    /**
     * 地址类型
     */
    private long addressType = 0;

    /**
     * 外网api名
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /**
     * 外网api版本号
     */
    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * 是否需要加密
     */
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * 是否需要登录授权
     */
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getDeliverId() {
        return deliverId;
    }

    /**
     * Unlike the edit and completeTown requests, the id is a long here.
     */
    public void setDeliverId(long deliverId) {
        this.deliverId = deliverId;
    }

    public long getAddressType() {
        return addressType;
    }

    /**
     * This class defines no allowed values for addressType; any long is stored.
     */
    public void setAddressType(long addressType) {
        this.addressType = addressType;
    }

}
