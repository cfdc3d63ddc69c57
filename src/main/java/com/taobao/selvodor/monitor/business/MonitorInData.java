/*
 * Request payload for one monitor log entry. The inherited ApiInData fields carry the API name and
 * version.
 */
package com.taobao.selvodor.monitor.business;

import com.taobao.selvodor.monitor.network.model.ApiInData;

public class MonitorInData extends ApiInData {

    // 业务
    public String  business;
    // 模块
    public String module;
    // 登录淘宝用户
    public long    tbUserId;
    // 淘宝用户昵称
    public String  tbUserNick;
    // 错误内容
    public String  content;
    // 负责人
    public String  manager;
    // 应用的名字
    public String  appName;
    // 网络状态
    public String  network;
}
