/*
 * Plain data holder for one advertisement: image location, action, type, duration in days and in
 * seconds, an id and a load-started flag, with a toString that prints all seven fields.
 */
package com.taobao.selvodor.business.out;

public class AdvertiseInfo {
    /**
     * 图片地址
     */
    public String imgUrl;
    /**
     * Starts as "f" unless a caller overwrites it.
     */
    public String action = "f";
    public String adType;
    /**
     * 持续天数
     */
    public int days;
    /**
     * id
     */
    public String id;
    public boolean loadStarted;
    /**
     * 持续的秒数
     */
    public int secs;

    @Override
    public String toString() {
        return "AdvertiseInfo{" +
            "imgUrl='" + imgUrl + '\'' +
            ", action='" + action + '\'' +
            ", adType='" + adType + '\'' +
            ", days=" + days +
            ", id='" + id + '\'' +
            ", loadStarted=" + loadStarted +
            ", secs=" + secs +
            '}';
    }
}
