/*
 * Callback that receives a diagnostic response bean when one arrives.
 */
package com.alibaba.mobileim.assisttool;

import com.alibaba.mobileim.assisttool.model.DiagnoseAssistBean;

/**
 * 开发者端收到诊断应答时的回调。
 */
public interface AssistResponseListener {
    void onResponse(DiagnoseAssistBean bean);
}
