/*
 * Carries only the page number, and as a string, so the caller converts a numeric page before
 * setting it.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 收货地址列表的请求参数；shopId、userId 放在 data params 里
 */
public class UserAddressInData extends DianApiInData {
    public String pagenum;

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }
}
