/*
 * Holds the parameters for the completeTown call, which adds a town-level division code to an
 * existing address together with its county code and detail text. Four uppercase fields preset the
 * API name, version 1.0 and two true flags on each instance. The four business fields start as
 * null until a caller sets them. Nothing here validates or links them, so it is up to the caller
 * to fill a consistent set.
 */
package com.tmall.wireless.address.network.completetown;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 完善县下镇街道信息 请求参数
 */
public class ComTaobaoMtopDeliverCompleteTownRequest implements IMTOPDataObject {

    /**
     * These are instance fields, not static constants, so calling setAPI_NAME or setVERSION on one
     * request leaves every other instance with these defaults.
     */
    private String API_NAME = "com.taobao.mtop.deliver.completeTown";
    private String VERSION = "1.0";
    /**
     * Both flags are true for each address-changing request in this package; only the division
     * lookup sets them to false.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * 地址Id
     */
    private String deliverId = null;

    /**
     * 镇街道行政区划code
     */
    private String townDivisionCode = null;

    /**
     * 县级行政区划code
     */
    private String divisionCode = null;

    /**
     * 详细地址
     */
    private String addressDetail = null;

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

    public String getDeliverId() {
        return deliverId;
    }

    /**
     * The address id is a String here, while the delete request stores it as a long that defaults
     * to 0.
     */
    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getTownDivisionCode() {
        return townDivisionCode;
    }

    /**
     * The class does not check that this town code belongs to the county in divisionCode; both are
     * stored as given.
     */
    public void setTownDivisionCode(String townDivisionCode) {
        this.townDivisionCode = townDivisionCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    /**
     * This holds the county-level code, and a null value is kept rather than rejected.
     */
    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }


}
