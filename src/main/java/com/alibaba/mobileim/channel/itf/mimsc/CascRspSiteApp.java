/*
 * Carries the raw reply text set at construction; the class has no setter and does not parse it.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

/**
 * 站点应用请求的回复：回复数据（JSON文本，含 retCode、errMsg、content）。
 */
public class CascRspSiteApp {
    private String rspData_;

    public CascRspSiteApp(String rspData) {
        this.rspData_ = rspData;
    }

    public String getRspData() {
        return rspData_;
    }
}
