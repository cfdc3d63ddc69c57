/*
 * Reads and writes one private SharedPreferences file that holds the feedback feature's boolean
 * flags and an optional set of test-project details. The boolean helpers reach the file through
 * the global application held by FeedbackOverallMgr. The project-detail methods use a Context
 * passed in by the caller instead. getAdvanceFeedBack returns the stored details only while their
 * stored end time lies in the future, and cleanFeedbackAdvanceInfo blanks them so later reads
 * return null.
 */
package com.tmall.wireless.screenshotfeedback.settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;

public class FeedbackSettings {

    /**
     * Name of the preference file; every method here opens it in mode 0, which is
     * Context.MODE_PRIVATE.
     */
    private static final String FEEDBACK_PREFERENCE = "feedback_voice_of_users_preference";
    public static final String PREFERENCE_KEY_USE_SPINNER_TITLE = "use_spinner_title";
    public static String PREFERENCE_KEY_IS_ALI_EMPLOYEE = "is_ali_employee";
    public static final String PREFERENCE_KEY_IS_PROFESSIONAL = "is_professional";
    public static String PREFERENCE_KEY_WAIT_FIRST_START = "wait_first_start";
    public static String PREFERENCE_KEY_IS_STARTED = "is_feedback_started";
    public static String PREFERENCE_KEY_AKPROJECTID = "akProjectId";
    public static String PREFERENCE_KEY_TESTENDTIME = "testEndTime";
    public static String PREFERENCE_KEY_VERSIONID = "versionId";
    public static String PREFERENCE_KEY_PROJECTID = "projectId";
    public static String PREFERENCE_KEY_BUGOWNER = "bugOwner";
    public static String PREFERENCE_KEY_PROJECTNAME = "projectName";

    /**
     * Does nothing when the global application has not been set; apply() queues the disk write
     * asynchronously, while later reads through the same SharedPreferences see the new value at
     * once.
     */
    public static void putBoolean(String key, boolean value) {
        Application ctx = FeedbackOverallMgr.globalApplication;
        if (null != ctx) {
            SharedPreferences sp = ctx.getSharedPreferences(FEEDBACK_PREFERENCE, 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * When the global application is null this returns false rather than defaultValue, so for
     * example isWaitFirstStart() yields false in that case.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean result = false;
        Application ctx = FeedbackOverallMgr.globalApplication;
        if (null != ctx) {
            SharedPreferences sp = ctx.getSharedPreferences(FEEDBACK_PREFERENCE, 0);
            result = sp.getBoolean(key, defaultValue);
        }
        return result;
    }

    public static boolean isWaitFirstStart() {
        // Defaults to true when the flag was never written.
        return getBoolean(PREFERENCE_KEY_WAIT_FIRST_START, true);
    }

    public static void setWaitFirstStart(boolean isfirstStart) {
        putBoolean(PREFERENCE_KEY_WAIT_FIRST_START, isfirstStart);
    }

    public static boolean isFeedbackStarted() {
        return getBoolean(PREFERENCE_KEY_IS_STARTED, false);
    }

    public static FeedbackAdvanceInfo getAdvanceFeedBack(Context context) {
        FeedbackAdvanceInfo result = null;
        SharedPreferences sp = context.getSharedPreferences(FEEDBACK_PREFERENCE, 0);
        // The stored text is parsed as a long and compared with System.currentTimeMillis(), so it
        // is treated as epoch milliseconds.
        String date = sp.getString(FeedbackSettings.PREFERENCE_KEY_TESTENDTIME, null);

        if (!TextUtils.isEmpty(date)) {

            // An unparsable value leaves -1, which is never greater than the current time, so it
            // yields null just like an expired one; a stored "1000", for example, is long past and
            // also returns null.
            long testEndTime = -1;
            try {
                testEndTime = Long.parseLong(date);
            } catch (Throwable e) {
                // ignore
            }

            long cur = System.currentTimeMillis();
            if (cur < testEndTime) {
                result = new FeedbackAdvanceInfo();
                // Missing fields come back as empty strings, and testEndTime keeps the stored text
                // rather than the parsed number.
                result.akProjectId = sp.getString(FeedbackSettings.PREFERENCE_KEY_AKPROJECTID, "");
                result.testEndTime = date;
                result.versionId = sp.getString(FeedbackSettings.PREFERENCE_KEY_VERSIONID, "");
                result.projectId = sp.getString(FeedbackSettings.PREFERENCE_KEY_PROJECTID, "");
                result.bugOwner = sp.getString(FeedbackSettings.PREFERENCE_KEY_BUGOWNER, "");
                result.projectName = sp.getString(FeedbackSettings.PREFERENCE_KEY_PROJECTNAME, "");
            }
        }
        return result;
    }

    /**
     * Writes empty strings rather than removing the keys; the empty end time is what makes
     * getAdvanceFeedBack return null afterwards.
     */
    public static void cleanFeedbackAdvanceInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FEEDBACK_PREFERENCE, 0);
        sp.edit()
                .putString(FeedbackSettings.PREFERENCE_KEY_AKPROJECTID, "")
                .putString(FeedbackSettings.PREFERENCE_KEY_TESTENDTIME, "")
                .putString(FeedbackSettings.PREFERENCE_KEY_VERSIONID, "")
                .putString(FeedbackSettings.PREFERENCE_KEY_PROJECTID, "")
                .putString(FeedbackSettings.PREFERENCE_KEY_BUGOWNER, "")
                .putString(FeedbackSettings.PREFERENCE_KEY_PROJECTNAME, "")
                .apply();
    }

    /**
     * Holder for the stored project details, all kept as strings.
     */
    public static class FeedbackAdvanceInfo {
        public String akProjectId;
        public String testEndTime;
        public String versionId;
        public String projectId;
        public String bugOwner;
        public String projectName;
    }
}
