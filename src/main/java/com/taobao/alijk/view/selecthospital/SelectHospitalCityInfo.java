package com.taobao.alijk.view.selecthospital;

import java.util.List;

/**
 * A city of the hospital area picker with its areas.
 */
public class SelectHospitalCityInfo {
    private String cityDesc;
    private List<SelectHospitalAreaInfo> areaInfoList;

    public String getCityDesc() {
        return cityDesc;
    }

    public void setCityDesc(String cityDesc) {
        this.cityDesc = cityDesc;
    }

    public List<SelectHospitalAreaInfo> getAreaInfoList() {
        return areaInfoList;
    }

    public void setAreaInfoList(List<SelectHospitalAreaInfo> areaInfoList) {
        this.areaInfoList = areaInfoList;
    }
}
