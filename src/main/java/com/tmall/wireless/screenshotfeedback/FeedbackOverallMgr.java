/*
 * Holds a single, application-wide feedback manager that arms a gesture or shake trigger and
 * collects device and page context for each feedback. When a trigger fires, it starts a screenshot
 * or crash feedback screen. init must run first: it stores the Application and creates the Mtop
 * instance, and getInstance refuses to work without it. Each capture method first refreshes the
 * memory and network fields and builds feedbackPageName from the current activity, the web URI and
 * the user id. It then shows a prompt dialog, takes a screenshot and opens ScreenShotActivity, or
 * opens CrashInfoActivity. getDeviceInfo joins the collected fields into one pipe-separated
 * string.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.tmall.wireless.screenshotfeedback.alibaba.AliEmployeeHelper;
import com.tmall.wireless.screenshotfeedback.dialog.SsPromptDialogMgr;
import com.tmall.wireless.screenshotfeedback.settings.FeedbackSettings;
import com.tmall.wireless.screenshotfeedback.trigger.gesture.FDGestureDetector;
import com.tmall.wireless.screenshotfeedback.trigger.shake.FDShakeDetector;

import java.util.ArrayList;

import mtopsdk.mtop.intf.Mtop;

/**
 * Configuration setters return this so calls can be chained on getInstance(); the public fields
 * carry the configuration and the per-capture state.
 */
public class FeedbackOverallMgr {
    private static final String TAG = "FeedbackOverallMgr";

    /**
     * The one shared instance, created on the first getInstance call after init.
     */
    private static FeedbackOverallMgr feedbackOverallMgr;
    /**
     * Set by init; getInstance, start and every capture method depend on it being non-null.
     */
    public static Application globalApplication;
    public static Mtop mtopInstance;
    private GetUserIdCallback mGetUserIdCallback;

    public FirstActivityCallback mFirstActivityCallback;
    public RecordBugIdCallBack mRecordBugIdCallBack;

    /**
     * The nine device fields from here to FREE_MEMORY are joined by getDeviceInfo; memory and
     * network are refreshed on every capture, the rest change only through their setters.
     */
    public String APP_VERSION = "";
    public String BUILD_NUMBER = "";
    public String OS_VERSION = "";
    public String NETWORK_TYPE = "";
    private String DEVICE_BRAND = "";
    private String DEVICE_MODEL = "";
    private String MAX_MEMORY = "";
    private String TOTAL_MEMORY = "";
    private String FREE_MEMORY = "";

    public String DEVICE_INFO = "";
    public String WEB_URI = "";

    public int TITLE_AND_ICON_COLOR = Color.WHITE;
    public int TITLE_AND_ICON_BACKGROUND_COLOR = Color.BLACK;
    public String TITLE = "截屏反馈";
    public String BUG_PREFIX = "截屏反馈";
    /**
     * Stays null until setBugKindSelectable receives a non-empty list.
     */
    public ArrayList<String> BUG_KIND_LIST;
    public boolean BUG_KIND_SELECTABLE = false;
    public String USER_ID = "";
    public String DIALOG_PROMPT = "点击“我要反馈”，直接提bug给开发GG，在Aone系统可查询纪录。进入”我->设置“,可开启或关闭手势反馈。此功能仅向内网用户开放。";
    public String DIALOG_TITLE = "反馈直通车";

    /**
     * Volatile project, version and owner values, written only by the setKelude setters shown
     * here.
     */
    protected volatile String projectId;
    protected volatile String versionId;
    protected volatile String bugOwner;
    /**
     * Both are overwritten on each capture: the crash path sets them directly, the screenshot
     * paths set only feedbackPageName.
     */
    public String crashDetail;
    public String feedbackPageName;
    private String crashBugPrefix = "手猫安卓crash";
    private String screenBugPrefix = "手猫安卓截屏";

    public FeedbackOverallMgr setKeludeProjectId(String value) {
        projectId = value;
        return this;
    }

    public FeedbackOverallMgr setKeludeProjectVersion(String value) {
        versionId = value;
        return this;
    }

    public FeedbackOverallMgr setKeludeMember(String value) {
        bugOwner = value;
        return this;
    }

    public FeedbackOverallMgr setCrashBugPrefix(String value) {
        crashBugPrefix = value;
        return this;
    }

    public String getCrashBugPrefix() {
        return crashBugPrefix;
    }

    public FeedbackOverallMgr setScreenBugPrefix(String value) {
        screenBugPrefix = value;
        return this;
    }

    public String getScreenBugPrefix() {
        return screenBugPrefix;
    }

    public interface FirstActivityCallback {
        Activity getCurrentActivity();
    }

    public interface RecordBugIdCallBack {
        void recordBugId(String bugId);
    }

    /**
     * Mtop is created from the application context, with null as the second argument, so it is
     * ready before any feedback is sent.
     */
    public static void init(Application application) {
        globalApplication = application;
        // 初始化mtop
        mtopInstance = Mtop.instance(globalApplication.getApplicationContext(), null);
    }

    /**
     * Calling this before init throws IllegalArgumentException; after init it lazily creates the
     * single instance with no locking.
     */
    public static FeedbackOverallMgr getInstance() {
        if(globalApplication == null) {
            throw new IllegalArgumentException("call init before use");
        }
        if(feedbackOverallMgr == null) {
            feedbackOverallMgr = new FeedbackOverallMgr();
        }
        return feedbackOverallMgr;
    }

    /**
     * A null or empty trigger returns silently; matching ignores case, so "Shake_To_Feedback"
     * starts the shake detector.
     */
    public void start(String feedbackTrigger) {
        if(feedbackTrigger == null || feedbackTrigger.isEmpty()) {
            return;
        }
        if (globalApplication == null) {
            Log.d(TAG ,"please call init() before start");
            return;
        }

        if (feedbackTrigger.equalsIgnoreCase("gesture_to_feedback")) {
            FDGestureDetector.start(globalApplication);
        } else if (feedbackTrigger.equalsIgnoreCase("shake_to_feedback")) {
            FDShakeDetector.start(globalApplication);
        }
        // The started flag is written for any non-empty trigger, even one matching neither name,
        // in which case no detector runs.
        FeedbackSettings.putBoolean(FeedbackSettings.PREFERENCE_KEY_IS_STARTED, true);
    }

    /**
     * Only starts when AliEmployeeHelper reports an employee; otherwise the call does nothing and
     * the started flag is left unchanged.
     */
    public void startForAliNet(String feedbackTrigger) {
        if(AliEmployeeHelper.getInstance().isAliEmployee()) {
            start(feedbackTrigger);
        }
    }

    /**
     * Both detectors are stopped whichever one was started, and the persisted started flag is
     * cleared.
     */
    public void stop() {
        FDShakeDetector.stop();
        FDGestureDetector.stop();
        FeedbackSettings.putBoolean(FeedbackSettings.PREFERENCE_KEY_IS_STARTED, false);
    }

    /**
     * This and the other string setters ignore null, so the field keeps its previous value
     * (initially "").
     */
    public FeedbackOverallMgr setAppVersion(String appVersion){
        if (appVersion != null) {
            APP_VERSION = appVersion;
        }
        return this;
    }

    public FeedbackOverallMgr setBuildNumber(String buildNumber){
        if (buildNumber != null) {
            BUILD_NUMBER = buildNumber;
        }
        return this;
    }

    public FeedbackOverallMgr setOsVersion(String osVersion) {
        if (osVersion != null) {
            OS_VERSION = osVersion;
        }
        return this;
    }

    public FeedbackOverallMgr setDeviceBrand(String deviceBrand) {
        if (deviceBrand != null) {
            DEVICE_BRAND = deviceBrand;
        }
        return this;
    }

    public FeedbackOverallMgr setUri(String uri) {
        if (uri != null) {
            WEB_URI = uri;
        }
        return this;
    }

    /**
     * Unlike most setters, null is accepted here and clears the callback, which stops the user id
     * from being appended to feedbackPageName.
     */
    public FeedbackOverallMgr setGetUserIdCallback(GetUserIdCallback getUserIdCallback) {
        mGetUserIdCallback = getUserIdCallback;
        return this;

    }

    public FeedbackOverallMgr setDeviceModel(String deviceModel) {
        if (deviceModel != null) {
            DEVICE_MODEL = deviceModel;
        }
        return this;
    }

    /**
     * Forwards to the detector's static parameters, so the change applies to the detector itself
     * rather than to this instance.
     */
    public FeedbackOverallMgr setGestureParam(int fingerCount, int duration) {
        FDGestureDetector.setParams(fingerCount, duration);
        return this;
    }

    public FeedbackOverallMgr setShakeParam(long shakeTime, int speed, int shakeCount) {
        FDShakeDetector.setParams(shakeTime, speed, shakeCount);
        return this;
    }

    /**
     * A null callback is ignored, so an existing callback cannot be cleared through this method.
     */
    public void setFirstActivityCallback(FirstActivityCallback firstActivityCallback) {
        if(firstActivityCallback != null) {
            mFirstActivityCallback = firstActivityCallback;
        }
    }

    public Activity getFirstActivity() {
        if(mFirstActivityCallback != null) {
            return mFirstActivityCallback.getCurrentActivity();
        } else {
            return null;
        }
    }

    /**
     * Joins nine fields with eight "|" separators; before any capture the memory and network parts
     * are empty, e.g. "1.0|100|9|brand|model||||". The result is also cached in DEVICE_INFO.
     */
    public String getDeviceInfo() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(APP_VERSION).append("|")
                .append(BUILD_NUMBER).append("|")
                .append(OS_VERSION).append("|")
                .append(DEVICE_BRAND).append("|")
                .append(DEVICE_MODEL).append("|")
                .append(NETWORK_TYPE).append("|")
                .append(MAX_MEMORY).append("|")
                .append(TOTAL_MEMORY).append("|")
                .append(FREE_MEMORY);
        DEVICE_INFO = strBuffer.toString();
        return DEVICE_INFO;
    }

    public FeedbackOverallMgr setTitle(String title) {
        if (title != null) {
            TITLE = title;
        }
        return this;
    }

    public FeedbackOverallMgr setBugPrefix(String bugPrefix) {
        if (bugPrefix != null) {
            BUG_PREFIX = bugPrefix;
        }
        return this;
    }

    public FeedbackOverallMgr setTitleAndIconColor(int color) {
        TITLE_AND_ICON_COLOR = color;
        return this;
    }

    public FeedbackOverallMgr setTitleAndIconBackgroundColor(int color) {
        TITLE_AND_ICON_BACKGROUND_COLOR = color;
        return this;
    }

    public FeedbackOverallMgr setDialogTitle(String title) {
        if (title != null) {
            DIALOG_TITLE = title;
        }
        return this;
    }

    public FeedbackOverallMgr setDialogPrompt(String prompt) {
        if (prompt != null) {
            DIALOG_PROMPT = prompt;
        }
        return this;
    }

    /**
     * Both arguments are ignored when the list is null or empty, so selectability stays false
     * without kinds; the list is stored by reference.
     */
    public FeedbackOverallMgr setBugKindSelectable(boolean selectable, ArrayList<String> bugKinds) {
        if((bugKinds != null) && (bugKinds.size() > 0)){
            BUG_KIND_SELECTABLE = selectable;
            BUG_KIND_LIST = bugKinds;
        }
        return this;
    }

    /**
     * Refreshes memory and network, records the crash page and details, then starts
     * CrashInfoActivity from the application context.
     */
    public void jumpToCrashInfoActivity(final String className, final String details) {

        // Formatter.formatFileSize turns the byte count into a localized size string with a unit,
        // prefixed with a label so getDeviceInfo output is self-describing.
        MAX_MEMORY = "maxMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().maxMemory());
        TOTAL_MEMORY = "totalMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().totalMemory());
        FREE_MEMORY = "freeMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().freeMemory());
        NETWORK_TYPE = getNetworkTypeName();

        feedbackPageName = className;
        crashDetail = details;
        Intent intent = new Intent(globalApplication.getApplicationContext(), CrashInfoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        globalApplication.startActivity(intent);
    }

    public void setRecordBugIdCallBack(RecordBugIdCallBack recordBugIdCallBack) {
        mRecordBugIdCallBack = recordBugIdCallBack;
    }

    /**
     * The memory and network snapshot is taken even when activity is null; in that case nothing
     * else happens.
     */
    public void showScreenShotDialog(final Activity activity) {

        MAX_MEMORY = "maxMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().maxMemory());
        TOTAL_MEMORY = "totalMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().totalMemory());
        FREE_MEMORY = "freeMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().freeMemory());
        NETWORK_TYPE = getNetworkTypeName();

        if (activity != null) {
            feedbackPageName = activity.getComponentName().getClassName();
            // Returns without a dialog when the current activity is ScreenShotActivity itself, so
            // feedback cannot be started from the feedback screen.
            if (feedbackPageName != null && feedbackPageName.equals(ScreenShotActivity.CLASS_NAME)) {
                return;
            }

            // isWebviewPage reads feedbackPageName, so it must be set first; the "<br>" separators
            // format the page name as HTML lines.
            if(isWebviewPage()) {
                feedbackPageName = feedbackPageName + "<br>\tH5地址：" + WEB_URI;
            }

            // The callback is queried on every capture, so the id reflects the user logged in at
            // that moment.
            if(mGetUserIdCallback != null) {
                USER_ID = mGetUserIdCallback.getUserId();
                feedbackPageName = feedbackPageName + "<br>\tUser_Id：" + USER_ID;
            }

            // Both detectors are paused while the prompt is visible so another gesture or shake
            // cannot open a second prompt; they resume on dismiss.
            SsPromptDialogMgr.make()
                    .setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            FDGestureDetector.pause();
                            FDShakeDetector.pause();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            FDGestureDetector.resume();
                            FDShakeDetector.resume();
                        }
                    })
                    .showDialog(activity);
        }
    }

    /**
     * Same preparation as showScreenShotDialog, but it captures immediately with no prompt.
     */
    public void doScreenShotFeedback(final Activity activity) {
        MAX_MEMORY = "maxMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().maxMemory());
        TOTAL_MEMORY = "totalMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().totalMemory());
        FREE_MEMORY = "freeMemory:" + android.text.format.Formatter.formatFileSize(globalApplication.getApplicationContext(), Runtime.getRuntime().freeMemory());
        NETWORK_TYPE = getNetworkTypeName();

        if (activity != null) {
            feedbackPageName = activity.getComponentName().getClassName();
            if (feedbackPageName != null && feedbackPageName.equals(ScreenShotActivity.CLASS_NAME)) {
                return;
            }

            if(isWebviewPage()) {
                feedbackPageName = feedbackPageName + "<br>\tH5地址：" + WEB_URI;
            }

            if(mGetUserIdCallback != null) {
                USER_ID = mGetUserIdCallback.getUserId();
                feedbackPageName = feedbackPageName + "<br>\tUser_Id：" + USER_ID;
            }

            // The screenshot is taken before ScreenShotActivity is started, so the capture shows
            // the page being reported rather than the feedback screen.
            DoScreenShot.shoot(activity);

            final Intent screenshotIntent = new Intent(activity, ScreenShotActivity.class);
            // Posting to the main looper makes startActivity run on the UI thread even when this
            // method is called from a detector callback on another thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(screenshotIntent);
                }
            });
        }
    }

    /**
     * Returns the type name of the first network that is connected or connecting, "WIFI" when none
     * is found, and "3G" when getAllNetworkInfo throws.
     */
    private String getNetworkTypeName() {
        ConnectivityManager cm = (ConnectivityManager) globalApplication.getSystemService(Context.CONNECTIVITY_SERVICE);

        String strNetworkType = "WIFI";

        NetworkInfo[] networkInfo;
        try {
            networkInfo = cm.getAllNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return "3G";
        }

        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i] != null) {
                    NetworkInfo.State tem = networkInfo[i].getState();
                    if (tem == NetworkInfo.State.CONNECTED || tem == NetworkInfo.State.CONNECTING) {
                        // Types other than WIFI and MOBILE, such as "ETHERNET", fall through both
                        // branches below and are returned unchanged.
                        strNetworkType = networkInfo[i].getTypeName();
                        break;
                    }
                }
            }
        }

        // Normalises case, so "wifi" is returned as "WIFI".
        if (strNetworkType.equalsIgnoreCase("WIFI")) {
            strNetworkType =  "WIFI";
        } else if (strNetworkType.equalsIgnoreCase("MOBILE")) {
            TelephonyManager telephonyManager = (TelephonyManager) globalApplication.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = telephonyManager.getNetworkType();
            // Only GPRS, EDGE and CDMA map to "2G"; every other mobile type, LTE included, is
            // reported as "3G".
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    strNetworkType = "2G";
                    break;
                default:
                    // 3G
                    strNetworkType =  "3G";
                    break;
            }

        }

        return strNetworkType;
    }

    /**
     * Stored in FeedbackSettings rather than a field; turning the spinner off also forces
     * professional mode off, so professional mode is never left on without the spinner.
     */
    public FeedbackOverallMgr setTitleUseSpinner(boolean useSpinner) {
        FeedbackSettings.putBoolean("use_spinner_title", useSpinner);
        if(!useSpinner) {
            setFeedbackProfessional(false);
        }
        return this;
    }

    public boolean isTitleUseSpinner(){
        // Defaults to false when the setting was never written.
        return FeedbackSettings.getBoolean("use_spinner_title", false);
    }

    public void setFeedbackProfessional(boolean isPro) {
        FeedbackSettings.putBoolean("is_professional", isPro);
    }

    /**
     * Defaults to false when the setting was never written.
     */
    public boolean isFeedbackProfessional() {
        return FeedbackSettings.getBoolean("is_professional", false);
    }

    /**
     * Case-sensitive substring test on the class name, so "MyWebViewActivity" does not match;
     * feedbackPageName must be non-null, so call it only after a capture has set it.
     */
    public boolean isWebviewPage() {
        return feedbackPageName.contains("webview");
    }

    /**
     * Point names passed to addUserTrack; MODULE_NAME is the module every click is reported under
     * and, unlike the points, is not final.
     */
    public static class UserTrackState {
        public static final String POINT_GO_BACK_BUTTON_CLICK = "goBack";
        public static final String POINT_TEXT_BUTTON_CLICK = "textInputButton";
        public static final String POINT_COLOR_SELECT_CLICK = "switchPen";
        public static final String POINT_CLEAR_BUTTON_CLICK = "deleteStrokes";
        public static final String POINT_FEEDBACK_SEND_BUG_BUTTON_CLICK = "sendToOpenDialog";
        public static final String POINT_TITLE_SPINNER_CLICK = "titleSpinner";
        public static final String POINT_PROFESSIONAL_VERSION_COMMIT_BUG_BUTTON_CLICK = "sendToCommitBugProfessional";
        public static final String POINT_SIMPLE_VERSION_COMMIT_BUG_BUTTON_CLICK = "sendToCommitBugSimple";
        public static final String POINT_CRASH_SEND_BUG_BUTTON_CLICK = "crashSendToOpenDialog ";
        public static final String POINT_CRASH_COMMIT_BUG_BUTTON_CLICK = "crashSendToCommitBug";
        public static final String POINT_ENTER_SCREENSHOT_ACTIVITY = "open";
        public static final String POINT_ENTER_CRASH_ACTIVITY = "crashOpen";
        public static final String POINT_SEND_FEEDBACK_SUCCESS = "sendSuccess";
        public static final String POINT_SEND_FEEDBACK_FAILURE = "sendFail";
        public static String MODULE_NAME = "snapshotFeedback";
    }

    /**
     * Records a button-click event with CT.Button under MODULE_NAME, using the given point name
     * and no extra arguments.
     */
    public static void addUserTrack(String point) {
        TBS.Adv.ctrlClicked(UserTrackState.MODULE_NAME, CT.Button, point, null);
    }

    /**
     * Supplies the user id that the capture methods store in USER_ID and append to
     * feedbackPageName.
     */
    public interface GetUserIdCallback {
        String getUserId();
    }

}
