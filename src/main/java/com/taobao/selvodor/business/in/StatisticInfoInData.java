/*
 * Plain bean of statistic fields with getter and setter pairs and no logic. Unlike the request
 * inputs in this package, it does not extend DianApiInData.
 */
package com.taobao.selvodor.business.in;

/**
 * 统计信息
 */
public class StatisticInfoInData {
    /**
     * Boxed Integers, so an unset flag reads as null rather than 0.
     */
    private Integer is_active;// 活动
    private Integer is_hist;// 历史
    private String remark;
    private String rn;

    public Integer getIs_active() {
        return is_active;
    }

    public void setIs_active(Integer is_active) {
        this.is_active = is_active;
    }

    public Integer getIs_hist() {
        return is_hist;
    }

    public void setIs_hist(Integer is_hist) {
        this.is_hist = is_hist;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }
}
