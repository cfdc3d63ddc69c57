/*
 * Input for a QR-code parse request, kept in private fields with getter and setter pairs. It holds
 * the code content, the code value, a source, and longitude and latitude as strings. Every field
 * starts null except from, which starts at 1.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class QcodeParserApiInData extends DianApiInData {
    private String codeUrl = null;// 二维码内容
    private String ddOrderId = null;// 二维码中的码值
    /**
     * Boxed Integer, so setFrom(null) is accepted and getFrom will then return null.
     */
    private Integer from = 1;// 来源
    private String gpsX = null;// 经度
    private String gpsY = null;// 纬度

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getDdOrderId() {
        return ddOrderId;
    }

    public void setDdOrderId(String ddOrderId) {
        this.ddOrderId = ddOrderId;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public String getGpsX() {
        return gpsX;
    }

    public void setGpsX(String gpsX) {
        this.gpsX = gpsX;
    }

    public String getGpsY() {
        return gpsY;
    }

    public void setGpsY(String gpsY) {
        this.gpsY = gpsY;
    }
}
