/*
 * Answers, per action key, whether this is the first occurrence since login or since installation.
 * Login state lives only in an in-memory map. Install state lives in a memory map plus the
 * "FirstTimeUtil" SharedPreferences file. Each check records the key as seen, so asking changes
 * the answer for the next call.
 */
package com.alibaba.wxlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 判断某个动作是否是登录后或安装后的第一次执行
 */
public class FirstTimeUtil {
    /**
     * Keys are FirstTimeAction.mAction strings; a present key means the action was already asked
     * about.
     */
    private static Map<String, Boolean>     sFirstTimeAfterLoginMap         = new HashMap<String, Boolean>();
    private static Map<String, Boolean>     sFirstTimeAfterInstallationMap  = new HashMap<String, Boolean>();
    private static SharedPreferences        sSharedPreferences;
    public enum FirstTimeAction {
        WITHDRAW_MESSAGE("ChattingFragment_WithdrawMessage"),
        HW_PUSH_CLICK("NoPage_HwPushClick"),
        HW_PUSH_OPEN_SETTING("NoPage_HwOpenPushSetting"),
        HW_EMUI_MONITOR("NoPage_HwEMUIMonitor"),
        //跟audio2text有关
        AUDIO2TEXT_ON("NoPage_Audio2Text_On"),
        AUDIO2TEXT_OFF("NoPage_Audio2Text_Off"),
        AUDIO2TEXT_GUIDE("NoPage_Audio2Text_Guide"),
        CHAT_ROBOT_REC_MODIFY("ChatRobotRecModify"),
        SELECT_TRIBE_AT_MEMBER("SelectTribeMember_AtMember");

        /**
         * Used as the key in both maps and in preferences, so changing a string resets that
         * action's install-time state.
         */
        public String mAction;

        FirstTimeAction(String action) {
            mAction = action;
        }
    }

    /**
     *
     * 只是第一次登录后调用，返回true,其他时候返回false
     */
    public static boolean isFirstTimeAfterLogin(FirstTimeAction action) {
        // After clear(), the first call for each action returns true again.
        if (!sFirstTimeAfterLoginMap.containsKey(action.mAction)) {
            sFirstTimeAfterLoginMap.put(action.mAction, false);
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * 只是第一次安装后调用，返回true,其他时候返回false
     */
    public static boolean isFirstTimeAfterInstallation(FirstTimeAction action) {
        boolean result;
        if (sFirstTimeAfterInstallationMap.containsKey(action.mAction)) {
            result = false;
        } else {
            // An absent preference key means the action was never recorded, so the default true is
            // the first-time answer; on later launches the stored false is read.
            result = getSharedPreferences().getBoolean(action.mAction, true);

            if (!getSharedPreferences().contains(action.mAction)) {
                getSharedPreferences().edit().putBoolean(action.mAction, false).apply();
            }
            // Later calls in this process return false from the map without reading preferences.
            sFirstTimeAfterInstallationMap.put(action.mAction, false);
        }
        return result;
    }

    /**
     * Only the login map is reset; install-time state in memory and in preferences stays.
     */
    public static void clear() {
        sFirstTimeAfterLoginMap.clear();
    }

    public static SharedPreferences getSharedPreferences() {
        if (sSharedPreferences == null) {
            sSharedPreferences = SysUtil.getApplication().getSharedPreferences("FirstTimeUtil", Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }
}
