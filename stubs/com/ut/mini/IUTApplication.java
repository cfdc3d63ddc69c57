/*
 * Stand-in for the outside analytics SDK's application settings callback.
 */
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {
    IUTRequestAuthentication getUTRequestAuthInstance();

    boolean isUTLogEnable();

    String getUTAppVersion();

    String getUTChannel();

    boolean isAliyunOsSystem();

    IUTCrashCaughtListner getUTCrashCraughtListener();

    boolean isUTCrashHandlerDisable();
}
