/*
 * Stand-in for the outside crash reporter's settings.
 */
package com.alibaba.motu.crashreporter;

public class ReporterConfigure {
    boolean enableDebug;
    boolean enableDumpSysLog;
    boolean enableDumpRadioLog;
    boolean enableDumpEventsLog;
    boolean enableCatchANRException;
    boolean enableANRMainThreadOnly;
    boolean enableDumpAllThread;

    public void setEnableDebug(boolean b) {
        enableDebug = b;
    }

    public void setEnableDumpSysLog(boolean b) {
        enableDumpSysLog = b;
    }

    public void setEnableDumpRadioLog(boolean b) {
        enableDumpRadioLog = b;
    }

    public void setEnableDumpEventsLog(boolean b) {
        enableDumpEventsLog = b;
    }

    public void setEnableCatchANRException(boolean b) {
        enableCatchANRException = b;
    }

    public void setEnableANRMainThreadOnly(boolean b) {
        enableANRMainThreadOnly = b;
    }

    public void setEnableDumpAllThread(boolean b) {
        enableDumpAllThread = b;
    }
}
