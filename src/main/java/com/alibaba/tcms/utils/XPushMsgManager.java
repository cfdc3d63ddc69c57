/*
 * Turns push payloads into NoticeVO notifications and records arrival statistics.
 * processPushExtraData reads the "extradata" object and, for cmdid 1, passes its "params" string
 * to getNoticeFromPushData. getNoticeFromPushData fills the notice from the JSON, then overrides
 * icon, sound, ring and vibrate settings from pushConfig entries keyed by appKey plus a suffix,
 * and finally silences ring and vibrate inside the quiet window computed by needQuiet.
 * convertJSON2Notice does only the JSON part, with no config or quiet-time handling, and
 * statisticXPushArrival reports delivery delay counters for a message id.
 */
package com.alibaba.tcms.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.tcms.notice.NoticeVO;
import com.alibaba.tcms.notice.PushNotificationManager;
import com.alibaba.tcms.xpushmodel.XPushMsgStatisticDataManager;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class XPushMsgManager {

    private static final String TAG = "XPushMsgManager";

    /***
     * 这里是完成从Push data中读取NoticeVO的转化过程
     * @return 解析失败时返回null
     */

    public static NoticeVO getNoticeFromPushData(String msg, String appKey, HashMap<String, Object> pushConfig,
                                                 HashMap<String, Boolean> needBadger) {
        try {
            // Any missing required field or malformed text throws JSONException, which makes the
            // method return null. Only "content" is required; every other field is read only when
            // present.
            JSONObject obj = new JSONObject(msg);
            NoticeVO notice = new NoticeVO();
            notice.content = obj.getString("content");// 内容
            if (obj.has("title")) {
                notice.title = obj.getString("title");// titile没有的话后面赋值
            }
            if (obj.has("action")) {
                notice.action = obj.getString("action");
            }
            if (obj.has("icon")) {
                notice.iconUrl = obj.getString("icon");
            }
            if (obj.has("notifyTime")) {
                notice.notifyTime = obj.getLong("notifyTime");
            }
            // A missing "vibrate" field defaults to vibrating, and a missing "tong" field below
            // defaults to ringing. Any nonzero number counts as true, so 2 is the same as 1.
            if (obj.has("vibrate")) {
                int vibrate = obj.getInt("vibrate");
                notice.vibrate = (vibrate != 0);
            } else {
                // 如果没有此字段,则默认为震动
                notice.vibrate = true;
            }
            if (obj.has("tong")) {
                int tong = obj.getInt("tong");
                notice.tip = (tong != 0);
            } else {
                // 如果没有此字段,则默认为响铃
                notice.tip = true;
            }
            // pushConfig keys are appKey plus a suffix such as "_SIcon". A missing key gives 0
            // here. A value of the wrong type throws ClassCastException, which the JSONException
            // handler does not catch.
            notice.smallIconId = (pushConfig.get(appKey + "_SIcon") == null ? 0
                    : ((Integer) pushConfig.get(appKey + "_SIcon")).intValue());
            // The ticker icon always reuses the small icon id.
            notice.ticketIconId = notice.smallIconId;
            notice.largeIconId = (pushConfig.get(appKey + "_LIcon") == null ? 0
                    : ((Integer) pushConfig.get(appKey + "_LIcon")).intValue());
            notice.soundId = (pushConfig.get(appKey + "_Sound") == null ? 0
                    : ((Integer) pushConfig.get(appKey + "_Sound")).intValue());
            notice.soundUriStr = (pushConfig.get(appKey + "_SPath") == null ? "" : ((String) pushConfig.get(appKey
                    + "_SPath")));
            // A non-empty sound path takes priority over a sound resource id by zeroing soundId.
            if (!TextUtils.isEmpty(notice.soundUriStr))
                notice.soundId = 0;
            // 缺省使用铃声震动配置
            notice.tip = (pushConfig.get(appKey + "_NeedSound") == null ? notice.tip : ((Boolean) pushConfig.get(appKey
                    + "_NeedSound")).booleanValue());
            // The "_NeedVibrate" and "_NeedSound" entries, when present, replace whatever the
            // payload said. The quiet-time check below can still turn them off, but it can never
            // turn them on.
            notice.vibrate = (pushConfig.get(appKey + "_NeedVibrate") == null ? notice.vibrate
                    : ((Boolean) pushConfig.get(appKey + "_NeedVibrate")).booleanValue());
            // 得到一个控制当前是否在安静时间段的Flag
            boolean flag = needQuiet(appKey, pushConfig);
            // Quiet time only clears the flags. For example, a payload with tong=1 at 23:30 under
            // the default window ends with tip false.
            notice.tip = (notice.tip && (!flag));
            notice.vibrate = (notice.vibrate && (!flag));
            // 未配置时默认需要Badger
            notice.needBadger = (needBadger.get(appKey) == null ? true : needBadger.get(appKey).booleanValue());
            // needBadger is true unless needBadger holds an explicit false for this appKey.
            return notice;
        } catch (JSONException e) {
            // 数据解析出现问题后,这条消息也就丢失了.
        }
        // Reached only after a JSONException, so callers must treat null as a dropped message.
        return null;
    }

    /***
     * 返回是否需要是否处于安静时间
     * @return true 表示当前处于安静时间段,不需要震动,响铃
     */

    private static boolean needQuiet(String appKey, HashMap<String, Object> pushConfig) {
        // Uses the device's local clock and default locale, not server time.
        Calendar now = Calendar.getInstance(Locale.getDefault());
        now.setTime(new Date(System.currentTimeMillis()));
        // 现在的小时和分钟
        int nowHour = now.get(Calendar.HOUR_OF_DAY);
        int nowMin = now.get(Calendar.MINUTE);
        // 首先根据设置
        int startHour = pushConfig.get(appKey + "_StartHour") == null ? -1
                : ((Integer) pushConfig.get(appKey + "_StartHour")).intValue();
        int startMin = pushConfig.get(appKey + "_StartMin") == null ? -1
                : ((Integer) pushConfig.get(appKey + "_StartMin")).intValue();
        int endHour = pushConfig.get(appKey + "_EndHour") == null ? -1 : ((Integer) pushConfig.get(appKey + "_EndHour"))
                .intValue();
        int endMin = pushConfig.get(appKey + "_EndMin") == null ? -1 : ((Integer) pushConfig.get(appKey + "_EndMin"))
                .intValue();
        // If even one of the four bounds is missing or negative, all four are replaced by the
        // 23:00 to 8:00 default. A partial config is therefore never mixed with the defaults.
        if ((startHour < 0) || (startMin < 0) || (endHour < 0) || (endMin < 0)) {
            // 设置的值有问题,设置为使用缺省的23点到8点
            startHour = 23;
            startMin = 0;
            endHour = 8;
            endMin = 0;
        }
        // 如果开始和结束时间相同，就全天都是安静时间
        if ((startMin == endMin) && (startHour == endHour)) {
            return true;
        }

        // When start is before end, the window lies within one day and both ends are inclusive.
        // For 12:00 to 14:00, 13:05 is quiet and 14:01 is not. Otherwise the window wraps past
        // midnight. For the default 23:00 to 8:00, 23:30 is quiet (same hour, 30 >= 0), 8:00 is
        // quiet (0 <= 0), and 8:01 is not.
        if ((startHour < endHour) || ((startHour == endHour) && (startMin < endMin))) {
            // 规则为在同一天中[0 ~ 24点]
            return (((startHour < nowHour) || ((startHour == nowHour) && (startMin <= nowMin))) && ((endHour > nowHour) || ((endHour == nowHour) && (endMin >= nowMin))));
        } else {
            // 跨0点的情况
            return ((nowHour > startHour) || ((nowHour == startHour) && (nowMin >= startMin))
                    || (nowHour < endHour) || ((nowHour == endHour) && (nowMin <= endMin)));
        }
    }


    /**
     * 解析push消息中的透传数据
     *
     * @return 是否展示了通知
     */

    public static boolean processPushExtraData(Context context, JSONObject jsonObject, String appName, String appKey, HashMap<String, Object> pushConfig, HashMap<String, Boolean> needBadger, HashMap<String, String> appNameMap) {
        // Stays false unless a notification was actually handed to PushNotificationManager.
        boolean isSuccess = false;
        try {
            // "extradata" and "cmdid" are both required. If either is absent, the JSONException is
            // logged and the method returns false.
            JSONObject extraObject = jsonObject.getJSONObject("extradata");
            int cmdId = extraObject.getInt("cmdid");
            switch (cmdId) {
                // Only command 1 produces a notification. Every other cmdid is ignored and the
                // method returns false.
                case 1:
                    String pushData = extraObject.getString("params");
                    NoticeVO nv = getNoticeFromPushData(pushData, appKey, pushConfig, needBadger);
                    if (nv != null) {
                        nv.appId = appName;
                        // The title is always replaced by the configured app name, discarding any
                        // title from the payload. It becomes null when appNameMap has no
                        // "_AppName" entry for this appKey.
                        nv.title = appNameMap.get(appKey + "_AppName");
                        PushNotificationManager.getInstance(context).showNotification(nv);
                        isSuccess = true;
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Logs only the exception's cause, which may be null.
            PushLog.e(TAG, e.getCause());
        }
        return isSuccess;
    }


    /**
     * Records the arrival for appKey and messageId first, so that update happens even if pushData
     * is not valid JSON.
     */
    public static void statisticXPushArrival(String pushData, String appKey, long messageId) {

        XPushMsgStatisticDataManager.getInstance().updateMsgToAppData(appKey, messageId);

        try {
            JSONObject jsonObject = new JSONObject(pushData);
            // The delay is server time in seconds minus the time getMsgTimeFromMsgId derives from
            // messageId, cast to int. The next line is the same gap divided by 60 with integer
            // division. For example, a gap of 135 gives 2 and the label "2_135".
            int commitValueInSecond = (int) (TcmsTimeUtils.getServerTimeInSec() - TimeUtils.getMsgTimeFromMsgId(messageId));
            int commitValueInMinute = (int) ((TcmsTimeUtils.getServerTimeInSec() - TimeUtils.getMsgTimeFromMsgId(messageId)) / 60);
            if (jsonObject.has("extradata")) {
                JSONObject extradata = jsonObject.getJSONObject("extradata");
                if (extradata.has("params")) {
                    // Here "params" must be a nested JSON object. If it is not, the JSONException
                    // skips both counters below.
                    JSONObject params = extradata.getJSONObject("params");
                    if (params.has("type")) {
                        int type = params.getInt("type");
                        String msgType;
                        switch (type) {
                            case 0:
                                msgType = "P2PMsg";
                                // Only type 0 adds a "P2PMsg" counter. Other types fall through to
                                // the general count alone.
                                AppMonitorWrapper.counterCommit("XPush_Arrival", msgType, commitValueInMinute + "_" + commitValueInSecond, 1.0);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Counted for every payload that parses, whether or not it has extradata, params or
            // type.
            AppMonitorWrapper.counterCommit("XPush_Arrival", "ArrivalCount", commitValueInMinute + "_" + commitValueInSecond, 1.0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // push通知, 透传通知中的Json->Notice转换函数
    public static NoticeVO convertJSON2Notice(JSONObject node) {
        // Unlike getNoticeFromPushData, a missing "vibrate" or "tong" field leaves NoticeVO's own
        // default instead of forcing true. No pushConfig overrides or quiet time apply here.
        NoticeVO notice = new NoticeVO();
        try {
            notice.content = node.getString("content");// 内容
            if (node.has("title")) {
                notice.title = node.getString("title");
            }
            if (node.has("action")) {
                notice.action = node.getString("action");
            }
            if (node.has("icon")) {
                notice.iconUrl = node.getString("icon");
            }
            if (node.has("notifyTime")) {
                notice.notifyTime = node.getLong("notifyTime");
            }
            if (node.has("vibrate")) {
                int vibrate = node.getInt("vibrate");
                notice.vibrate = (vibrate != 0);
            }
            if (node.has("tong")) {
                int tong = node.getInt("tong");
                notice.tip = (tong != 0);
            }
            // Returns null only when "content" is missing or a present field has the wrong type.
            return notice;
        } catch (JSONException e) {
        }
        return null;
    }

}
