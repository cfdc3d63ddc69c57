package com.alipay.android.app.statistic.logfield;

import android.os.SystemClock;

import com.alipay.android.app.statistic.constants.StatisticConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 事件信息
 */
public class LogFieldEvent extends LogField {

    public static final int ACTION_STATR = 0;// 起止时间
    public static final int PRE = 1;// openAuth耗时
    public static final int SEND = 2;// 发送数据大小

    public static final int RECV = 3;// 接收数据大小
    public static final int SHOW_WIN = 5;// 当前WinName
    public static final int PARSE_TIME = 6;// 解析耗时
    public static final int CONVERT_TIME = 7;// 择优处理耗时
    public static final int FILL_TIME = 8;// 填充数据耗时
    public static final int SHOW_TIME = 9;// 绘制UI耗时
    public static final int NET_COAST = 10;// 网络耗时
    public static final int SERVER_COAST = 11;// 服务耗时
    public static final int PACKAGE = 12;// 压缩加密
    public static final int RESULT = 14; // 共享现场
    public static final int ACTION_INFO = 15; // 行为事件附加信息

    /**
     * Static, so one timer is shared by every instance. onPreTime and onConvertTime measure
     * milliseconds from the last onActionStart, onSend or onNetCoast call on any event.
     */
    private static long mCurrentTime = -1;// 临时计算时间间隔

    /**
     * Static counter that gives each new instance a rising order.
     */
    private static int count = 0;
    private int order = 0;
    private String mLogInitTime = "";
    private String mCurrView;
    private String mActionType;
    private String mAction;
    private String mSendMsg;
    private String mRecvMsg;
    private String mShowWin;
    private String mPreTime;
    private String mParseTime;
    private String mFillDateTime;
    private String mNetCoast;
    private String mConvertTime;
    private String mServerCoast;
    private String mShowTime;// for UI;

    /**
     * 构造方法
     */
    public LogFieldEvent() {
        super(StatisticConstants.IDENTIFY_EVENT);

        mCurrView = fieldValue;
        mActionType = fieldValue;
        mAction = fieldValue;
        mSendMsg = fieldValue;
        mRecvMsg = fieldValue;
        mShowWin = fieldValue;
        mPreTime = fieldValue;
        mParseTime = fieldValue;
        mFillDateTime = fieldValue;
        mNetCoast = fieldValue;
        mConvertTime = fieldValue;
        mServerCoast = fieldValue;
        mShowTime = fieldValue;

        isSupportArray = true;
        count++;
        // Becomes the sort key in LogArrayFieldContainer, so events print in creation order.
        order = count;
        Date date = new Date();
        // Local wall-clock time of creation, for example "14:03:07:215".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS");
        mLogInitTime = sdf.format(date);
    }

    public enum PackageState {
        zip,// 压缩
        encrypt,// 加密
        net_start;// 网络耗时开始
    }

    public enum UnPackageState {
        net_end,// 结束
        decrypt,// 解密
        unzip,// 解压缩
        showform,// 渲染表单并显示
        cssUpdate// css 更新
    }

    @Override
    public int order() {
        return order;
    }

    /**
     * 重置order
     */
    public static void reset() {
        // Affects only instances created afterwards; existing instances keep their order.
        count = 0;
    }

    /**
     * 构造方法
     * 
     * @param currView 当前页面
     * @param actionType 触发动作类型
     * @param action 触发控件
     */
    public LogFieldEvent(String currView, String actionType, String action) {
        this();
        this.mCurrView = currView;
        this.mActionType = actionType;
        this.mAction = action;

        // this() has already advanced count, and it advances again here. Starting from 0, this
        // instance therefore takes order 2.
        count++;
        order = count;
    }

    /**
     * 开始
     * 
     * @param currView 当前页面
     * @param actionType 触发动作类型
     * @param action 触发控件
     */
    public void onActionStart(String currView, String actionType, String action) { // start
        this.mCurrView = currView;
        this.mActionType = actionType;
        this.mAction = action;

        // Start point for onPreTime.
        mCurrentTime = SystemClock.elapsedRealtime();
    }

    /**
     * 发送
     * 
     * @param sendMsg 描述信息
     */
    public void onSend(String sendMsg) { // send
        this.mSendMsg = sendMsg;

        // Resets the shared timer, so a later onPreTime measures from the send.
        mCurrentTime = SystemClock.elapsedRealtime();
    }

    /**
     * 接收
     * 
     * @param recvMsg 描述信息
     */
    public void onRecv(String recvMsg) { // recv
        this.mRecvMsg = recvMsg;
    }

    /**
     * 窗体名
     * 
     * @param win 窗体名
     */
    public void onShowWinName(String win) { // setWin名称
        // Only the window name is filtered at set time. The other values are filtered in format.
        this.mShowWin = filter(win);
    }

    /**
     * openAuth耗时
     */
    public void onPreTime() { // openAuth 预计算耗时
        // Elapsed milliseconds; for example, a start at 10000 and a call at 10250 give "250".
        this.mPreTime = (SystemClock.elapsedRealtime() - mCurrentTime) + "";
    }

    public void onParseTime(String parseTime) { // 解析耗时
        this.mParseTime = parseTime;
    }

    public void onFillDate(String extra) { // 填充耗时
        this.mFillDateTime = extra;
    }

    public void onShowTime(String extra) { // UI展示耗时
        this.mShowTime = extra;
    }

    /**
     * 网络耗时
     * 
     * @param net 描述信息
     */
    public void onNetCoast(String net) { // 网络耗时
        this.mNetCoast = net;
        mCurrentTime = SystemClock.elapsedRealtime();
    }

    /**
     * 服务耗时
     * 
     * @param serverCoast 描述信息
     */
    public void onServerCoast(String serverCoast) { // 服务耗时中
        this.mServerCoast = serverCoast;
    }

    public void onConvertTime() { // 择优处理耗时
        this.mConvertTime = (SystemClock.elapsedRealtime() - mCurrentTime) + "";
    }

    /**
     * 更新动作的附加信息
     * 
     * @param info
     */
    public void onUpdateActionInfo(String info) {
        this.mAction = info;
    }

    @Override
    public String format() {
        // Fourteen slots, the current view first.
        return format(mCurrView, mActionType, mAction, mPreTime, mSendMsg, mRecvMsg, mNetCoast,
                mServerCoast, mShowWin, mConvertTime, mParseTime, mFillDateTime, mShowTime,
                mLogInitTime);
    }

    @Override
    public String getDefault() {
        return getDefault(14);
    }

    @Override
    public String getPrefix() {
        return "";
    }

}
