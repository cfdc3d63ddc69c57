/*
 * Drives the payment window for one business id: it registers itself as the observer of its
 * FlybirdFrameStack, so each new frame reaches onFrameChanged. There the frame's window type
 * chooses between loading, a toast, a dialog, showing the frame as is, or rendering a template
 * through the render plugin. Work that touches the screen is posted to a main-looper Handler, and
 * errors become net or app error dialogs whose buttons carry exit or redo actions. Exits and
 * results go out as MspMessages through MsgSubject, and dispose drops queued work tagged with this
 * manager, releases the UI on the main thread and sets the context and handler to null.
 */
package com.alipay.android.app.flybird.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.birdnest.FlybirdRuntime;
import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.exception.NetErrorException;
import com.alipay.android.app.flybird.ui.data.FlybirdDialogButton;
import com.alipay.android.app.flybird.ui.data.FlybirdFrameStack;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdEventHandler;
import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.logic.TradeLogicData;
import com.alipay.android.app.logic.TradeLogicManager;
import com.alipay.android.app.pay.ResultStatus;
import com.alipay.android.app.plugin.callback.IRenderCallback;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.plugin.manager.PluginManager;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.value.LogFieldEndCode;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.ui.quickpay.util.MiniSmsReaderHandler;
import com.alipay.android.app.ui.quickpay.util.ResultCodeInstance;
import com.alipay.android.app.ui.quickpay.util.UIPropUtil;
import com.alipay.android.app.util.ExceptionUtils;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;
import com.alipay.android.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FlybirdWindowManager extends BaseWindowManager {

    /**
     * Shared static monitor; it holds the class object itself, so synchronizing on it is the same
     * as synchronizing on FlybirdWindowManager.class.
     */
    public static Object lock = FlybirdWindowManager.class;
    /**
     * Starts false, so a type 0 frame shows loading. It becomes true once a frame of another type
     * gets past the container wait, so later type 0 frames show nothing, and disposeUI sets it
     * back to false.
     */
    private boolean             mNoShowStartLoading;       //为LauncherApplication启动首次callrpc时接口框架不显示Loading

    private String mTradeNo;

    /**
     * The constructor registers this manager as the stack's observer, which is how stack changes
     * reach onDataChange and then onFrameChanged.
     */
    private FlybirdFrameStack mFrameStack;                //数据栈

    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread. Messages built by
     * getPostRunnableMsg carry this manager as their token so dispose can remove them, and dispose
     * sets the field to null.
     */
    private Handler mHandler;

    /**
     * Taken from GlobalContext and set to null in dispose; the delayed onload Runnable checks it
     * so an event scheduled before dispose is skipped afterwards.
     */
    private Context mContext;

    /**
     * 本交易的数据栈，主要用于存储FrameData 对象。
     */
    @Override
    public FlybirdFrameStack getFrameStack() {
        return mFrameStack;
    }

    /**
     * The context is read first because the package name comes from it. The frame stack and the
     * event listener and handler are built here, each bound to this instance, so they must exist
     * before any frame arrives.
     */
    public FlybirdWindowManager(int bizId, String externalInfo) {
    	mBizId = bizId;
        mContext = GlobalContext.getInstance().getContext();
        mHandler = new Handler(Looper.getMainLooper());
        mPackageName = mContext.getPackageName();

        GlobalContext.getInstance().setmTradeNo(mTradeNo);

        mFrameStack = new FlybirdFrameStack();
        mFrameStack.addDataSourceObserver(this);

        mEventListener = new FlybirdEventListener(this);
        mFbEventHandler = new FlybirdEventHandler(this, mBizId,
                mContext, mEventListener);
    }

    /**
     * A null type is ignored. With a positive delay the event is wrapped in a type 15 MspMessage
     * that MsgSubject delivers after that many milliseconds, for example 2000 for a toast without
     * its own time. A zero or negative delay runs onEvent at once on the calling thread.
     */
    @Override
    public void executeOnloadAction(final FlybirdActionType type) {
        if (type != null) {
            final int mDelayTime = type.getDelayTime();
            if (mDelayTime > 0) {
            	
                MspMessage toRunMsg = new MspMessage();
                toRunMsg.mBizId = mBizId;
                toRunMsg.mType = 15;
                toRunMsg.mObj = new Runnable() {
                    @Override
                    public void run() {
                        if (mContext != null) {
                            // The null check stops an event delayed before dispose from running on
                            // a disposed manager, since dispose clears mContext.
                            onEvent(type);
                        }
                    }
                };
                MsgSubject.getInstance().distributeMessage(toRunMsg, mDelayTime);


            } else {
                onEvent(type);
            }
        }
    }

    /**
     * 收到新数据，或者处理action 事件，都需要走这里。 基类在这里获取最新数据，组装最终展示数据，然后创建模版。
     */
    @Override
    public void onDataChange(FlybirdFrameStack dataSource,
                             FlybirdWindowFrame currentData, boolean isFalseBack) throws AppErrorException {
        // The data source and the isFalseBack flag are not used; only the current frame is
        // forwarded.
        onFrameChanged(currentData);
    }

    /**
     * UI进行退出操作。
     */
    @Override
    public void exit(String msgError) {
        // The stack is cleared and the event handler cleaned up with value 1 before the exit
        // message (type 16, what 2007, carrying the error text) is handed to MsgSubject for
        // delivery right away.
        getFrameStack().clearDataStack();
        mFbEventHandler.beforeFrameChangedClean(1);
        MspMessage msgExit = new MspMessage();
        msgExit.mBizId = mBizId;
        msgExit.mType = 16;
        msgExit.mWhat = 2007;
        msgExit.mObj = msgError;
        MsgSubject.getInstance().distributeMessage(msgExit);
    }

    /**
     * Same steps as exit(String), except MsgSubject delivers the exit message after delayTime
     * milliseconds.
     */
    public void exit(String msgError, int delayTime) {
        getFrameStack().clearDataStack();
        mFbEventHandler.beforeFrameChangedClean(1);
        MspMessage msgExit = new MspMessage();
        msgExit.mBizId = mBizId;
        msgExit.mType = 16;
        msgExit.mWhat = 2007;
        msgExit.mObj = msgError;
        MsgSubject.getInstance().distributeMessage(msgExit, delayTime);
    }

    /**
     * The submit flag is reset before anything else, so it is false even on the early return.
     * Nothing is shown when the trade for this business id is missing or runs without loading.
     */
    @Override
    public void onException(Throwable e) throws AppErrorException {
    	GlobalContext.getInstance().setIsSubmitState(false);
        // 通过 endCode 获取到当前状态
        Trade trade = TradeManager.getInstance().getTradeByBizId(
                mBizId);
        if (trade == null || trade.isNoLoading()) {
            return;
        }
        LogUtils.record(4, "phonecashiermsp#flybird",
                "MiniWindowManager.onException", "has been executed");

        // The main container is requested when there is no shower yet or the throwable is null, so
        // the dialog posted below has a place to appear.
        if (mCurrentFormShower == null || e == null) {
        	createMainContainer();
		}

        // Network errors always end in the two-button net error dialog, and every other throwable,
        // null included, goes to alertAppError.
        if (e instanceof NetErrorException) {
            ResultCodeInstance.getInstance().setNetError(true);

            Context context = GlobalContext.getInstance().getContext();
            String msg = e.getMessage();
            // Only an empty exception message is replaced. A stored error code equal to the
            // PAY_NETWORK_ERROR status gives mini_net_error. Otherwise a client-side error gives
            // mini_net_error_weak, any other error gives mini_app_error, and in both of those
            // cases the NETWORK_ERROR status is stored as the net error code.
            if (TextUtils.isEmpty(msg)) {
                String errorCode = ResultCodeInstance.getInstance()
                        .getErrorCode();
                if (!TextUtils.isEmpty(errorCode)
                        && errorCode.equals("" + ResultStatus.PAY_NETWORK_ERROR.getStatus())) {
                    msg = context.getString(ResUtils
                            .getStringId("mini_net_error"));
                } else {
                	if (((NetErrorException) e).isClientError()) {
                		msg = context.getString(ResUtils
                                .getStringId("mini_net_error_weak"));
					}else{
	                    msg = context.getString(ResUtils
	                            .getStringId("mini_app_error"));
					}
                    ResultCodeInstance.getInstance().setNetErrorCode(ResultStatus.NETWORK_ERROR.getStatus() + "");
                }
            }
            // The text is passed to ExceptionUtils.createExceptionMsg together with the
            // exception's own error code, even when it came from the exception.
            msg = ExceptionUtils.createExceptionMsg(msg, ((NetErrorException) e).getErrorCode());
            // The last submitted action is passed on so the dialog's redo button can carry it.
            alertNetEerror(msg, ResultCodeInstance.getInstance()
                    .getLastSubmitAction());
        } else {
            alertAppError(e);
        }
    }

    /**
     * Posts a dialog with one OK button whose Exit action is tagged with the common app error end
     * code. At run time nothing is shown if the shower or the context has gone. An empty or null
     * message becomes mini_app_error, passed through createExceptionMsg with code 1.
     */
    private void alertAppError(final Throwable e) {
        Runnable run = new Runnable() {
            public void run() {
                LogUtils.record(4,
                        "phonecashiermsp#flybird",
                        "FlybirdWindowManager.alertAppError.new Runnable().run",
                        "alertAppError");

                Context context = GlobalContext.getInstance().getContext();


                if (mCurrentFormShower != null && context != null) {

                    String msg = e != null ? e.getMessage() : null;
                    boolean empty = TextUtils.isEmpty(msg);
                    if (empty) {
                        msg = context.getString(ResUtils
                                .getStringId("mini_app_error"));
                        msg = ExceptionUtils.createExceptionMsg(msg, 1);
                    }
                    String ok = context.getString(ResUtils
                            .getStringId("msp_btn_ok"));
                    FlybirdActionType action = new FlybirdActionType(
                            FlybirdActionType.Type.Exit);
                    action.setmLogFieldEndCode(LogFieldEndCode.LOGFIELD_ENDCODE_APPERROR_COMMON);

                    List<FlybirdDialogButton> buttons = new ArrayList<FlybirdDialogButton>();
                    buttons.add(new FlybirdDialogButton(ok, action));

                    mCurrentFormShower.showDialog(null, msg, buttons);
                }
            }
        };
        // Sent through getPostRunnableMsg so a dispose that runs first removes it from the queue.
        mHandler.sendMessage(getPostRunnableMsg(run));
    }

    /**
     * Posts a two-button dialog: cancel exits with the RPC net error end code, and redo uses the
     * shared Redo type. The previous page's loading is hidden before the check for a shower, so it
     * is hidden even when no dialog can be shown.
     */
    private void alertNetEerror(final String msg, final JSONObject lastSubmitAction) {
        Runnable run = new Runnable() {
            public void run() {
                LogUtils.record(4,
                        "phonecashiermsp#flybird",
                        "FlybirdWindowManager.alertNetError.new Runnable().run",
                        "alertNetError");

                mFbEventHandler.hidePrePageLoading();
                Context context = GlobalContext.getInstance().getContext();

                if (mCurrentFormShower != null && context != null) {
                    String msgNetError = msg;
                    // An empty message falls back to mini_net_error_weak.
                    if (TextUtils.isEmpty(msgNetError)) {
                        msgNetError = context.getString(ResUtils
                                .getStringId("mini_net_error_weak"));
                    }
                    String cancel = context.getString(ResUtils
                            .getStringId("mini_cancel"));
                    String redo = context.getString(ResUtils
                            .getStringId("mini_redo"));

                    FlybirdActionType cancelAction = new FlybirdActionType(
                            FlybirdActionType.Type.Exit);
                    cancelAction.setmLogFieldEndCode(LogFieldEndCode.LOGFIELD_ENDCODE_NETERROR_RPC);


                    // Type.Redo is a static member shared by every caller. The params set on it
                    // stay there, so they are cleared when lastSubmitAction is null.
                    FlybirdActionType.Type retryType = FlybirdActionType.Type.Redo;
                    if (lastSubmitAction != null) {
                        // The last submitted action is stored as its JSON text, making it the
                        // single parameter of the redo button's action.
                        String[] params = new String[]{lastSubmitAction.toString()};
                        retryType.setParams(params);
                    } else {
                        retryType.setParams(null);
                    }

                    List<FlybirdDialogButton> buttons = new ArrayList<FlybirdDialogButton>();
                    buttons.add(new FlybirdDialogButton(cancel, cancelAction));
                    // A new FlybirdActionType is built around the shared retryType, so the
                    // parameters set just above go with it.
                    buttons.add(new FlybirdDialogButton(redo, new FlybirdActionType(
                            retryType)));

                    mCurrentFormShower.showDialog(null, msgNetError, buttons);
                }
            }
        };
        // Tagged like the app error dialog, so dispose can drop it before it runs.
        mHandler.sendMessage(getPostRunnableMsg(run));
    }

    /**
     * Message.obtain(handler, run) makes the Runnable the message callback. Setting obj to this is
     * what lets removeCallbacksAndMessages(this) in dispose match and drop the message.
     */
    private Message getPostRunnableMsg(Runnable run) {
        Message msg = Message.obtain(mHandler, run);
        msg.obj = this;
        return msg;
    }

    /**
     * alipay:onload 显示新的表单页面。
     */
    @Override
    public void onFrameChanged(final FlybirdWindowFrame frameData)
            throws AppErrorException {

        // The base class handles the frame first; the template id is then recorded globally before
        // any branch below runs.
        super.onFrameChanged(frameData);
        GlobalContext.updateCurrentWinTpName(frameData.getmTpId());

        StatisticManager.onConvertTime();

        // Type 0 shows loading, 2 a toast, 3 a dialog, and 11 passes the frame to the shower with
        // no view. Any other value is rendered as a template or reuses a view already built.
        int formType = frameData.getWindowType();

        if (formType == 0) {
            // Without a shower there is nowhere to show loading, so the transaction exits with no
            // message.
            if (mCurrentFormShower != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mNoShowStartLoading) {
                            mCurrentFormShower.showLoading();
                            LogUtils.record(4, "phonecashiermsp#flybird",
                                    "FlybirdWindowManager.onFrameChanged", "LauncherApplication startup : loading");
                        }
                    }
                });
            } else {
                exit(null);
            }

        } else {
            // The event handler is cleaned up with the new window type before it is shown.
            mFbEventHandler.beforeFrameChangedClean(formType);

            //等待创建container，最长等待10秒
            Trade trade = TradeManager.getInstance().getTradeByBizId(mBizId);
            if (!trade.isNoLoading()) {
                synchronized (uiStateLock) {
                    if (mCurrentFormShower == null) {
                        try {
                            uiStateLock.wait(10*1000);
                        } catch (InterruptedException e) {
                            LogUtils.printExceptionStackTrace(e);
                            StatisticManager.
                                    putFieldError("ex", "createMainContainer", e);
                        }
                    }
                    //Activity没有拉起来时退出
                    if (mCurrentFormShower == null && mHandler != null) {
                        exit(null);
                        StatisticManager.putFieldError("ex", "ActivityNotStartExit",
                                "ActivityNotStartExit");
                        return;
                    }
                }
            }

            // Set only after the container check passes, so type 0 frames that come later no
            // longer show loading.
            mNoShowStartLoading = true;
            //开始渲染数据
            if (formType == 2) {
                long startTime = SystemClock.elapsedRealtime();
                final JSONObject toastData = frameData.getmWindowData();
                final JSONObject onloadData = toastData.optJSONObject("act");
                final JSONObject onloadData2 = frameData.getmOnloadData();

                // Defaults to 2000 ms and is replaced only when the "time" key is present, so
                // {"time":0} gives 0. With {"time":3000} the mask is removed after 3000 ms and the
                // act action also runs 3000 ms later.
                int time = 2*1000;
                //仅当有独立时间字段时，才取出覆盖默认时间
                if (toastData.has("time")) {
                    time = toastData.optInt("time");
                }

                // Parse time covers only reading the toast fields; fill and show times are
                // reported as zero for a toast.
                StatisticManager.onParseTime(SystemClock.elapsedRealtime() - startTime);
                StatisticManager.onFillTime(0);
                StatisticManager.onShowTime(0);

                final String msg = toastData.optString("msg");
                final String img = toastData.optString("img");
                //Memo统计
                String actName = "";
                // The action name and the message are each cut to 50 characters for the window
                // statistic, with the prefix "Toast:".
                if (onloadData != null) {
                    actName = onloadData.optString("name");
                }
                StatisticManager.onShowWin("Toast:" + Utils.truncateString(actName, 50) +
                        Utils.truncateString(msg, 50));

                if (!frameData.isAjax()) {
                    // ajax请求时仍然保持loading
                    mFbEventHandler.hidePrePageLoading();
                }

                // An empty message shows no toast; outside ajax the loading is simply dismissed
                // instead.
                mHandler.post(new Runnable() {
                    public void run() {
                        if (!TextUtils.isEmpty(msg) && mCurrentFormShower != null) {
                            mCurrentFormShower.showToast(msg, img);
                        } else {//toast为空, 则不显示
                            if (!frameData.isAjax() && mCurrentFormShower != null) {
                                mCurrentFormShower.dismissLoading();
                            }
                        }
                    }
                });

                // The mask is removed after the toast time, except during ajax, where the loading
                // stays up.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!frameData.isAjax() && mCurrentFormShower != null) {
                            // ajax请求时仍然保持loading
                            mCurrentFormShower.removeMaskView();
                        }
                    }
                }, time);

                // The length check skips an empty "act" object, since "{}" is two characters long.
                if (onloadData != null && onloadData.toString().length() > 2) {
                    FlybirdActionType onload = new FlybirdActionType();
                    onload.parseAction(onloadData);
                    onload.setIsAjax(frameData.isAjax());
                    onload.setDelayTime(time);
                    executeOnloadAction(onload);
                }

                // The frame's own onload action gets no setDelayTime here, unlike the act action
                // above, which waits for the toast time.
                if (onloadData2 != null) {
                    FlybirdActionType onload = new FlybirdActionType();
                    onload.parseAction(onloadData2);
                    onload.setIsAjax(frameData.isAjax());
                    executeOnloadAction(onload);
                }
                // Both the act data and the frame onload data are checked for "VIData" before the
                // channel error is reported.
                callVidFailedRender(onloadData, onloadData2);
            } else if (formType == 3) {
                // A dialog hides the previous page's loading at once, before its buttons are read.
                mFbEventHandler.hidePrePageLoading();

                JSONObject dialogData = frameData.getmWindowData();
                final String title = dialogData.optString("title");
                final String msg = dialogData.optString("msg");
                JSONArray buttonArr = dialogData.getJSONArray("btns");
                // A missing or empty "btns" array shows no dialog and skips the statistics, but
                // the frame's onload action below still runs.
                if (buttonArr != null && buttonArr.length() > 0) {
                    StatisticManager.onParseTime(0);
                    StatisticManager.onFillTime(0);
                    StatisticManager.onShowTime(0);
                    StatisticManager.onShowWin("Dialog:" + Utils.truncateString(msg, 50));
                    final List<FlybirdDialogButton> buttons = new ArrayList<FlybirdDialogButton>();
                    // Each entry gives a button with its "txt" as the label and its parsed "act"
                    // object as the action, kept in array order.
                    for (int i = 0; i < buttonArr.length(); i++) {
                        FlybirdDialogButton button = new FlybirdDialogButton();
                        JSONObject buttonJson = buttonArr.<JSONObject>get(i);
                        button.text = (buttonJson.optString("txt"));
                        JSONObject actionJson = buttonJson.optJSONObject("act");
                        FlybirdActionType action = new FlybirdActionType();
                        action.parseAction(actionJson);
                        button.action = (action);
                        buttons.add(button);
                    }

                    // The button list is built before the post and is not changed afterwards, so
                    // the Runnable reads a finished list.
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (mCurrentFormShower != null) {
                                mCurrentFormShower.showDialog(title, msg, buttons);
                            }
                        }
                    });
                }

                final JSONObject onloadData2 = frameData.getmOnloadData();
                if (onloadData2 != null) {
                    FlybirdActionType onload = new FlybirdActionType();
                    onload.parseAction(onloadData2);
                    onload.setIsAjax(frameData.isAjax());
                    executeOnloadAction(onload);
                }
                // Only the frame's onload data is checked here; a dialog has no act data.
                callVidFailedRender(null, onloadData2);
            } else if (formType == 11) {
                // The frame is handed to the shower with no view and mode 0, so the shower decides
                // what to display from the frame.
                mHandler.post(new Runnable() {
                    public void run() {
                        if (mCurrentFormShower != null) {
                            mCurrentFormShower.showContentView(null, 0, frameData);
                        }
                    }
                });
            } else {
                // The frame change broadcast is sent before either render path starts.
                sendFrameChangeBrocast();
                // 已有组装好的contentView时直接显示
                if (frameData.getmContentView() != null) {
                    StatisticManager.onParseTime(0);
                    StatisticManager.onFillTime(0);
                    StatisticManager.onShowWin(frameData.getmTpId());
                    PluginManager.getRender().callOnreload(frameData.getmContentView());
                    mHandler.post(new Runnable() {
                        public void run() {
                            try {
                                FlybirdRuntime.getInstance().hideKeyboard(mCurrentFormShower.getShowerActivity());
                                final long showIdleTime = SystemClock.elapsedRealtime();
                                mCurrentFormShower.showContentView(frameData.getmContentView(), 0, frameData);
                                StatisticManager.onShowTime(SystemClock.elapsedRealtime() - showIdleTime);
                                if (PhonecashierMspEngine.getMspUtils().getVidTopActivity() != null) {
                                    PhonecashierMspEngine.getMspUtils().getVidTopActivity().finish();
                                }
                            } catch (Exception e) {

                                ExceptionUtils.sendUiMsgWhenException(mBizId, e);
                            }
                        }
                    });
                } else {
                    // Onload actions that are not of the delay type run now, before rendering.
                    // Delay-type ones are kept and run after the view is shown.
                    JSONObject onloadData = frameData.getmOnloadData();
                    FlybirdActionType onloadAction = new FlybirdActionType();
                    // 非延迟类型的onLoad事件立即执行
                    if (onloadData != null) {
                        onloadAction.parseAction(onloadData);
                        onloadAction.setIsAjax(frameData.isAjax());
                        if (!onloadAction.isDelayEventType()) {
                            executeOnloadAction(onloadAction);
                        }
                    }
                    callVidFailedRender(null, onloadData);


                    // The template data is passed to the renderer as JSON text, or as an empty
                    // string when there is none.
                    JSONObject tplData = frameData.getmTemplateContentData();
                    String roundsdata = "";
                    if (tplData == null) {
                        roundsdata = "";
                    } else {
                        roundsdata = tplData.toString();
                    }

                    if (tplData != null) {
                        // The fingerprint flag is only ever set to true here; a false or missing
                        // value leaves the trade's flag as it was.
                        boolean isFingerphone = tplData.optBoolean(
                                "fingerPay", false);
                        // 设置指纹支付标识
                        if (isFingerphone) {
                            trade.setIsFingerPay(isFingerphone);
                        }

                    }

                    mFbEventHandler.hidePrePageLoading();

                    // 渲染部分
                    final long startTime = SystemClock.elapsedRealtime();
                    final Object piObject;
                    try {
                        // Events raised by the rendered view go to the event listener with this
                        // manager's business id and true as the third argument.
                        IRenderCallback renderCallback = new IRenderCallback() {

                            @Override
                            public void onEvent(String params) {
                                if (mEventListener != null) {
                                    mEventListener.onEvent(mBizId, params, true);
                                }
                            }
                        };

                        // Preloading runs on the thread that delivered the frame, not on the main
                        // thread. Any Throwable is counted as a render failure, logged with its
                        // class name and reported as an AppErrorException with code 6, and the
                        // frame is not shown.
                        piObject = PluginManager.getRender().preloadView(
                                mCurrentFormShower.getShowerActivity()
                                , mBizId, frameData.getmTpId(),
                                frameData.getmTplString(), roundsdata,
                                renderCallback);
                    } catch (Throwable e) {
                        StatisticManager.putFieldCount("tpl", "render-fail",
                                frameData.getmTpId());
                        String exceptionMsg = mCurrentFormShower.getShowerActivity()
                                .getString(ResUtils.getStringId("mini_app_error"));
                        //  字段De：PI渲染失败
                        StatisticManager.putFieldError("de", "handlebirdresponse_error", e, "template_error:" + e.getClass().getName());
                        ExceptionUtils.sendUiMsgWhenException(mBizId,
                                new AppErrorException(ExceptionUtils.createExceptionMsg(exceptionMsg, 6)));
                        return;
                    }
                    // Parse time here is the time spent in preloadView.
                    StatisticManager.onParseTime(SystemClock.elapsedRealtime() - startTime);
                    StatisticManager.onShowWin(frameData.getmTpId());

                    // A null preload result shows nothing and is reported as flybird_system_error
                    // with code 6.
                    if (piObject != null) {

                        final Object result = piObject;
                        mHandler.post(new Runnable() {
                            public void run() {
                                try {
                                    // The keyboard is hidden before the new view replaces the
                                    // current one.
                                    hideKeyBoard();
                                    long fillStart = SystemClock.elapsedRealtime();
                                    // Fill time covers building the view from the preloaded object
                                    // on the main thread, and show time covers the shower call
                                    // with mode 1.
                                    View contentView = PluginManager.getRender().generateView(
                                            mCurrentFormShower.getShowerActivity(),
                                            result);
                                    StatisticManager.onFillTime(SystemClock.elapsedRealtime() - fillStart);
                                    long starShow = SystemClock.elapsedRealtime();
                                    mCurrentFormShower.showContentView(contentView, 1, frameData);
                                    long distance = SystemClock.elapsedRealtime() - starShow;
                                    LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdWindowManger.mHandler.post.run", "show view time" + distance + "msms");
                                    StatisticManager.onShowTime(distance);

                                    // The built view is stored on the frame, so a later
                                    // onFrameChanged for this frame takes the reuse path above
                                    // instead of rendering again.
                                    frameData.setmContentView(contentView);
                                    // 延迟类型的onLoad事件在视图显示后执行
                                    if (onloadData != null && onloadAction.isDelayEventType()) {
                                        // A delay of 300 sends the action through the delayed
                                        // MspMessage path in executeOnloadAction rather than
                                        // running it on the main thread now.
                                        onloadAction.setDelayTime(300);
                                        executeOnloadAction(onloadAction);
                                    }
                                    // 新界面已显示，关闭Vid界面
                                    if (isVidActivityVisible()) {
                                        getVidActivity().finish();
                                    }
                                    StatisticManager.putFieldCount("tpl", "render-success", frameData.getmTpId());
                                } catch (Throwable e) {
                                    StatisticManager.putFieldCount("tpl", "render-fail", frameData.getmTpId());
                                    // 字段De：PI渲染进行UI显示时异步抛出的异常
                                    ExceptionUtils.sendUiMsgWhenException(mBizId, e);
                                }
                            }
                        });

                        // Progress is reported 300 ms after the render is posted, and only for the
                        // template id QUICKPAY@cashier-activity-flex and when a progress listener
                        // is registered.
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(frameData.getmTpId()) && frameData.getmTpId().equals("QUICKPAY@cashier-activity-flex")) {
                                    // 通知支付进度
                                    FlyBirdPayProgressListener payProgressListener = FlyBirdUiMessageHandlerAdapter.getPayProgressListener();
                                    if (payProgressListener != null) {
                                        payProgressListener.onPayProgress(frameData.getmBizId(), frameData.getEndCode(),
                                                frameData.getMemo(), frameData.getResult());
                                    }
                                }
                            }
                        }, 300);
                    } else {
                        //渲染模版失败
                        String exceptionMsg = mCurrentFormShower.getShowerActivity()
                                .getString(ResUtils.getStringId("flybird_system_error"));
                        ExceptionUtils.sendUiMsgWhenException(mBizId,
                                new AppErrorException(ExceptionUtils.createExceptionMsg(exceptionMsg, 6)));
                    }
                }
            }
        }
    }

    /**
     * Acts only in vi channel mode. When neither onload object's JSON text contains "VIData", the
     * render plugin is called with {"data":{"channelError":"-1001"}}.
     */
    private void callVidFailedRender(JSONObject onloadData, JSONObject onloadData2) {
        TradeLogicData logicData = TradeLogicManager.getInstance().getLogicData(mBizId);
        LogUtils.record(4, "msp", "callVidFailedRender", "" + onloadData + onloadData2);
        if (logicData.ismIsVichannelMode()){
            LogUtils.record(4, "msp", "callVidFailedRender",
                    onloadData + " " + onloadData2);
            boolean isVidAvble = true;
            if (isVidAct(onloadData, onloadData2)){
                isVidAvble = false;
            }
            if (isVidAvble){
                JSONObject json = new JSONObject();
                JSONObject dataJson = new JSONObject();
                dataJson.put("channelError",  "-1001");
                json.put("data", dataJson);
                PluginManager.getRender().callRender(json.toString());
            }
        }
    }

    private boolean isVidAct(JSONObject onloadData, JSONObject onloadData2) {
        // && binds tighter than ||, so this is true when either non-null argument's text contains
        // "VIData"; a null argument counts as no match.
        return onloadData != null && onloadData.toString().contains("VIData") || onloadData2 != null && onloadData2.toString().contains("VIData");
    }

    /**
     * Hides the keyboard twice, first through FlybirdRuntime and then through the current view's
     * window token, the second only when there is a current view. It reads mCurrentFormShower
     * without a null check.
     */
    private void hideKeyBoard() {
        FlybirdRuntime.getInstance().hideKeyboard(mCurrentFormShower.getShowerActivity());
        if(mCurrentFormShower.getCurrentView() != null){
            UIPropUtil.hideKeybroad(mCurrentFormShower.getCurrentView()
                    .getWindowToken(), mCurrentFormShower.getShowerActivity());
        }
    }

    /**
     * The base class is released first, and loading is dismissed before the shower is disposed.
     * Any Exception along the way is logged and ignored, so the steps after it are skipped.
     */
    @Override
    public void disposeUI() {
        try {
            super.disposeUI();
            if (mCurrentFormShower != null) {
                mCurrentFormShower.dismissLoading();
                mCurrentFormShower.dispose();
            }
            mCurrentFormShower = null;

            if (mFrameStack != null) {
                mFrameStack.clearDataStack();
            }
            // Resetting the flag means the next type 0 frame shows loading again.
            mNoShowStartLoading = false;
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * 清空队列中本对象的消息，再在主线程释放UI。
     */
    @Override
    public void dispose() {
        LogUtils.record(4, "phonecashiermsp#flybird",
                "FlybirdWindowManager.dispose", getClass().getSimpleName()
                + " dispose  handler " + mHandler);
        // When starting the activity from outside the app failed, the shower's task is moved to
        // the back; errors from that step are logged and the release continues.
        if (isStartFlybirdActivityFromOutAppFailed()) {
            try {
                LogUtils.record(4, "msp", "FlybirdLocalViewActivityAdapter", "moveTaskToBack");
                mCurrentFormShower.getShowerActivity().moveTaskToBack(true);
            } catch (Throwable t) {
                LogUtils.printExceptionStackTrace(t);
            }
        }
    	// This removes only messages whose token is this manager, the ones built by
    	// getPostRunnableMsg. Runnables given to plain post() or postDelayed() stay queued.
    	mHandler.removeCallbacksAndMessages(this);
        // disposeUI is posted before mHandler is set to null, so it runs later on the main thread,
        // after the context and handler fields are already cleared.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                disposeUI();
            }
        });
        MiniSmsReaderHandler.dispose();
        mContext = null;
        mHandler = null;
    }

    /**
     * 释放UI后发送指定消息。
     */
    @Override
    public void dispose(final int bizId, final int what, final Object result, final int type ) {
        LogUtils.record(4, "phonecashiermsp#flybird",
                "FlybirdWindowManager.dispose", getClass().getSimpleName()
                + " dispose  handler " + mHandler);
        if (isStartFlybirdActivityFromOutAppFailed()) {
            try {
                LogUtils.record(4, "msp", "FlybirdLocalViewActivityAdapter", "moveTaskToBack");
                mCurrentFormShower.getShowerActivity().moveTaskToBack(true);
            } catch (Throwable t) {
                LogUtils.printExceptionStackTrace(t);
            }
        }
        mHandler.removeCallbacksAndMessages(this);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                disposeUI();
                // 发送消息
                exit(bizId, what, result, type);
            }
        });

        MiniSmsReaderHandler.dispose();
        mContext = null;
        mHandler = null;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it inside this app
     * process get the frame change action.
     */
    private void sendFrameChangeBrocast() {
        Intent intent = new Intent();
        intent.setAction("com.alipay.phonecashier.framechange");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Unlike the public exit methods, this sends the given message at once without clearing the
     * frame stack or cleaning up the event handler.
     */
    private void exit(int bizId, int what, Object obj, int type) {
        MspMessage msg = new MspMessage();
        msg.mBizId = bizId;
        msg.mType = type;
        msg.mWhat = what;
        msg.mObj = obj;
        MsgSubject.getInstance().distributeMessage(msg);
    }

}
