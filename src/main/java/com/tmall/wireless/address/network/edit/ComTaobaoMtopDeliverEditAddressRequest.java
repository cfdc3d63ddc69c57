/*
 * Carries the editAddress call's parameters: the id of the address to change, plus the same
 * recipient, mobile, postcode, county code, town code and detail fields as the create request. All
 * of them are strings defaulting to null. The API name, version 2.0 and both true flags are preset
 * on each instance. Nothing here tracks which fields were set, so an unset field simply stays null
 * alongside the ones that were filled.
 */
package com.tmall.wireless.address.network.edit;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 编辑地址 请求参数
 */
public class ComTaobaoMtopDeliverEditAddressRequest implements IMTOPDataObject {

    /**
     * These values belong to each instance, so the setters change only this object and leave other
     * requests with these defaults.
     */
    private String API_NAME = "com.taobao.mtop.deliver.editAddress";
    private String VERSION = "2.0";
    /**
     * Both flags are true, as in the create, delete and completeTown requests; only the division
     * lookup sets them to false.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * 邮编
     */
    private String post = null;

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
     * 收件人姓名
     */
    private String fullName = null;

    /**
     * 地址详情
     */
    private String addressDetail = null;

    /**
     * 手机号码
     */
    private String mobile = null;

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

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getDeliverId() {
        return deliverId;
    }

    /**
     * The id is a String here, matching the completeTown request, while the delete request takes a
     * long that defaults to 0.
     */
    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public String getTownDivisionCode() {
        return townDivisionCode;
    }

    /**
     * The town code is stored independently of divisionCode; the class does not check that the
     * town lies within that county.
     */
    public void setTownDivisionCode(String townDivisionCode) {
        this.townDivisionCode = townDivisionCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The mobile number is stored exactly as given, with no length or digit check.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


}
