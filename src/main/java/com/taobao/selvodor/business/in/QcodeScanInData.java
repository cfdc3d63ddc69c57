/*
 * Holds the scan input as public fields; each setter stores its value as given and checks nothing.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 扫码解析的请求参数：二维码地址(url)、条码(barCode)或药品码(code)，barCodeType为码的类型
 */
public class QcodeScanInData extends DianApiInData {
    public String url;
    public String barCode;
    /**
     * Plain int, so it stays 0 when setBarCodeType is never called.
     */
    public int barCodeType;
    public String code;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBarCodeType(int barCodeType) {
        this.barCodeType = barCodeType;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
