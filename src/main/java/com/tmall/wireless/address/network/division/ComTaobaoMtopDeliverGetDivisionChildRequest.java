/*
 * Carries the single parameter of the getDivisionChild lookup: the parent division code whose
 * children are wanted. It presets version 2.0 and sets both flags to false. It is the only request
 * in this package that does so, which means the lookup needs neither encryption nor login.
 */
package com.tmall.wireless.address.network.division;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取子行政区划信息 请求参数
 */
public class ComTaobaoMtopDeliverGetDivisionChildRequest implements IMTOPDataObject {

    private String API_NAME = "com.taobao.mtop.deliver.getDivisionChild";
    private String VERSION = "2.0";
    /**
     * Both flags are false here, in contrast with the four address-changing requests.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * 父地址行政区划code
     */
    private String divisionCode = null;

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

    public String getDivisionCode() {
        return divisionCode;
    }

    /**
     * A null code is stored as is; this class substitutes no default parent.
     */
    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

}
