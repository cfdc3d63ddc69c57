package com.alibaba.mobileim.xplugin.support;

import com.alibaba.mobileim.xplugin.support.interfacex.IXSupportFeedbackAPI;

/**
 * 意见反馈接口，本应用没有反馈服务，不含方法。
 */
public class XSupportFeedbackAPIImpl implements IXSupportFeedbackAPI {
}
