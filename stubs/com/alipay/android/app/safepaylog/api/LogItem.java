/* Stand-in for the payment cashier runtime's log items kept by LogFactory. */
package com.alipay.android.app.safepaylog.api;

public class LogItem {
    public enum TracerType {
        EX, COUNT, PERF
    }

    public static class TracerInfo {
        public TracerType mTracerType;
        public String mType;
        public String mCode;
        public String mMsg;

        public TracerInfo(TracerType tracerType, String type, String code, String msg) {
            mTracerType = tracerType;
            mType = type;
            mCode = code;
            mMsg = msg;
        }
    }

    public static class TemplateInfo {
        public String mWinName;
        public String mNetType;
        public String mUpdateType;
        public String mUpdateResult;
        public String mUpdateTime;

        public TemplateInfo(String winName, String netType, String updateType, String updateResult, String updateTime) {
            mWinName = winName;
            mNetType = netType;
            mUpdateType = updateType;
            mUpdateResult = updateResult;
            mUpdateTime = updateTime;
        }
    }
}
