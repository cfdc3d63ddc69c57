package com.taobao.selvodor.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 我的tab返回参数
 * 
 */
public class MyInfoOutData implements Serializable,IMTOPDataObject{
    /**
     * Keep this value when fields change, so that serialized copies still load.
     */
    private static final long serialVersionUID = -8343037294613048494L;

    /* 版权信息 */
    private Copywright copyright;
    /**
     * The coupon and protocol values must themselves be serializable for a filled object to
     * serialize.
     */
    private Coupon coupon;
    private Protocol protocol;

    public Copywright getCopyright() {
        return copyright;
    }

    public void setCopyright(Copywright copyright) {
        this.copyright = copyright;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
