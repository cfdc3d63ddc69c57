package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

/**
 * 第三方用户请求基类
 *
 */
public abstract class BaseReq {
    private int reqType; //请求类型
    private String requestId;//请求句柄，返回时对应请求

    public BaseReq() {

    }

    /**
     * 将数据保存到Bundle
     *
     * @param data 目标Bundle
     */
    public void toBundle(Bundle data) {
        // requestId is written as is and may be null if setRequestId was never called.
        data.putString("wwapi_basereq_id", requestId);
        data.putInt("wwapi_command_type", reqType);
    }

    /**
     * 设置请求句柄
     * @param id 请求句柄
     */
    public void setRequestId(String id) {
        requestId = id;
    }
    /**
     * 检查参数合法性，由子类实现
     * @return 参数是否合法
     */
    protected abstract boolean checkArgs();
}
