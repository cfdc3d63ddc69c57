/*
 * Drives a native settings screen inside a host Activity for one payment trade, keyed by the
 * CallingPid biz id from the launching intent. oncreate checks that the trade is still paying,
 * registers this adapter with the trade's window manager and puts a root page on a stack of
 * LocalViewData entries. nextView pushes pages by name and preView pops them, and each time the
 * top page is rendered into a single container layout. The adapter also handles display calls: new
 * frames for the current page, loading and mask dialogs, alert dialogs, toasts and returned refer
 * codes. User actions go out through a weakly held form event listener, and dispose closes the
 * activity and tells that listener whether to exit settings or finish the cashier.
 */
package com.alipay.android.app.flybird.ui.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.base.util.MspSyncSwitchUtil;
import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.data.FlybirdDialogButton;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialog;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialogEventDesc;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.flybird.ui.event.FlybirdOnFormEventListener;
import com.alipay.android.app.flybird.ui.window.view.FlybirdLocalViewNoPwdPasswordPage;
import com.alipay.android.app.flybird.ui.window.view.FlybirdLocalViewNoPwdValuePage;
import com.alipay.android.app.flybird.ui.window.view.FlybirdLocalViewNopwdSecondPage;
import com.alipay.android.app.flybird.ui.window.view.FlybirdLocalViewPage;
import com.alipay.android.app.flybird.ui.window.view.FlybirdLocalViewSettingChannel;
import com.alipay.android.app.flybird.ui.window.view.FlybirdLocalViewSettingMain;
import com.alipay.android.app.flybird.ui.window.widget.CustomToast;
import com.alipay.android.app.flybird.ui.window.widget.MiniProgressDialog;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.logic.util.ExternalinfoUtil;
import com.alipay.android.app.plugin.manager.PluginManager;
import com.alipay.android.app.smartpay.SmartPayInfo;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.userfeedback.UserFeedBackUtil;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.ui.quickpay.util.BlockEditModeUtil;
import com.alipay.android.app.ui.quickpay.window.OnResultReceived;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Bound to one activity by oncreate; many methods use mActivity and mCurrentPage without null
 * checks, so they assume oncreate has run and a root page exists.
 */
public class FlybirdLocalViewActivityAdapter extends FlybirdIFormShower implements FlybirdLocalViewOperation {
    /**
     * Held weakly so this adapter does not keep the listener alive; events are silently dropped
     * once it is collected, so the owner must keep its own strong reference.
     */
    private WeakReference<FlybirdOnFormEventListener> mListener;
    private Activity mActivity = null;
    /**
     * Biz id of the trade this screen serves; 0 means not yet known, and init rejects an intent
     * that still yields 0.
     */
    public int mBizId = 0;
    /**
     * Navigation history: index 0 is the root page from initContentView and is never popped; after
     * each nextView or preView the top entry is the page on screen.
     */
    private Stack<LocalViewData> mLocalViewDataStack = new Stack<LocalViewData>();

    /**
     * Names accepted by nextView and compared by preView; a name outside this set makes nextView
     * do nothing.
     */
    public static final String VIEW_NAME_SETTING_CHANNEL = "setting-channel";
    public static final String VIEW_NAME_SETTING_MAIN = "setting-home";
    public static final String VIEW_NAME_SETTING_NOPWD = "setting-nopwd";
    public static final String VIEW_NAME_SETTING_NOPWD_PASSWORD = "setting-nopwd-password";
    public static final String VIEW_NAME_SETTING_NOPWD_DETAIL = "setting-detail";

    private MiniProgressDialog mProgress;
    private Dialog mMaskDialog;
    /**
     * Created together with mMaskDialog on the first addMaskView and kept for reuse.
     */
    private ImageView maskImageView = null;

    /**
     * 当前显示的view
     */
    private FlybirdLocalViewPage mCurrentPage = null;

    /**
     * 支付渠道的局部view
     */
    private LocalViewData mSettingChannelData = null;

    /**
     * Registered for smart pay change broadcasts in oncreate and unregistered in finish.
     */
    private SmartPayInfo mSmartPayInfo = new SmartPayInfo();

    /**
     * One stack entry: the page object and the view name it was pushed under, which preView uses
     * to recognise channel and password pages.
     */
    public class LocalViewData {
        public FlybirdLocalViewPage page;
        public String name;
        public JSONObject data;
    }

    public SmartPayInfo getSmartPayInfo() {
        return mSmartPayInfo;
    }

    @Override
    public void oncreate(Bundle savedInstanceState, Activity activity) {
        mActivity = activity;
        mActivity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mActivity.setContentView(ResUtils.getLayoutId("flybird_local_view_layout"));
        mSmartPayInfo.registerSmartpayChangedBroadcast(activity);

        LogUtils.record(4, "msp", "FlybirdLocalViewActivityAdapter", "oncreate");

        if (!handleRestore(savedInstanceState)) {
            finish();
        }

    }

    /**
     * On restore, the saved biz id is used only to confirm the trade still exists, and a missing
     * TradeManager or trade aborts. Otherwise init re-reads the biz id from the intent, so the
     * intent value replaces the saved one.
     */
    private boolean handleRestore(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (mBizId == 0) {
                mBizId = savedInstanceState.getInt("CallingPid");
            }

            TradeManager tm = TradeManager.getInstance();
            if (tm == null)
                return false;
            Trade trade = tm.getTradeByBizId(mBizId);
            if (trade == null) {
                LogUtils.record(4, "msp", "FlybirdLocalViewActivityAdapter", "trade == null mBizId=" + mBizId);
                return false;
            }
        }
        Intent intent = mActivity.getIntent();
        return init(intent);
    }

    /**
     * Reads the biz id, requires the trade to be paying and registers this adapter with the
     * trade's window manager before building the root page; an AppErrorException is reported to
     * statistics and yields false.
     */
    private boolean init(Intent intent) {

        mBizId = intent.getIntExtra("CallingPid", 0);
        try {
            if (mBizId == 0) {
                throw new AppErrorException("no biz id(18)");
            }

            TradeManager tm = TradeManager.getInstance();
            if (!tm.isPaying(mBizId)) {
                LogUtils.record(4, "msp", "FlybirdLocalViewActivityAdapter", "init mBizId=" + mBizId);
                return false;
            }

            FlyBirdTradeUiManager fm = FlyBirdTradeUiManager.getInstance();

            FlybirdWindowManager wm = fm.getWindowManager(mBizId);
            wm.onWindowLoaded(this);

        } catch (AppErrorException e) {//断言异常，需要向外报错的捕获成 AppErrorException。
            StatisticManager.putFieldError("ex", e.getClass().getName(), e);
            LogUtils.printExceptionStackTrace(e);
            return false;
        }

        initContentView(VIEW_NAME_SETTING_MAIN);
        return true;
    }

    /**
     * Builds the root page: the channel list when the biz id is in setting-channel mode, otherwise
     * the main settings page. The entry is named viewName in both cases, so a channel root is
     * recorded as setting-home; preView never pops the root, so it is never cached.
     */
    private void initContentView(String viewName) {
        LocalViewData item = new LocalViewData();
        item.name = viewName;
        if (ExternalinfoUtil.isSettingChannelMode(mBizId)) {
            FlybirdLocalViewSettingChannel view = new FlybirdLocalViewSettingChannel(mActivity, mBizId, this);
            item.page = view;
            mLocalViewDataStack.add(item);
            mCurrentPage = view;
            FlybirdLocalViewActivityAdapter.this.showContentView(mCurrentPage.getContentView());

        } else {

            FlybirdLocalViewSettingMain view = new FlybirdLocalViewSettingMain(mActivity, mBizId, this);
            item.page = view;
            mLocalViewDataStack.add(item);
            mCurrentPage = view;
            FlybirdLocalViewActivityAdapter.this.showContentView(mCurrentPage.getContentView());
        }
    }

    /**
     * Replaces the container's children with the given view at full size; if the container id is
     * not found, nothing is shown.
     */
    private void showContentView(View contentView) {
        LinearLayout mainLayout = (LinearLayout) mActivity.findViewById(ResUtils.getId("local_view_layout"));
        if (mainLayout != null) {
            mainLayout.removeAllViews();
            mainLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void preView(String nextView) {
        // The root entry is never popped, so a call with only one entry does nothing.
        if (mLocalViewDataStack.size() != 1) {
            LocalViewData lostLocalViewData = mLocalViewDataStack.pop();

            // 如果lostLocalViewData是支付渠道界面，那麽就需要缓存到mSettingChannelData中
            if (VIEW_NAME_SETTING_CHANNEL.equals(lostLocalViewData.name)) {
                mSettingChannelData = lostLocalViewData;
            }

            // The password page is never returned to: if it is the new top, preView recurses to
            // pop it as well. Example: stack [setting-home, setting-nopwd, setting-nopwd-password,
            // setting-detail] pops setting-detail, finds the password page, pops it and shows
            // setting-nopwd.
            if (VIEW_NAME_SETTING_NOPWD_PASSWORD.equals(mLocalViewDataStack.peek().name)) {
                preView("");
            } else {
                mCurrentPage = mLocalViewDataStack.peek().page;
                FlybirdLocalViewActivityAdapter.this.showContentView(mCurrentPage.getContentView());
                // The revealed page gets onResume here; nextView never calls onResume on a page it
                // pushes.
                mCurrentPage.onResume();
            }
        }
    }

    @Override
    public void nextView(final String nextView) {

        if (VIEW_NAME_SETTING_CHANNEL.equals(nextView)) {
            // The cached channel page is reused only when no refresh is requested, so it keeps its
            // earlier state; when auto channel is on it also gets updateViewData(null).
            if (mSettingChannelData != null &&
                    !BlockEditModeUtil.getInstance().ismNeedRefreshChannelList()) {
                mCurrentPage = mSettingChannelData.page;
                mLocalViewDataStack.add(mSettingChannelData);
                if (BlockEditModeUtil.getInstance().getAutoChannel()) {
                    mCurrentPage.updateViewData(null);
                }
            } else {
                // The flag is cleared first, so the page built here is the one a later preView
                // caches and the next visit reuses.
                BlockEditModeUtil.getInstance().setmNeedRefreshChannelList(false);
                LocalViewData item = new LocalViewData();
                FlybirdLocalViewSettingChannel view = new FlybirdLocalViewSettingChannel(mActivity, mBizId, this);
                item.page = view;
                item.name = nextView;
                mLocalViewDataStack.add(item);
                mCurrentPage = view;
            }
            FlybirdLocalViewActivityAdapter.this.showContentView(mCurrentPage.getContentView());
        } else if (VIEW_NAME_SETTING_NOPWD.equals(nextView)) {//免密详情列表页
            LocalViewData item = new LocalViewData();
            FlybirdLocalViewNoPwdValuePage nextPage = new FlybirdLocalViewNoPwdValuePage(mActivity, mBizId, this);
            item.page = nextPage;
            item.name = nextView;
            mLocalViewDataStack.add(item);
            FlybirdLocalViewActivityAdapter.this.showContentView(nextPage.getContentView());
            // The new page gets the frame of the page it replaces before mCurrentPage moves on, so
            // it starts from the data the previous page held; if no page was current it gets no
            // frame.
            if (mCurrentPage != null) {
                nextPage.updateViewData(mCurrentPage.mFrame);
            }
            mCurrentPage = nextPage;
        } else if (VIEW_NAME_SETTING_NOPWD_DETAIL.equals(nextView)) {//免密支付详情界面
            LocalViewData item = new LocalViewData();
            FlybirdLocalViewNopwdSecondPage nextPage = new FlybirdLocalViewNopwdSecondPage(mActivity, mBizId, this);
            item.page = nextPage;
            item.name = nextView;
            mLocalViewDataStack.add(item);
            FlybirdLocalViewActivityAdapter.this.showContentView(nextPage.getContentView());
            if (mCurrentPage != null) {
                nextPage.updateViewData(mCurrentPage.mFrame);
            }
            mCurrentPage = nextPage;
        } else if (VIEW_NAME_SETTING_NOPWD_PASSWORD.equals(nextView)) {//免密支付输入密码页
            LocalViewData item = new LocalViewData();
            FlybirdLocalViewNoPwdPasswordPage nextPage = new FlybirdLocalViewNoPwdPasswordPage(mActivity, mBizId, this);
            item.page = nextPage;
            item.name = nextView;
            mLocalViewDataStack.add(item);
            FlybirdLocalViewActivityAdapter.this.showContentView(nextPage.getContentView());
            if (mCurrentPage != null) {
                nextPage.updateViewData(mCurrentPage.mFrame);
            }
            mCurrentPage = nextPage;

        }

    }

    @Override
    public void openActivity(Intent intent, OnResultReceived orr) {
         try{
			if (orr != null) {
				mActivity.startActivityForResult(intent, 0);
			} else {
                mActivity.startActivity(intent);
            }
		}catch(Throwable t){
			StatisticManager.putFieldError("ex", t.getClass().getName(), t);
			LogUtils.printExceptionStackTrace(t);
		}
    }

    @Override
    public void bindService(Intent intent, OnResultReceived receiver, String content) {
    }

    @Override
    public void openUrl(String url, OnResultReceived orr) {
    }

    @Override
    public void showContentView(final View flybirdView, int levelId, FlybirdWindowFrame frame) {
        if (mActivity != null) {
            final FlybirdWindowFrame finalFrame = frame;
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mCurrentPage != null) {
                        mCurrentPage.updateViewData(finalFrame);

                    }

                    dismissLoading();
                    removeMaskView();
                }
            });
        }

    }

    @Override
    public void showContentView(int ViewType) {
    }

    @Override
    public void showLoading(final String... msg) {
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //获取loading中显示的信息
                    String loadingMsg = mActivity.getString(ResUtils.getStringId("mini_loading"));
                    if (msg != null && msg.length > 0) {
                        loadingMsg = msg[0];
                    }
                    if (mProgress != null && mProgress.isShowing()) {
                        if (!TextUtils.equals(mProgress.getProgressMessage(), loadingMsg)) {
                            mProgress.setMessage(loadingMsg);
                        }
                    } else {
                        dismissLoading();
                        // A new dialog is built after each dismissLoading, because dismissLoading
                        // drops the old one.
                        if (mProgress == null) {
                            mProgress = new MiniProgressDialog(mActivity, mBizId);
                        }
                        mProgress.setCancelable(false);
                        mProgress.setMessage(loadingMsg);
                        // Any pending toast is cancelled before the dialog shows; a failing show
                        // is logged rather than thrown.
                        try {
                            CustomToast.cancalToast();
                            mProgress.show();
                        } catch (Exception e) {
                            StatisticManager.putFieldError("ex", e.getClass().getName(), e);
                            LogUtils.printExceptionStackTrace(e);
                        }

                    }
                }
            });
        }

    }

    @Override
    public void dismissLoading() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress = null;
        }
    }


    /**
     * 事件派发。
     */
    private void onEvent(FlybirdActionType action) {
        // Dropped silently when no listener was set or it has been collected.
        if (mListener != null && mListener.get() != null) {
            mListener.get().onEvent(action);
        }
    }

    @Override
    public void showDialog(final String title, final String content, final List<FlybirdDialogButton> buttonList) {
        if (!mActivity.isFinishing()) {
            GlobalContext.getInstance().setIsSubmitState(false);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    removeMaskView();
                    List<FlybirdDialogEventDesc> descs = new ArrayList<FlybirdDialogEventDesc>();
                    for (int i = 0; i < buttonList.size(); i++) {
                        FlybirdDialogButton button = buttonList.get(i);
                        FlybirdDialogEventDesc eventDesc = getDialogEventDesc(button.text, button.action);
                        if (eventDesc != null) {
                            descs.add(eventDesc);
                        }
                    }
                    FlybirdDialog.showDialog(mActivity, title, content, descs);
                }
            });
        }
    }

    @Override
    public void showCustomOptDialog(String title, String confirmMsg, List<FlybirdDialogEventDesc> optList) {
    }


    /**
     * Returns null for an empty title so showDialog skips that button; a click sends a non-null
     * action to the listener through onEvent.
     */
    private FlybirdDialogEventDesc getDialogEventDesc(String buttonTitle, final FlybirdActionType action) {
        if (TextUtils.isEmpty(buttonTitle)) {
            return null;
        }

        return new FlybirdDialogEventDesc(buttonTitle, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) {
                    FlybirdLocalViewActivityAdapter.this.onEvent(action);
                }
            }
        });
    }

    @Override
    public void showToast(final String msg, final String sign) {
        GlobalContext.getInstance().setIsSubmitState(false);
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissLoading();
                if (!TextUtils.isEmpty(sign) && sign.contains("succ")) {
                    CustomToast.showToast(mActivity, ResUtils.getDrawableId("mini_icon_ok"), msg);
                } else if (!TextUtils.isEmpty(sign) && sign.contains("fail")) {
                    CustomToast.showToast(mActivity, ResUtils.getDrawableId("mini_icon_fail"), msg);
                } else {
                    CustomToast.showTextToastCenter(mActivity, msg);
                }

            }
        });
    }

    @Override
    public void addMaskView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMaskDialog == null) {
                    mMaskDialog = new Dialog(mActivity, ResUtils.getStyleId("ProgressDialog"));
                    maskImageView = new ImageView(mActivity);
                    mMaskDialog.setContentView(maskImageView);

                    // On devices that MiniProgressDialog flags as special, the image and the
                    // window background are both fully transparent.
                    if (MiniProgressDialog.isSpecialDevice()) {
                        maskImageView.setBackgroundColor(0x00000000);
                        mMaskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    } else {
                        maskImageView.setBackgroundColor(ResUtils.getColorId("flybird_mask_dialog_bg"));
                    }
                }

                try {
                    mMaskDialog.show();
                    mMaskDialog.setCanceledOnTouchOutside(false);
                    mMaskDialog.setCancelable(false);
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        });
    }


    @Override
    public void removeMaskView() {

        if (!GlobalContext.getInstance().isSubmitState()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mMaskDialog != null) {
                        try {
                            mMaskDialog.dismiss();
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public Activity getShowerActivity() {
        return mActivity;
    }

    @Override
    public View getCurrentView() {
        return null;
    }

    @Override
    public void setAnimMode(int animMode) {
        //空处理
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //空处理
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentPage.onBack()) {
                return true;
            }
            finish();
        }
        return false;
    }

    @Override
    public void onResume() {
        //注册截屏监听
        UserFeedBackUtil.getInstance().registerScreenShotObserver(mActivity);
        if (mCurrentPage instanceof FlybirdLocalViewSettingMain) {
            mCurrentPage.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UserFeedBackUtil.getInstance().unregisterContentObserver(mActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //空处理
    }

    @Override
    public void finish() {
        LogUtils.record(4, "msp", "FlybirdLocalViewActivityAdapter", "finish");
        mSmartPayInfo.unregisterSmartpayChangedBroadcast(mActivity);
        dispose();
    }

    @Override
    public void onBncbBack(String refer) {
        if (mCurrentPage == null) {
            return;
        }
        if (refer != null && refer.contains("0003")) {
            // 0003 不做处理
        } else if (refer != null && refer.contains("0009")) {
            // 流程结束
            finish();
        } else if (refer != null && (refer.contains("0004") || refer.contains("0104") || refer.contains("0005"))) {// 跳转到免密支付输入密码页
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    nextView(VIEW_NAME_SETTING_NOPWD_PASSWORD);
                }
            });
        } else if (refer != null && refer.contains("0000")) {
            // 清空密码页输入
            if (mCurrentPage instanceof FlybirdLocalViewNoPwdPasswordPage) {
                // Clears the input only when the password page is on screen; otherwise this code
                // changes nothing.
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ((FlybirdLocalViewNoPwdPasswordPage) mCurrentPage).clearText();
                    }
                });

            }
        } else {
            mCurrentPage.onSaveChangeDataBack(refer);
        }

    }

    @Override
    public void dispose() {
        boolean isSettingRequest = ExternalinfoUtil.isSettingRequest(mBizId);
        if (!isSettingRequest) {
            FlyBirdTradeUiManager fm = FlyBirdTradeUiManager.getInstance();
            FlybirdWindowManager wm = fm.getWindowManager(mBizId);
            if (wm != null && wm.isStartLocalActivityFromOutAppFailed()
                    && !wm.isStartFlybirdActivityFromOutAppFailed()) {
                try {
                    LogUtils.record(4, "msp", "FlybirdLocalViewActivityAdapter", "moveTaskToBack");
                    mActivity.moveTaskToBack(true);
                } catch (Throwable throwable) {
                    LogUtils.printExceptionStackTrace(throwable);
                }
            }
        }
        BlockEditModeUtil.getInstance().dispose();
        MspContextUtil.resetResource();

        mSettingChannelData = null;

        if (mActivity != null) {
            // runOnUiThread runs this at once on the UI thread and posts it from any other thread,
            // so the listener below may be told before the mask is gone and the activity has
            // finished.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mMaskDialog != null) {
                        mMaskDialog.dismiss();
                        mMaskDialog = null;
                    }

                    mActivity.finish();
                }
            });
        }

        // A settings request reports an Exit action to the listener; any other request asks it to
        // finish the local view shower.
        if (isSettingRequest) {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onEvent(new FlybirdActionType(FlybirdActionType.Type.Exit));
            }
        } else if (mListener != null && mListener.get() != null) {
            //pay收银台退出动作
            mListener.get().finishLocalViewShower();
        }
    }

    @Override
    public void onRestart() {

        // As in onResume, only the main settings page receives the restart.
        if (mCurrentPage instanceof FlybirdLocalViewSettingMain) {
            mCurrentPage.onRestart();
        }
    }


    @Override
    public void setOnFormEventLinstener(FlybirdOnFormEventListener listener) {
        // Replaces any earlier listener; the new one is held weakly as well.
        mListener = new WeakReference<FlybirdOnFormEventListener>(listener);
    }


    @Override
    public void showLocalViewLoading() {
        // Shows the loading dialog with the default message.
        showLoading();
    }

    @Override
    public void openActivity(Intent intent) {
        // Starts without a result; launch errors are logged and reported rather than thrown.
        try{
			mActivity.startActivity(intent);
		}catch(Throwable t){
			StatisticManager.putFieldError("ex", t.getClass().getName(), t);
			LogUtils.printExceptionStackTrace(t);
		}
    }

    @Override
    public void onStop() {
        // 停止指纹监听
        boolean isFingerprintDegrade = MspSyncSwitchUtil.isFingerprintDegrade();
        // Fingerprint verification is cancelled only when the degrade switch is off; both branches
        // log which path ran, and notifyFpAuthTimeout runs either way.
        if (!isFingerprintDegrade) {
            PluginManager.getFingerprint().cancelVerify();
            LogUtils.record(1, "FlybirdLocalViewActivityAdapter:onStop", "checkpoint5:new", "isFingerprintDegrade:" + isFingerprintDegrade);
        } else {
            LogUtils.record(1, "FlybirdLocalViewActivityAdapter:onStop", "checkpoint5:old", "isFingerprintDegrade:" + isFingerprintDegrade);
        }
        notifyFpAuthTimeout();
    }
}
