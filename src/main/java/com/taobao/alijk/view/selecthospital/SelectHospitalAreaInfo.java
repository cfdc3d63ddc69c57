package com.taobao.alijk.view.selecthospital;

/**
 * An area of a city in the hospital area picker.
 */
public class SelectHospitalAreaInfo {
    private String areaDesc;
    private String areaCode;

    public String getAreaDesc() {
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        this.areaDesc = areaDesc;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
