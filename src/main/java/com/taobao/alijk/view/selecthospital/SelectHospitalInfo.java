/*
 * Plain holder of one hospital row's display values, all kept as strings and read by
 * SelectHospitalAdapter. The doctor count and distance are parsed there at bind time, and the
 * other values are shown as stored.
 */
package com.taobao.alijk.view.selecthospital;

public class SelectHospitalInfo {

    /**
     * An empty or null URL makes the adapter show the default hospital icon instead of loading an
     * image.
     */
    private String hospitalImgUrl;
    private String hospitalName;
    /**
     * Kept as text; the adapter shows 0 when this is null and otherwise parses it before display.
     */
    private String hospitalDoctorNum;
    private String hospitalAddress;
    /**
     * Numeric text taken as metres by formatDistance; null or empty leaves the row's distance
     * blank.
     */
    private String hospitalDistance;
    private String hospitalLevel;

    public String getHospitalImgUrl() {
        return hospitalImgUrl;
    }

    public void setHospitalImgUrl(String hospitalImgUrl) {
        this.hospitalImgUrl = hospitalImgUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalDoctorNum() {
        return hospitalDoctorNum;
    }

    public void setHospitalDoctorNum(String hospitalDoctorNum) {
        this.hospitalDoctorNum = hospitalDoctorNum;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getHospitalDistance() {
        return hospitalDistance;
    }

    public void setHospitalDistance(String hospitalDistance) {
        this.hospitalDistance = hospitalDistance;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }
}
