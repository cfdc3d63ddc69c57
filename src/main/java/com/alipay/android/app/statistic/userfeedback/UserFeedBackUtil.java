/*
 * Watches the device's external image store for screenshots while an activity is registered and,
 * when one appears, offers a dialog inviting the user to send feedback with that image; none of
 * this runs when GlobalConstant.SDK is true. A single shared instance holds the current activity,
 * business id, template id and a fallback message. setUserFeedBackTagByWindowFrame and
 * setUserFeedBackTag update that message as windows change, and setCurrentBizId picks which window
 * stack is read later. registerScreenShotObserver must run before screenshots are seen, and
 * unregisterContentObserver resets the activity and message state; the feedback text itself is
 * built only when the user confirms the dialog.
 */
package com.alipay.android.app.statistic.userfeedback;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.Html;
import android.text.TextUtils;

import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialog;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialogEventDesc;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class UserFeedBackUtil {
    /**
     * Regex made from the images URI string plus ".*", so the base URI and any URI that extends
     * it, such as one for a single image, both match.
     */
    private static final String EXTERNAL_CONTENT_URI_MATCHER = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        .toString() + ".*";
    private static final String[] PROJECTION = new String[] {
            ImageColumns.DISPLAY_NAME, ImageColumns.DATA, ImageColumns.DATE_ADDED, };

    /**
     * Newest DATE_ADDED first, so moveToFirst() lands on the most recently added image among the
     * three PROJECTION columns.
     */
    private final static String SORT_ORDER = ImageColumns.DATE_ADDED + " DESC";

    /**
     * Minimum gap in milliseconds between two feedback dialogs; a screenshot closer than this to
     * the last dialog is ignored.
     */
    private static long FeedBackDialogTimeDistance = 15 * 1000;

    private static UserFeedBackUtil util = null;

    private final static long FileModifyTimeDistance = 5 * 1000;

    private ContentObserver mContentObserver;

    private String mCurrentTplId = ""; // 当页面的templateid

    private String mFeedBackMsgString;

    /**
     * Starting at -1 lets the first screenshot always pass the gap check.
     */
    private long mLastFeedBackTime = -1; // 静默时间使用

    private Activity mActivity = null;

    private final static String mFeedBackTitle = "#收银台反馈#";

    /**
     * Chooses the window manager whose frame stack getUserFeedBackTag reads; set through
     * setCurrentBizId.
     */
    private int mCurrentBizId;

    /**
     * Compared with contains() against the current template id to recognise the cashier error page
     * whose template data carries the message.
     */
    private final static String cashierErrorActionTplId = "QUICKPAY@cashier-error-follow-action-flex";

    private UserFeedBackUtil() {
    }

    public static UserFeedBackUtil getInstance() {
        // Created on first call; all state lives on this one instance, so every registered
        // activity shares the same observer, message and template id.
        if (util == null) {
            util = new UserFeedBackUtil();
        }
        return util;
    }

    public void registerScreenShotObserver(Activity activity) {
        // The activity is kept for queries and dialogs, the observer is built once and reused on
        // later registrations, and registration covers descendants of the images URI.
        if (!GlobalConstant.SDK) {
            try {
                mActivity = activity;
                if (mContentObserver == null) {
                    initQrcodeScreenShotObserver();
                }
                activity.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
            } catch (Throwable t) {
                LogUtils.printExceptionStackTrace(t);
            }
        }
    }

    public void unregisterContentObserver(Activity activity) {
        if (!GlobalConstant.SDK) {
            try {
                // The observer object is kept for the next registration, while the activity,
                // message and template id are reset.
                activity.getContentResolver().unregisterContentObserver(mContentObserver);
                mActivity = null;
                mFeedBackMsgString = "";
                mCurrentTplId = "";
            } catch (Throwable t) {
                LogUtils.printExceptionStackTrace(t);
            }
        }
    }

    /**
     * 初始化截屏动作截屏监听
     */
    private void initQrcodeScreenShotObserver() {
        mContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // This overload only logs; screenshot handling happens in the overload that
                // receives the changed URI.
                LogUtils.record(4, "ScreenShotObserver", "onChange", "selfChange:"
                                                                     + selfChange);
                super.onChange(selfChange);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // A null URI is ignored entirely, with no query and no call to super.
                if (uri != null) {
                    String uriStr = uri.toString();
                    LogUtils.record(4, "ScreenShotObserver", "onChange uri ="
                                                             + uriStr,
                        "EXTERNAL_CONTENT_URI_MATCHER:" + EXTERNAL_CONTENT_URI_MATCHER);
                    Cursor cursor = null;
                    try {
                        if (uriStr.matches(EXTERNAL_CONTENT_URI_MATCHER)) {
                            cursor = mActivity.getContentResolver().query(uri, PROJECTION, null,
                                null, SORT_ORDER);
                            // Only the first row, the newest by SORT_ORDER, is read for its
                            // display name and file path.
                            if (null != cursor && cursor.moveToFirst()) {
                                // 获取文件路径
                                String displayName = cursor.getString(cursor
                                    .getColumnIndex(ImageColumns.DISPLAY_NAME));
                                String absoluteFileName = cursor.getString(cursor
                                    .getColumnIndex(ImageColumns.DATA));
                                // It counts as a screenshot when the name or path, lowercased,
                                // contains "screenshot" or the app's screen_shot string resource;
                                // both name and path must be non-null.
                                if (absoluteFileName != null && displayName != null
                                    && (displayName.toLowerCase().contains("screenshot")
                                        || absoluteFileName.toLowerCase().contains("screenshot")
                                        || displayName.toLowerCase().contains(
                                            mActivity.getString(ResUtils
                                                .getStringId("screen_shot"))) || absoluteFileName
                                            .toLowerCase().contains(
                                                mActivity.getString(ResUtils
                                                    .getStringId("screen_shot"))))) {// 这个是截屏
                                    LogUtils.record(4, "ScreenShotObserver",
                                        "onChange", "this is a screen shot notify sdk version >= 16");
                                    // With the last dialog at 100000 ms, a screenshot at 110000 ms
                                    // (gap 10000) returns here and one at 116000 ms shows the
                                    // dialog; returning still closes the cursor in finally but
                                    // skips the super call.
                                    if (System.currentTimeMillis() - mLastFeedBackTime < FeedBackDialogTimeDistance) {
                                        LogUtils.record(4, "ScreenShotObserver",
                                            "onChange", "FeedBackDialogTimeDistance:"
                                                        + FeedBackDialogTimeDistance);
                                        return;
                                    }
                                    // The time is recorded before the dialog appears, so the quiet
                                    // period starts when the dialog is offered, whatever the user
                                    // then picks.
                                    mLastFeedBackTime = System.currentTimeMillis();
                                    showGuideDialog(mActivity, absoluteFileName);
                                }
                                LogUtils.record(4, "ScreenShotObserver", "onChange",
                                    "screen shot added:" + displayName + " " + absoluteFileName);
                            }
                        }
                    } catch (Throwable t) {
                        LogUtils.printExceptionStackTrace(t);
                    } finally {
                        if (null != cursor) {
                            cursor.close();
                        }
                    }
                    super.onChange(selfChange, uri);
                }
            }
        };
    }

    public void setUserFeedBackTagByWindowFrame(FlybirdWindowFrame windowFrame) {
        try {
            String msg = null;
            // A null frame clears the stored message, while a frame that yields no message leaves
            // the previous message in place.
            if( null == windowFrame){
                setUserFeedBackTag("");
            } else {
                // 收银台出错提示模板：取模板数据中的msg
                if(windowFrame.getWindowType() == 1){
                    // For window type 1 the template id is always recorded, but a message is read
                    // only when that id contains the cashier error template id, and its HTML
                    // markup is stripped to plain text.
                    mCurrentTplId = windowFrame.getmTpId();
                    if(null != mCurrentTplId && mCurrentTplId.contains(cashierErrorActionTplId)){
                        JSONObject contentData = windowFrame.getmTemplateContentData();
                        if(null != contentData && contentData.has("msg")){
                            msg = contentData.optString("msg");
                            if(!TextUtils.isEmpty(msg)) {
                                msg = Html.fromHtml(msg).toString();
                            }
                        }
                    }
                }

                // Window type 3 takes msg from the window data as is, without HTML stripping.
                if(windowFrame.getWindowType() == 3){// 拿出窗口内容中msg字段
                    JSONObject winData = windowFrame.getmWindowData();
                    if(null != winData){
                        msg = winData.optString("msg");
                    }
                }

                if(!TextUtils.isEmpty(msg)){
                    setUserFeedBackTag(msg);
                } 
            
            }
            
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }


    public void setUserFeedBackTag(String msgString) {
        // Null is stored as an empty string so later isEmpty checks treat both alike.
        mFeedBackMsgString = msgString == null ? "" : msgString;
        LogUtils.record(1, "UserFeedBackUtil.setUserFeedBackTag", "Set msg to "+mFeedBackMsgString);
    }
    
    private String getUserFeedBackTag() {
        String tag = "";
        FlybirdWindowFrame topFlybirdOrNativeWindow = null;
        try {
            // Any exception while reaching the top frame is logged and treated as having no frame.
            topFlybirdOrNativeWindow = FlyBirdTradeUiManager.getInstance()
                    .getWindowManager(mCurrentBizId).getFrameStack()
                    .getTopFlybirdOrNativeWindow();
            LogUtils.record(1, "UserFeedBackUtil.getUserFeedBackTag", "Peeked frame: "+topFlybirdOrNativeWindow);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        if(topFlybirdOrNativeWindow != null){
            JSONObject diagnoseParams = topFlybirdOrNativeWindow.getDiagnoseParams();
            if (diagnoseParams != null) {
                // The top frame's diagnose description, stripped of HTML, takes priority over the
                // stored message.
                tag = Html.fromHtml(diagnoseParams.optString("desc")).toString();
                LogUtils.record(1, "UserFeedBackUtil.getUserFeedBackTag", "msg(diagParams): "+tag);
            }
        }
        if (TextUtils.isEmpty(tag) && !TextUtils.isEmpty(mFeedBackMsgString)) {//如果在诊断参数中没有取到msg,再从msg中拿
                tag = mFeedBackMsgString;
                LogUtils.record(1, "UserFeedBackUtil.getUserFeedBackTag", "msg(msg): "+tag);
        }        
        // The text is the title followed by {{fb_cashier_a|tag|template id|result code|biz type}}
        // with an always empty result code; tag "timeout", template id "T1" and biz type "pay" end
        // it in {{fb_cashier_a|timeout|T1||pay}}.
        String resultCode = "";

        // mFeedBackTitle msg currentTpId resultCode bizType
        String result = String.format("%s{{fb_cashier_a|%s|%s|%s|%s}}",
                mFeedBackTitle, tag, mCurrentTplId, resultCode, StatisticManager.getCurrentBizType());
        return result;
    }

    private void showGuideDialog(Activity activity, final String absoluteFileName) {
        // The dialog shows the feedback_tip_msg text with a cancel button that only dismisses and
        // an OK button that sends feedback before dismissing.
        List<FlybirdDialogEventDesc> eventList = new ArrayList<FlybirdDialogEventDesc>();
        // 取消按钮
        DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        eventList.add(new FlybirdDialogEventDesc(activity.getString(ResUtils
            .getStringId("feedback_cancel")), cancelClickListener));
        // 确定按钮
        DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tag is built when OK is pressed, so it reflects the top window and stored
                // message at that moment, not when the screenshot was taken; the screenshot path
                // goes with it.
                PhonecashierMspEngine.getMspUtils().userFeedBack(getUserFeedBackTag(),
                    absoluteFileName, "");
                dialog.dismiss();
            }
        };
        eventList.add(new FlybirdDialogEventDesc(
            activity.getString(ResUtils.getStringId("feedback_ok")), okClickListener, true));
        FlybirdDialog.showDialog(activity, null, activity.getString(ResUtils
            .getStringId("feedback_tip_msg")), eventList);
    }

    public void setCurrentBizId(int bizId) {
        mCurrentBizId = bizId;
    }
}
