/*
 * Drives a payment settings page: it builds the rows for the no-password limit, a third-party
 * deduction entry, a points checkbox, a fingerprint switch, watch and bracelet entries, a
 * payment-code entry and an insurance indicator. The constructor binds the views and then requests
 * data, either by posting a message for settings requests or by dispatching the forward/setting
 * action. Data from the server arrives in updateViewData, which stores it in fields and in the
 * shared BlockEditModeUtil singleton that the other setting pages also edit. refreshUI later
 * redraws from those fields, on resume and after saves. The fingerprint switch goes through
 * operationSwitch, then FingerprintCashierManager, then mFingerprintCallback, which updates
 * mIsFpSwitchOpen and redraws through displayFingerprintState.
 */
package com.alipay.android.app.flybird.ui.window.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.base.util.MspSyncSwitchUtil;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialog;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialogEventDesc;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;
import com.alipay.android.app.flybird.ui.window.FlybirdLocalViewActivityAdapter;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.logic.util.ExternalinfoUtil;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.smartpay.ISmartPayCashierCallback;
import com.alipay.android.app.smartpay.SmartPayInfo;
import com.alipay.android.app.smartpay.fingerprint.FingerprintCashierManager;
import com.alipay.android.app.smartpay.fingerprint.FingerprintCashierUpdate;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.ui.quickpay.util.BlockEditModeUtil;
import com.alipay.android.app.ui.quickpay.util.DateUtil;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置主页面
 */
public class FlybirdLocalViewSettingMain extends FlybirdLocalViewPage {

    /**
     * Action JSON that the constructor dispatches when the bizId is not a settings request, so
     * that the page data gets fetched through the normal action path.
     */
    private static final String SETTING_MAIN_PARAMS = "{\"action\":{\"name\":\"/forward/setting\"}}";

    /**
     * Action JSON that onBack dispatches when the shared edit state says an exit action is needed
     * before leaving.
     */
    private static final String SETTING_CASHIER_VIEW = "{\"action\":{\"name\":\"/cashier/view\"}}";
    public static final String SETTING_CHECK_PWD = "{\"action\":{\"name\":\"/setting/pwdcheck\"}}";
    public static final String SETTING_SAVE_ACTION = "{\"action\":{\"name\":\"/setting/save\"}}";
    /**
     * Starting value of mDeductUrl; it is used until updateViewData parses a deduct_url into a URL
     * and type pair.
     */
    public static final String SETTING_DEFAULT_DEDUCT_URL = "alipays://platformapi/startapp?appId=20000055&launchType=manage";
    public static final String SETTING_FIND_PWD = "alipays://platformapi/startApp?appId=20000013&pwdType=ordinaryPassword";
    public static final String SETTING_BAOXIAN_URL = "alipays://platformapi/startapp?appId=20000067&url=https://baoxian.alipay.com/zhx/m/join.htm";
    public static final String SETTING_DEFAULT_DEDUCT_TYPE = "0";
    public static final String SETTING_AND_EXIT = "1";

    /**
     * No-password limit as the server sent it in nopwd_limit_default; it stays empty until the
     * first update. When displayed it is formatted through the flybird_yuan_bi string, unless
     * BlockEditModeUtil holds a locally edited value.
     */
    private String mNoPwdValueString = "";
    private TextView mNoPwdLabelText;


    /**
     * Points checkbox; its listener is detached whenever the code sets it, so that only user taps
     * trigger a save.
     */
    private CheckBox mUseJfbCheck;
    private CheckBox mFpCheckBox;                                 // 指纹开关
    /**
     * Last known points switch value, taken from the server data or from a user toggle, and pushed
     * back into the checkbox by refreshUI.
     */
    private boolean mSwitchJfb;
    /**
     * No-password switch state; a local edit kept in BlockEditModeUtil takes priority over the
     * server value.
     */
    private boolean mSwitchNoPwd;
    private String mNoPwdUnCheckLabelString;
    /**
     * Deduction type and URL are passed together as the two OpenUrl params when the third-party
     * row is tapped; both are replaced only when deduct_url parses into exactly two parts.
     */
    private String mDeductType = "0";         // qr扣款方式
    private String mDeductUrl = SETTING_DEFAULT_DEDUCT_URL;   //通道的扣款url
    /**
     * Payment-code settings URL; it stays empty until qrcode_url arrives, and the row is shown
     * only then.
     */
    private String mQrcodeUrl = "";
    /**
     * Fingerprint switch state that the checkbox is always redrawn from. It is set from
     * bic_result.fingerprint.open and from successful open or close callbacks, and is read by
     * worker threads in checkUserStatus.
     */
    private boolean mIsFpSwitchOpen;                // 指纹是否打开
    /*
     * Activity.onRestart() 之后是否需要重新初始化指纹
     */
    private volatile boolean mIsNeedReInitFingerprint = false;
    /**
     * These display flags are written in updateViewData and read inside Runnables that refreshUI
     * posts, sometimes from the re-init worker thread, so volatile keeps their values visible
     * across those threads.
     */
    private volatile boolean mIsDisplayFingerprint = false;
    private volatile boolean mIsDisplayWatch = false;
    private volatile boolean mIsDisplayBracelet = false;

    /**
     * One timestamp is shared by every click handler, so a tap on any row blocks taps on all other
     * rows for one second.
     */
    private long lastUIOperationTime = 0; // 上次操作时间，屏蔽快速双击

    /**
     * The order matters: initView must run first so that mLocalView, mOperation and mBizId exist
     * before processMainSettingEvent uses them.
     */
    public FlybirdLocalViewSettingMain(Activity context, int bizId, FlybirdLocalViewOperation operation) {
        initView(context, bizId, operation);
        processMainSettingEvent();
    }

    /**
     * Returns true when less than 1000 ms have passed since the last accepted tap, and only
     * accepted taps move the timestamp. Example: accepted at 10000; a tap at 10500 is rejected and
     * the stamp stays 10000; a tap at 11000 gives 1000, which is not below 1000, so it is accepted
     * and the stamp becomes 11000.
     */
    private boolean isOperationTooFrequent() {
        boolean isOperationTooFrequent = System.currentTimeMillis() - lastUIOperationTime < 1000;
        if (!isOperationTooFrequent) {
            lastUIOperationTime = System.currentTimeMillis();
        }
        return isOperationTooFrequent;
    }

    /**
     * @return the viewLayoutId
     */
    @Override
    public int getViewLayoutId() {
        return ResUtils.getLayoutId("setting_activity_main");
    }

    /**
     * 初始化视图：
     *
     * @param context   　当前的上下文
     * @param bizId     　请求的bizId
     * @param operation 　对外提供的操作集合
     */
    @Override
    public void initView(Activity context, final int bizId, FlybirdLocalViewOperation operation) {
        // The superclass sets up mLocalView and the operation fields that every findViewById and
        // listener below relies on.
        super.initView(context, bizId, operation);
        mNoPwdLabelText = (TextView) mLocalView.findViewById(ResUtils.getId("nopwd_value_text"));

        final View mNoPwdItem = mLocalView.findViewById(ResUtils.getId("nopwd_value_item"));
        mNoPwdItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no operation there is nowhere to navigate, so the tap is dropped before it
                // consumes the throttle window.
                if (mOperation == null || isOperationTooFrequent()) { // 双击事件拦截
                    return;
                }
                // If the password has not been checked yet in this edit session, the user must
                // verify first; after that, the tap goes straight to the detail page.
                if (!BlockEditModeUtil.getInstance().ismCheckPwdBefore()) { // 如果没有进行过验证
                    // When fingerprint or wearable verification is available, a nativeValidate
                    // flag is written into the inherited mAuthAction's param, and that action is
                    // dispatched instead of opening the password page. This changes mAuthAction
                    // itself, not a copy.
                    if (isFpEnable() || isWearEnable()) { // 支持指纹或穿戴设备快速验证
                        JSONObject paramJson = new JSONObject();
                        paramJson.put("nativeValidate", true);
                        mAuthAction.put("param", paramJson);
                        FlybirdActionType type = new FlybirdActionType();
                        type.parseAction(mAuthAction);
                        processEvent(type);
                    } else {
                        mOperation.nextView("setting-nopwd-password");
                    }
                } else {
                    mOperation.nextView("setting-detail");
                }
            }
        });

        // Third-party deduction row; it is hidden below unless this bizId is a settings request.
        final View dataFromThirdItem = mLocalView.findViewById(ResUtils.getId("flybird_string_thirdpart_item"));
        dataFromThirdItem.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (isOperationTooFrequent()) { // 双击事件拦截
                    return;
                }
                // The row opens a URL through the OpenUrl action with params [url, type], taken
                // from mDeductUrl and mDeductType at tap time, so later server updates are picked
                // up.
                FlybirdActionType.Type currentType = FlybirdActionType.Type.OpenUrl;
                String[] params = new String[2];
                params[0] = mDeductUrl;
                params[1] = mDeductType;
                currentType.setParams(params);
                final FlybirdActionType actionType = new FlybirdActionType(currentType);
                processEvent(actionType);
            }
        });
        if (!ExternalinfoUtil.isSettingRequest(mBizId)) {
            dataFromThirdItem.setVisibility(View.GONE);
        }

        // This back handler is only the first binding; updateLocalEvent replaces it with one that
        // also checks mOperation for null.
        View bkIcon = mLocalView.findViewById(ResUtils.getId("title_back_layout"));
        bkIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If onBack returns true, the exit action has already been dispatched and the page
                // must not also be finished here.
                if (onBack()) {
                    return;
                }
                if (isOperationTooFrequent()) { // 双击事件拦截
                    return;
                }
                mOperation.finish();
            }
        });

        mUseJfbCheck = (CheckBox) mLocalView.findViewById(ResUtils.getId("use_jfb_check"));

        // 添加指纹Checkbox
        mFpCheckBox = (CheckBox) mLocalView.findViewById(ResUtils.getId("fingerprint_switch"));

    }

    @Override
    public void onRestart() {
        // This only sets a flag; the actual fingerprint re-init is deferred to the next onResume.
        mIsNeedReInitFingerprint = true;
    }

    @Override
    public void onResume() {
        boolean isFingerprintDegrade = MspSyncSwitchUtil.isFingerprintDegrade();
        // After a restart, fingerprint state may be stale, so the SDK is re-initialised off the UI
        // thread and only then is the page redrawn. With degrade on, or without a restart, it just
        // redraws.
        if (!isFingerprintDegrade && mIsNeedReInitFingerprint) {    // 重新初始化指纹后刷新界面
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This blocking init runs on a plain worker thread; refreshUI posts its own
                    // work to the UI thread, so calling it from here is allowed.
                    FingerprintCashierManager.getInstance().initFingerprint(mContext, null);
                    refreshUI();
                }
            }).start();
            // The flag is cleared at once on the calling thread, before the worker finishes, so a
            // quick second resume redraws without starting another init.
            mIsNeedReInitFingerprint = false;
            LogUtils.record(1, "FlybirdLocalViewSettingMain:onResume", "checkpoint6:new", "isFingerprintDegrade:" + isFingerprintDegrade);
        } else {
            refreshUI();
            LogUtils.record(1, "FlybirdLocalViewSettingMain:onResume", "checkpoint6:old", "isFingerprintDegrade:" + isFingerprintDegrade);
        }

    }

    @Override
    public void onSaveChangeDataBack(String key) {
        super.onSaveChangeDataBack(key);
        // A null key redraws too; only a key containing status=0101 skips the redraw and leaves
        // the current views as they are.
        if (key == null || !key.contains("status=0101")) {
            refreshUI();
        }

    }

    /**
     * Redraws the page from the cached fields and the shared edit state. All view work happens
     * inside runOnUiThread, so it can be called from any thread.
     */
    private void refreshUI() {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The listener is detached before setChecked so that setting the saved value does
                // not trigger saveChangeData; updateLocalEvent below attaches it again.
                mUseJfbCheck.setOnCheckedChangeListener(null);
                BlockEditModeUtil.getInstance().setmUseJfbCheck(mSwitchJfb);
                mUseJfbCheck.setChecked(mSwitchJfb);
                String nopwdLimit = mNoPwdValueString;
                // A limit edited on another setting page takes priority over the server default.
                if (BlockEditModeUtil.getInstance().isNoPwdValueChange()) {
                    nopwdLimit = BlockEditModeUtil.getInstance().getNopwdSubmitValue();
                }
                // The label shows the formatted limit only while no-password is checked in the
                // shared state, and otherwise shows the closed text.
                if (BlockEditModeUtil.getInstance().ismNoPwdCheck()) {
                    nopwdLimit = mContext.getString(ResUtils.getStringId("flybird_yuan_bi"), nopwdLimit);
                    mNoPwdLabelText.setText(nopwdLimit);
                } else {
                    mNoPwdLabelText.setText(mContext.getString(ResUtils.getStringId("flybird_setting_close")));
                }
                // Re-binds the back, channel, points and fingerprint listeners after the checkbox
                // has been set.
                updateLocalEvent();

                // 指纹初始化
                final View fingerprintItem = mLocalView.findViewById(ResUtils.getId("fingerprint_item"));
                final View watchItem = mLocalView.findViewById(ResUtils.getId("watch_item"));
                final View braceletItem = mLocalView.findViewById(ResUtils.getId("bracelet_item"));
                final View wearableGap = mLocalView.findViewById(ResUtils.getId("wearable_gap"));
                boolean isFingerprintDegrade = MspSyncSwitchUtil.isFingerprintDegrade();
                // The degrade switch can only turn the fingerprint row off here; only
                // updateViewData can turn it on.
                mIsDisplayFingerprint = !isFingerprintDegrade & mIsDisplayFingerprint;

                if (mIsDisplayFingerprint) {
                    fingerprintItem.setVisibility(View.VISIBLE);
                    displayFingerprintState();
                    LogUtils.record(1, "FlybirdLocalViewSettingMain:refreshUI", "checkpoint7:new", "isFingerprintDegrade:" + isFingerprintDegrade);
                } else {
                    fingerprintItem.setVisibility(View.GONE);
                    LogUtils.record(1, "FlybirdLocalViewSettingMain:refreshUI", "checkpoint7:old", "isFingerprintDegrade:" + isFingerprintDegrade);
                }
                //watch
                if (mIsDisplayWatch) {
                    // The watch and bracelet rows rely on flags set by updateViewData, and their
                    // click listeners are bound again on every redraw.
                    watchItem.setVisibility(View.VISIBLE);
                    watchItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isOperationTooFrequent()) { // 双击事件拦截
                                return;
                            }
                            PhonecashierMspEngine.getMspUtils().startWatchApp();
                        }
                    });
                } else {
                    watchItem.setVisibility(View.GONE);
                }

                //bracelet
                if (mIsDisplayBracelet) {
                    braceletItem.setVisibility(View.VISIBLE);
                    braceletItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isOperationTooFrequent()) { // 双击事件拦截
                                return;
                            }
                            PhonecashierMspEngine.getMspUtils().startBraceletApp();
                        }
                    });
                } else {
                    braceletItem.setVisibility(View.GONE);
                }

                // The gap between sections shows when at least one wearable row shows.
                if (mIsDisplayWatch || mIsDisplayBracelet) {
                    wearableGap.setVisibility(View.VISIBLE);
                } else {
                    wearableGap.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Binds the click and check listeners; because it runs on every redraw and data update, each
     * call replaces the listeners set before.
     */
    private void updateLocalEvent() {
        // 1.绑定事件
        View bkIcon = mLocalView.findViewById(ResUtils.getId("title_back_layout"));
        bkIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onBack()) {
                    return;
                }
                if (isOperationTooFrequent()) { // 双击事件拦截
                    return;
                }
                if (mOperation != null) {
                    mOperation.finish();
                }
            }
        });

        // Opens the channel selection page, with the same null and throttle guards as the
        // no-password row.
        View channelItem = mLocalView.findViewById(ResUtils.getId("channel_value_item"));
        channelItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOperation == null || isOperationTooFrequent()) {
                    return;
                }
                mOperation.nextView("setting-channel");
            }
        });

        // Every user toggle updates the cached value and the shared state, then saves at once with
        // code 2 through the inherited saveChangeData.
        mUseJfbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mSwitchJfb = isChecked;
                BlockEditModeUtil.getInstance().setmUseJfbCheck(isChecked);
                saveChangeData(2);
            }
        });

        // 指纹切换
        mFpCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch listener takes the UP event and returns true, so the CheckBox's own
                // toggle never runs; all other events return false and reach the CheckBox as
                // normal.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 快速操作拦截
                    if (System.currentTimeMillis() - lastUIOperationTime < 1000) {
                        return true;
                    } else {
                        lastUIOperationTime = System.currentTimeMillis();
                    }

                    // The checkbox flips at once to show the pending change; the actual state
                    // changes only when the callback reports success, and displayFingerprintState
                    // then resets the box from mIsFpSwitchOpen.
                    mFpCheckBox.setChecked(!mIsFpSwitchOpen);
                    operationSwitch();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Handles a fingerprint switch tap based on the current confirmed state: closing needs
     * confirmation in a dialog, and opening is blocked while a forced update is pending.
     */
    private void operationSwitch() {
        if (mIsFpSwitchOpen) {
            String message = mContext.getString(ResUtils.getStringId("flybird_fp_confirm_to_close_fingerprint"));
            String positive = mContext.getString(ResUtils.getStringId("flybird_close"));
            String negative = mContext.getString(ResUtils.getStringId("flybird_cancel"));

            List<FlybirdDialogEventDesc> btnEventMap = new ArrayList<FlybirdDialogEventDesc>();
            // Cancel redraws from mIsFpSwitchOpen, which undoes the checkbox flip made in the
            // touch handler.
            btnEventMap.add(new FlybirdDialogEventDesc(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    displayFingerprintState();
                }
            }, true));
            btnEventMap.add(new FlybirdDialogEventDesc(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The close result comes back through mFingerprintCallback, which updates the
                    // state and redraws.
                    FingerprintCashierManager.getInstance().closeFingerprint(mContext, mBizId, (FlybirdIFormShower) mOperation, mFingerprintCallback);
                }
            }));
            FlybirdDialog.showDialog(mContext, null, message, btnEventMap);
        } else {
            // A non-empty forced-update URL means fingerprint cannot be opened yet: the update
            // dialog is shown and the checkbox is redrawn back to off.
            String updateUrl = FingerprintCashierManager.getInstance().getFpForceUpdateUrl();
            boolean isSamsung = FingerprintCashierManager.getInstance().isSamsung();
            if (!TextUtils.isEmpty(updateUrl)) {                // 显示强制更新
                FingerprintCashierUpdate.getInstance().showDialogUpdateService(mContext, updateUrl, true, isSamsung);
                displayFingerprintState();
            } else {                                            // 正常打开过程
                // A normal open; the result also comes back through mFingerprintCallback.
                FingerprintCashierManager.getInstance().openFingerprint(mContext, mBizId, (FlybirdIFormShower) mOperation, mFingerprintCallback);
            }
        }
    }

    /**
     * 指纹回调
     */
    public final ISmartPayCashierCallback mFingerprintCallback = new ISmartPayCashierCallback() {
        @Override
        public void callBack(String responseStr) {
            // If the response string does not parse as JSON, responseInfo stays null and the
            // callback does nothing at all.
            JSONObject responseInfo = null;
            try {
                responseInfo = new JSONObject(responseStr);
            } catch (Throwable e) {
            }
            if (responseInfo != null) {
                String type = responseInfo.getString("type");
                String result = responseInfo.getString("result");
                // Only result "100" changes state: type 601 sets the switch open and 605 sets it
                // closed, each recording a statistic with the current time. Any other result or
                // type leaves mIsFpSwitchOpen unchanged.
                if ("100".equals(result)) {
                    if ("601".equals(type)) { // 打开
                        mIsFpSwitchOpen = true;
                        StatisticManager.putFieldCount("fpV1", "FpOpenV1EndS", DateUtil.formatHms());
                    } else if ("605".equals(type)) { // 关闭
                        mIsFpSwitchOpen = false;
                        StatisticManager.putFieldCount("fpV1", "FpCloseV1EndS", DateUtil.formatHms());
                        sendSmartpayClosedBroadcast(); // 关闭指纹时发广播
                    }
                }
                // The redraw is posted to the UI thread for every parsed response, including
                // failures, so the flipped checkbox goes back to the confirmed state.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayFingerprintState();
                    }
                });
            }
        }
    };

    /**
     * Tells other parts of the same process that fingerprint pay was closed; LocalBroadcastManager
     * delivers the intent only inside this app.
     */
    public void sendSmartpayClosedBroadcast() {
        LogUtils.record(1, "FlybirdLocalViewSettingMain:sendSmartpayClosedBroadcast", "Fp close");
        Intent intent = new Intent();
        intent.setAction("com.alipay.android.phone.broadcast.SMARTPAY_CLOSED");
        intent.putExtra("biztype", "fingerprint");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Returns true only when the shared edit state needs an exit action; in that case the
     * cashier-view action is dispatched and callers must not finish the page themselves.
     */
    @Override
    public boolean onBack() {
        boolean needCompressView = false;

        if (BlockEditModeUtil.getInstance().ismNeedExitAction()) {
            needCompressView = true;
            FlybirdActionType type = new FlybirdActionType();
            JSONObject action = new JSONObject(SETTING_CASHIER_VIEW);
            type.parseAction(action);
            super.processEvent(type);
        }
        return needCompressView;
    }

    private JSONObject prepareSaveData() {
        JSONObject data = new JSONObject();

        if (BlockEditModeUtil.getInstance().isNopwdCheckChange()) {
            data.put("switch_nopwd", BlockEditModeUtil.getInstance().ismNoPwdCheck());
        }
        if (mUseJfbCheck.isChecked() != mSwitchJfb) {
            data.put("switch_jfb", mUseJfbCheck.isChecked());
        }
        if (BlockEditModeUtil.getInstance().isNoPwdValueChange()) {
            data.put("nopwd_limit_default", BlockEditModeUtil.getInstance().getNopwdSubmitValue());
        }
        if (BlockEditModeUtil.getInstance().isSubmitValueChange()) {
            data.put("channel", BlockEditModeUtil.getInstance().getSubmitValue());
        }

        if (BlockEditModeUtil.getInstance().isAutoChannelChange()) {
            data.put("switch_auto", BlockEditModeUtil.getInstance().getAutoChannel());
        }

        return data;
    }

    /**
     * For a settings request, the trade for this bizId must already exist, because its external
     * info goes into a message with type 11 and what 2001, and loading is shown. Any other bizId
     * dispatches the forward/setting action.
     */
    private void processMainSettingEvent() {
        if (ExternalinfoUtil.isSettingRequest(mBizId)) {
            TradeManager tradeManager = TradeManager.getInstance();
            Trade trade = tradeManager.getTradeByBizId(mBizId);
            MspMessage msg = new MspMessage(mBizId, 16, 2000, trade.getExternalInfo());
            msg.mType = 11;
            msg.mWhat = 2001;
            MsgSubject.getInstance().distributeMessage(msg);
            mOperation.showLocalViewLoading();
        } else {
            FlybirdActionType type = new FlybirdActionType();
            JSONObject action = new JSONObject(SETTING_MAIN_PARAMS);
            type.parseAction(action);
            super.processEvent(type);
        }
    }

    /**
     * Applies a server frame. Frames with no window data are ignored completely. The data object
     * is read from "data", and each key present updates its field and row; keys that are missing
     * leave the earlier state unchanged.
     */
    @Override
    public void updateViewData(FlybirdWindowFrame frame2) {
        if (frame2.getmWindowData() != null) {
            super.updateViewData(frame2);
            // The previous frame is kept so that its data can be merged in when the response names
            // the setting-detail page.
            FlybirdWindowFrame oldFrame = mFrame;
            mFrame = frame2;
            JSONObject newData = frame2.getmWindowData().optJSONObject("data");
            if (newData.has("switch_jfb")) {
                mSwitchJfb = newData.optBoolean("switch_jfb");
                // The listener is detached so that applying the server value does not save it
                // again; updateLocalEvent below attaches it again.
                mUseJfbCheck.setOnCheckedChangeListener(null);
                mUseJfbCheck.setChecked(mSwitchJfb);
            }
            // Both the current and the default auto-channel flags are set, so the shared state
            // sees no pending change for this key.
            if (newData.has("switch_auto")) {
                if (newData.optBoolean("switch_auto")) {
                    BlockEditModeUtil.getInstance().setIsAutoChannel(true);
                    BlockEditModeUtil.getInstance().setIsAutoChannelDefault(true);
                } else {
                    BlockEditModeUtil.getInstance().setIsAutoChannel(false);
                    BlockEditModeUtil.getInstance().setIsAutoChannelDefault(false);
                }
            }
            //付款码设置
            View paycodeSettingItem = mLocalView.findViewById(ResUtils.getId("paycode_setting_item"));
            // The payment-code row is shown only when qrcode_url is present; if it is missing, the
            // row keeps whatever visibility it had.
            if (newData.has("qrcode_url")) {
                mQrcodeUrl = newData.optString("qrcode_url");
                paycodeSettingItem.setVisibility(View.VISIBLE);
                paycodeSettingItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isOperationTooFrequent()) { // 双击事件拦截
                            return;
                        }
                        FlybirdActionType.Type pageNextType = FlybirdActionType.Type.OpenUrl;
                        String[] params = new String[2];
                        params[0] = mQrcodeUrl;
                        // This row always passes type "1" with the URL, unlike the deduction row,
                        // which passes the parsed type.
                        params[1] = "1";
                        LogUtils.record(1, "FlybirdLocalViewSettingMain:paycodeSettingItem.onClick", "URL:" + params[0] + " Type:" + params[1]);
                        pageNextType.setParams(params);
                        final FlybirdActionType actionType = new FlybirdActionType(pageNextType);
                        processEvent(actionType);
                    }
                });
            }

            final View fingerprintItem = mLocalView.findViewById(ResUtils.getId("fingerprint_item"));
            final View watchItem = mLocalView.findViewById(ResUtils.getId("watch_item"));
            final View braceletItem = mLocalView.findViewById(ResUtils.getId("bracelet_item"));
            final View wearableGap = mLocalView.findViewById(ResUtils.getId("wearable_gap"));

            // 指纹，watch，bracelet初始化
            if (newData.has("bic_result")) {
                // The fingerprint, watch and bracelet entries are each optional inside bic_result;
                // an entry that is missing leaves its display flag and row as they were.
                JSONObject bic_result = newData.optJSONObject("bic_result");
                JSONObject fingerprintObject = bic_result.optJSONObject("fingerprint");
                JSONObject watchObject = bic_result.optJSONObject("watch");
                JSONObject braceletObject = bic_result.optJSONObject("bracelet");

                // The fingerprint row is considered only when the device supports it and the entry
                // is visible and has an open key; the degrade switch then decides whether it is
                // actually shown.
                if (FingerprintCashierManager.getInstance().isSupportFp() && fingerprintObject != null
                        && fingerprintObject.optBoolean("visibility") && fingerprintObject.has("open")) {
                    boolean isFingerprintDegrade = MspSyncSwitchUtil.isFingerprintDegrade();
                    mIsDisplayFingerprint = !isFingerprintDegrade;

                    if (mIsDisplayFingerprint) {
                        fingerprintItem.setVisibility(View.VISIBLE);
                        // The switch state is synced from the server before drawing, so
                        // displayFingerprintState picks its branch from current data.
                        mIsFpSwitchOpen = fingerprintObject.optBoolean("open");   // 同步指纹开关状态
                        displayFingerprintState();
                        LogUtils.record(1, "FlybirdLocalViewSettingMain:updateViewData", "checkpoint8:new", "isFingerprintDegrade:" + isFingerprintDegrade);
                    } else {
                        fingerprintItem.setVisibility(View.GONE);
                        LogUtils.record(1, "FlybirdLocalViewSettingMain:updateViewData", "checkpoint8:old", "isFingerprintDegrade:" + isFingerprintDegrade);
                    }
                }

                // watch
                if (watchObject != null) {
                    // A missing visibility key makes optBoolean return false, which hides the row.
                    mIsDisplayWatch = watchObject.optBoolean("visibility");
                    if (mIsDisplayWatch) {
                        watchItem.setVisibility(View.VISIBLE);
                        watchItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isOperationTooFrequent()) { // 双击事件拦截
                                    return;
                                }
                                PhonecashierMspEngine.getMspUtils().startWatchApp();
                            }
                        });
                    } else {
                        watchItem.setVisibility(View.GONE);
                    }
                }

                //bracelet
                if (braceletObject != null) {
                    mIsDisplayBracelet = braceletObject.optBoolean("visibility");
                    if (mIsDisplayBracelet) {
                        braceletItem.setVisibility(View.VISIBLE);
                        braceletItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isOperationTooFrequent()) { // 双击事件拦截
                                    return;
                                }
                                PhonecashierMspEngine.getMspUtils().startBraceletApp();
                            }
                        });
                    } else {
                        braceletItem.setVisibility(View.GONE);
                    }
                }
                // The gap is set from both flags, so a wearable flag left over from an earlier
                // frame still counts here.
                if (mIsDisplayWatch || mIsDisplayBracelet) {
                    wearableGap.setVisibility(View.VISIBLE);
                } else {
                    wearableGap.setVisibility(View.GONE);
                }
            }

            ImageView baoxianImageView = (ImageView) mLocalView.findViewById(ResUtils.getId("alipay_baoxian_icon"));
            TextView baoxianTextView = (TextView) mLocalView.findViewById(ResUtils.getId("alipay_boaxian_text"));
            // The insurance icon and text show only when asi is present and the page was opened
            // from account management; asi 2 selects the open resources, and any other value
            // selects the closed ones.
            if (newData.has("asi") && ExternalinfoUtil.isSettingFromAccountManager(mBizId)) {
                int asiValue = newData.optInt("asi");
                if (asiValue == 2) {
                    baoxianImageView.setImageResource(ResUtils.getDrawableId("alipay_baoxian_open"));
                    // TextView.setText(int) loads the string resource with that id.
                    baoxianTextView.setText(ResUtils.getStringId("flybird_baoxian_open_text"));
                } else {
                    baoxianImageView.setImageResource(ResUtils.getDrawableId("alipay_baoxian_close"));
                    baoxianTextView.setText(ResUtils.getStringId("flybird_baoxian_close_text"));
                }
                baoxianImageView.setVisibility(View.VISIBLE);
                baoxianTextView.setVisibility(View.VISIBLE);
            } else {
                baoxianImageView.setVisibility(View.GONE);
                baoxianTextView.setVisibility(View.GONE);
            }

            // Listeners are attached after the points checkbox has been set, so the server value
            // does not trigger a save.
            updateLocalEvent();

            if (newData.has("deduct_url")) {
                String url = newData.optString("deduct_url");
                // deduct_url is split by FlybirdActionType.parseAction; only a result with exactly
                // two parts replaces the URL and type, and anything else keeps the previous pair.
                String[] params = FlybirdActionType.parseAction(url);
                if (params != null && params.length == 2) {
                    mDeductUrl = params[0];
                    mDeductType = params[1];
                }
            }

            if (newData.has("nopwd_limit_default")) {
                mNoPwdValueString = newData.optString("nopwd_limit_default");
            }
            // A local edit in BlockEditModeUtil wins over the server value; when there is none,
            // the server value also becomes the shared default.
            if (newData.has("switch_nopwd")) {
                mSwitchNoPwd = newData.optBoolean("switch_nopwd");
                if (BlockEditModeUtil.getInstance().isNopwdCheckChange()) {
                    mSwitchNoPwd = BlockEditModeUtil.getInstance().ismNoPwdCheck();
                } else if (newData.has("switch_nopwd")) {
                    mSwitchNoPwd = newData.optBoolean("switch_nopwd");
                    BlockEditModeUtil.getInstance().setmNopwdCheckcDefault(mSwitchNoPwd);
                }
                // When the switch is on, the label shows the edited limit if there is one,
                // otherwise the server limit, in the yuan format.
                if (mSwitchNoPwd) {
                    String noPwdLabelString = mNoPwdValueString;
                    if (BlockEditModeUtil.getInstance().isNoPwdValueChange()) {
                        noPwdLabelString = BlockEditModeUtil.getInstance().getNopwdSubmitValue();
                    }
                    noPwdLabelString = mContext.getString(ResUtils.getStringId("flybird_yuan_bi"), noPwdLabelString);
                    mNoPwdLabelText.setText(noPwdLabelString);
                } else {
                    // not checked
                    mNoPwdLabelText.setText(mContext.getString(ResUtils.getStringId("flybird_setting_close")));
                }
            }

            if (frame2.getmWindowData().has("name")) {
                String name = frame2.getmWindowData().optString("name");
                // The icon list is stored in the shared state for the detail page whenever the
                // frame has a name.
                if (newData.has("nopwd_icons_url")) {
                    BlockEditModeUtil.getInstance().setNoPwdDetailData(newData.optJSONArray("nopwd_icons_url"));
                }
                if (mOperation != null) {
                    // When the response names setting-detail, the password is marked as checked,
                    // the data is merged, and the page moves on. New keys are copied first and the
                    // old frame's keys are copied over them, so the old values win: new {a:1,b:2}
                    // with old {b:3} gives {a:1,b:3}. This needs a previous frame.
                    if ("setting-detail".equals(name)) {
                        BlockEditModeUtil.getInstance().setmCheckPwdBefore(true);
                        JSONObject oldData = oldFrame.getmWindowData().optJSONObject("data");
                        JSONObject mergedData = new JSONObject();
                        for (String key : newData.getJSONObject().keySet()) {
                            mergedData.put(key, newData.get(key));
                        }
                        if (oldData != null) {
                            for (String key : oldData.getJSONObject().keySet()) {
                                mergedData.put(key, oldData.get(key));
                            }
                        }
                        JSONObject jsonObject3 = new JSONObject();
                        jsonObject3.put("data", mergedData);
                        // The merged data replaces the current frame's window data so that the
                        // detail page can read it.
                        mFrame.setmWindowData(jsonObject3);
                        mOperation.nextView("setting-detail");
                    }

                }
            }

        }
    }

    /**
     * Chooses one fingerprint row layout in priority order: forced update, then normal update,
     * then closed, then SDK error, then open. If the manager has no update URL cached, checkUpdate
     * is asked for one on each call.
     */
    private void displayFingerprintState() {
        String error = FingerprintCashierManager.getInstance().getFpInitError();
        String updateUrlForce = FingerprintCashierManager.getInstance().getFpForceUpdateUrl();
        String updateUrl = FingerprintCashierManager.getInstance().getFpUpdateUrl();
        boolean isSamsung = FingerprintCashierManager.getInstance().isSamsung();
        LogUtils.record(1, "FlybirdLocalViewSettingMain:displayFingerprintState", "fpInitError:" + error);
        LogUtils.record(1, "FlybirdLocalViewSettingMain:displayFingerprintState", "fpForceUpdateUrl:" + updateUrlForce);
        LogUtils.record(1, "FlybirdLocalViewSettingMain:displayFingerprintState", "fpUpdateUrl:" + updateUrl);
        LogUtils.record(1, "FlybirdLocalViewSettingMain:displayFingerprintState", "isSamsung:" + isSamsung);
        if (TextUtils.isEmpty(updateUrl)) {
            updateUrl = FingerprintCashierManager.getInstance().checkUpdate();     // 查看是否有更新
            LogUtils.record(1, "FlybirdLocalViewSettingMain:displayFingerprintState", "2nd fpUpdateUrl:" + updateUrl);
        }

        // When the row is hidden, nothing else is drawn and no user status check starts.
        if (mIsDisplayFingerprint) { // 当显示指纹时
            final View fingerprintItem = mLocalView.findViewById(ResUtils.getId("fingerprint_item"));
            fingerprintItem.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(updateUrlForce)) {                // 1、显示强制更新：
                // The forced-update dialog pops up by itself only while the switch is on; either
                // way the hint link still offers the update.
                if (mIsFpSwitchOpen) {
                    FingerprintCashierUpdate.getInstance().showDialogUpdateService(mContext, updateUrlForce, true, isSamsung);
                }
                displayFingerprintStateWithUpdate(mIsFpSwitchOpen, updateUrlForce, isSamsung, true);
            } else if (!TextUtils.isEmpty(updateUrl)) {              // 2、显示非强制更新
                displayFingerprintStateWithUpdate(mIsFpSwitchOpen, updateUrl, isSamsung, false);
            } else if (!mIsFpSwitchOpen) {                            // 3、显示打开指纹前状态
                displayFingerprintClose();
            } else if (!TextUtils.isEmpty(error)) {                 // 4、显示SDK 异常错误码
                displayFingerprintStateWithError(mIsFpSwitchOpen, error);
            } else {                                                // 5、显示正常开指纹
                displayFingerprintOpen();
            }

            // The account check runs only for an open switch with no error and no forced update,
            // which is the state where the open layout or a normal update hint is shown.
            if (mIsFpSwitchOpen && TextUtils.isEmpty(error) && TextUtils.isEmpty(updateUrlForce)) {
                checkUserStatus(); // 校验用户状态
            }
        }
    }

    /**
     * Open layout: fixed 46dp row, title centred, hint hidden, box checked.
     */
    private void displayFingerprintOpen() {
        View fingerprintItem = mLocalView.findViewById(ResUtils.getId("fingerprint_item"));
        ViewGroup.LayoutParams params = fingerprintItem.getLayoutParams();
        // Example: at density 3.0, 46dp becomes 138 px.
        params.height = toPixel(mContext, 46);
        fingerprintItem.setLayoutParams(params);

        TextView textViewTitle = (TextView) mLocalView.findViewById(ResUtils.getId("fingerprint_title"));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) textViewTitle.getLayoutParams();
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        textViewTitle.setLayoutParams(params1);

        TextView textViewHint = (TextView) mLocalView.findViewById(ResUtils.getId("fingerprint_hint"));
        textViewHint.setVisibility(View.GONE);

        mFpCheckBox.setChecked(true);
        mFpCheckBox.setClickable(true);
    }

    /**
     * Update layout: the row wraps its content, the title loses vertical centring, and a hint is
     * shown with a clickable suffix that opens the update dialog. The checkbox shows the given
     * state.
     */
    private void displayFingerprintStateWithUpdate(boolean checked, final String updateUrl, final boolean isSamsung, final boolean isForceUpdate) {
        View fingerprintItem = mLocalView.findViewById(ResUtils.getId("fingerprint_item"));
        ViewGroup.LayoutParams params = fingerprintItem.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        fingerprintItem.setLayoutParams(params);

        TextView textViewTitle = (TextView) mLocalView.findViewById(ResUtils.getId("fingerprint_title"));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) textViewTitle.getLayoutParams();
        params1.removeRule(RelativeLayout.CENTER_VERTICAL);
        textViewTitle.setLayoutParams(params1);

        TextView textViewHint = (TextView) mLocalView.findViewById(ResUtils.getId("fingerprint_hint"));
        textViewHint.setVisibility(View.VISIBLE);

        String prefix = null;
        String suffix = null;
        String completeUpdate = null;
        // Forced updates use the setup strings and others use the update strings; a space is added
        // to the prefix so the two parts read apart.
        if (!isForceUpdate) {
            prefix = mContext.getString(ResUtils.getStringId("flybird_fingerprint_update_prefix")) + " ";
            suffix = mContext.getString(ResUtils.getStringId("flybird_fingerprint_update_suffix"));
        } else {
            prefix = mContext.getString(ResUtils.getStringId("flybird_fingerprint_setup_prefix")) + " ";
            suffix = mContext.getString(ResUtils.getStringId("flybird_fingerprint_setup_suffix"));
        }
        completeUpdate = prefix + suffix;

        SpannableString ss = new SpannableString(completeUpdate);
        // Only the suffix is clickable: the span runs from prefix.length() to the end. With prefix
        // "Ab " (length 3) and suffix "Go", it covers positions 3 to 5.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (isOperationTooFrequent()) {
                    return;
                }
                // The captured URL and force flag are used, so the dialog matches what this hint
                // showed even if the manager's URLs change later.
                FingerprintCashierUpdate.getInstance().showDialogUpdateService(mContext, updateUrl, isForceUpdate, isSamsung);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff108ee9);
                ds.setUnderlineText(false);
            }
        }, prefix.length(), completeUpdate.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textViewHint.setText(ss);
        textViewHint.setTextColor(0xff888888);
        // A ClickableSpan gets taps only when the TextView has LinkMovementMethod.
        textViewHint.setMovementMethod(LinkMovementMethod.getInstance());

        mFpCheckBox.setChecked(checked);
        mFpCheckBox.setClickable(true);
    }

    /**
     * Error layout: the same wrapped row and uncentred title, with the error text in red and the
     * checkbox set to the given state.
     */
    private void displayFingerprintStateWithError(boolean checked, String error) {
        View fingerprintItem = mLocalView.findViewById(ResUtils.getId("fingerprint_item"));
        ViewGroup.LayoutParams params = fingerprintItem.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        fingerprintItem.setLayoutParams(params);

        TextView textViewTitle = (TextView) mLocalView.findViewById(ResUtils.getId("fingerprint_title"));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) textViewTitle.getLayoutParams();
        params1.removeRule(RelativeLayout.CENTER_VERTICAL);
        textViewTitle.setLayoutParams(params1);

        TextView textViewHint = (TextView) mLocalView.findViewById(ResUtils.getId("fingerprint_hint"));
        textViewHint.setVisibility(View.VISIBLE);
        textViewHint.setText(error);
        textViewHint.setTextColor(0xFFFF0000);

        mFpCheckBox.setChecked(checked);
        mFpCheckBox.setClickable(true);
    }

    /**
     * Closed layout: the hint shows the agreement text, and its suffix link opens the fingerprint
     * protocol page; the box is unchecked.
     */
    private void displayFingerprintClose() {
        View fingerprintItem = mLocalView.findViewById(ResUtils.getId("fingerprint_item"));
        ViewGroup.LayoutParams params = fingerprintItem.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        fingerprintItem.setLayoutParams(params);

        TextView textViewTitle = (TextView) mLocalView.findViewById(ResUtils.getId("fingerprint_title"));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) textViewTitle.getLayoutParams();
        params1.removeRule(RelativeLayout.CENTER_VERTICAL);
        textViewTitle.setLayoutParams(params1);

        TextView textViewHint = (TextView) mLocalView.findViewById(ResUtils.getId("fingerprint_hint"));
        textViewHint.setVisibility(View.VISIBLE);

        String prefix = mContext.getString(ResUtils.getStringId("flybird_fingerprint_agreement_prefix")) + " ";
        String suffix = mContext.getString(ResUtils.getStringId("flybird_fingerprint_agreement_suffix"));
        String agreement = prefix + suffix;

        SpannableString ss = new SpannableString(agreement); //创建一个SpannableString对象

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (isOperationTooFrequent()) {
                    return;
                }
                PhonecashierMspEngine.getMspUtils().startFingerprintProtocol();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff108ee9);
                ds.setUnderlineText(false);
            }
        }, prefix.length(), agreement.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textViewHint.setText(ss);
        textViewHint.setTextColor(0xff888888);                      // 普通文字设为灰色，可点击部分设为蓝色
        textViewHint.setMovementMethod(LinkMovementMethod.getInstance());

        mFpCheckBox.setChecked(false);
        mFpCheckBox.setClickable(true);
    }

    /**
     * dip 转换为像素，context 为空时使用系统资源
     *
     * @param dip      dip value
     * @param context context
     * @return pixel, int
     */
    private int toPixel(Context context, float dip) {
        // A null context falls back to system resources. The result is truncated, not rounded:
        // 46dp at density 2.75 gives 126.5, so 126 px.
        float scale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density;
        return (int) (dip * scale);
    }

    /**
     * Checks the user's local fingerprint data on a worker thread, since the manager call blocks.
     * Result 0 or -1 selects the not-matched message, 1 selects the changed message, and any other
     * value selects none.
     */
    private void checkUserStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FingerprintCashierManager manager = FingerprintCashierManager.getInstance();
                int result = manager.checkUserStatus(MspContextUtil.getUserId());
                LogUtils.record(1, "fingerprint", "checkUserStatus", "result:" + result);
                String message = null;
                // Both strings are resolved on the worker thread; only view work is posted to the
                // UI thread.
                final String positive = mContext.getString(ResUtils.getStringId("flybird_sure"));

                if (0 == result || -1 == result) {
                    message = mContext.getString(ResUtils.getStringId("flybird_fp_local_data_not_matched"));
                } else if (1 == result) {
                    message = mContext.getString(ResUtils.getStringId("flybird_fp_local_data_changed"));
                } else {
                    message = null;
                }

                final String msg = message;
                // mIsFpSwitchOpen is read again after the blocking call, so if the switch was
                // closed in the meantime, no error or dialog appears.
                if (mIsFpSwitchOpen && !TextUtils.isEmpty(message)) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The row shows the message as an error, and the dialog's only button
                            // closes fingerprint through the usual callback.
                            displayFingerprintStateWithError(mIsFpSwitchOpen, msg);
                            List<FlybirdDialogEventDesc> btnEventMap = new ArrayList<FlybirdDialogEventDesc>();
                            btnEventMap.add(new FlybirdDialogEventDesc(positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    FingerprintCashierManager.getInstance().closeFingerprint(mContext, mBizId, (FlybirdIFormShower) mOperation, mFingerprintCallback);
                                }
                            }));
                            FlybirdDialog.showDialog(mContext, null, msg, btnEventMap);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Fingerprint verification is possible only when all of these hold: the operation is an
     * activity adapter with smart pay info, mAuthAction exists, a local fingerprint exists,
     * fingerprint pay is available, and the lowercased action text contains loc:auth('fp'. If any
     * part fails, the result is false.
     */
    private boolean isFpEnable() {
        boolean isFpEnable = false;
        if (mOperation instanceof FlybirdLocalViewActivityAdapter) {
            FlybirdLocalViewActivityAdapter temp = (FlybirdLocalViewActivityAdapter) mOperation;
            SmartPayInfo smartPayInfo = temp.getSmartPayInfo();
            if (smartPayInfo != null && mAuthAction != null && FingerprintCashierManager.getInstance().isLocalFingerprintExist()) {


                if (smartPayInfo.isFpPayAvailable() && mAuthAction.toString().toLowerCase().contains("loc:auth('fp'")) {
                    isFpEnable = true;
                } else {
                    isFpEnable = false;
                }
            }
        }
        return isFpEnable;
    }

    /**
     * Same checks as isFpEnable but for wearables: there is no local-data check, and the action
     * text must contain loc:auth('wear'.
     */
    private boolean isWearEnable() {
        boolean isWearEnable = false;
        if (mOperation instanceof FlybirdLocalViewActivityAdapter) {
            FlybirdLocalViewActivityAdapter temp = (FlybirdLocalViewActivityAdapter) mOperation;
            SmartPayInfo smartPayInfo = temp.getSmartPayInfo();
            if (smartPayInfo != null && mAuthAction != null) {
                if (smartPayInfo.isWearPayAvailable() && mAuthAction.toString().toLowerCase().contains("loc:auth('wear'")) {
                    isWearEnable = true;
                } else {
                    isWearEnable = false;
                }
            }
        }
        return isWearEnable;
    }
}
