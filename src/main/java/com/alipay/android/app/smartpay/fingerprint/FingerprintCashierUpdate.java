/*
 * Runs the upgrade flow for a fingerprint service: a dialog asks the user, then either opens the
 * Samsung app store or downloads an APK through the payment engine. After a download whose file
 * exists on disk, it registers a package broadcast receiver and then launches the system
 * installer. A missing file or a failed download shows a retry dialog, which restarts the same
 * download. One shared instance holds the receiver and a changed flag; the receiver sets the flag
 * when either of two service packages is added or changed, and callers read it through
 * isServiceChanged.
 */
package com.alipay.android.app.smartpay.fingerprint;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.app.flybird.ui.dialog.FlybirdDialog;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialogEventDesc;
import com.alipay.android.app.plugin.callback.MspDownloadCallback;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.ui.quickpay.util.DateUtil;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快捷支付绑定指纹：升级指纹服务。
 */
public class FingerprintCashierUpdate {

    /**
     * Version name treated as the stub build of the NNL service; checkNnlState compares the
     * installed package's versionName against it.
     */
    private static final String APP_STUBVER = "1.0.0.0";

    // 标示包安装
    public static final String PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";
    public static final String PACKAGE_CHANGED = "android.intent.action.PACKAGE_CHANGED";

    /**
     * Created lazily by getInstance; every later call returns this object, so all callers share
     * one receiver and one changed flag.
     */
    private static FingerprintCashierUpdate sInstance = null;
    private BroadcastReceiver mInstallServiceBroadcastReceiver;
    /**
     * The receiver sets this to true; the class never resets it, so a caller that wants to detect
     * a later install must clear it with setServiceChanged(false).
     */
    private boolean mIsServiceChanged = false;// 服务是否更新了

    public static FingerprintCashierUpdate getInstance() {
        if (null == sInstance) {
            sInstance = new FingerprintCashierUpdate();
        }
        return sInstance;
    }

    /** 弹出升级指纹服务对话框 */
    public void showDialogUpdateService(final Context context, final String downloadUrl,
                                        final boolean isForceUpdate, final boolean isSamsung) {
        if (checkNnlState(context)) {
            String cancelMsg = context.getString(ResUtils.getStringId("flybird_cancel"));
            String okMsg;
            String content;
            // A forced update uses the download-now button and the service-not-ready text; an
            // optional update uses update-now and need-update text.
            if (isForceUpdate) {
                okMsg = context.getString(ResUtils.getStringId("flybird_download_now"));
                content = context.getString(ResUtils.getStringId("flybird_fp_service_not_ready"));
            } else {
                okMsg = context.getString(ResUtils.getStringId("flybird_update_now"));
                content = context.getString(ResUtils.getStringId("flybird_fp_service_need_update"));
            }

            List<FlybirdDialogEventDesc> btns = new ArrayList<FlybirdDialogEventDesc>();
            btns.add(new FlybirdDialogEventDesc(cancelMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    StatisticManager.putFieldCount("fpV1", "FpUpdateV1Cancel",
                        DateUtil.formatHms());
                }
            }));
            // The confirm button sends Samsung devices to the app store via downloadDependence;
            // every other device downloads from downloadUrl.
            btns.add(new FlybirdDialogEventDesc(okMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (isSamsung) {
                        downloadDependence(context);
                    } else {
                        downloadFingerprintService(context, downloadUrl, isForceUpdate);
                    }

                }
            }, true));

            FlybirdDialog.showDialog(context, null, content, btns);
        }
    }

    /** 下载指纹服务客户端 */
    private void downloadFingerprintService(final Context context, final String downloadUrl,
                                            final boolean isForceUpdate) {
        // Of the callback's methods, only onFinish and onFailed act; progress, prepare and cancel
        // events are ignored.
        PhonecashierMspEngine.getMspUtils().download(context, downloadUrl,
            new MspDownloadCallback() {

                @Override
                public void onProgress(Map map) {

                }

                @Override
                public void onPrepare(Map map) {

                }

                @Override
                public void onFinish(Map map) {
                    // The URL used for a retry is the one reported in the callback map under
                    // "downloadUrl", not the captured downloadUrl parameter.
                    String durl = (String) map.get("downloadUrl");
                    String filePath = (String) map.get("savePath");
                    // A finished download counts only when its savePath file exists; otherwise it
                    // is logged as a failure and the retry dialog is shown.
                    if (isFileExist(filePath)) {
                        StatisticManager.putFieldCount("fpV1", "FpUpdateV1S",
                            filePath + ":" + DateUtil.formatHms());
                        // The receiver is registered before the installer starts so that the
                        // package broadcast sent at the end of installation is not missed.
                        registerBroadcastInstallService(context);
                        installService(context, filePath);
                    } else {
                        String tip = String.format(
                            "downlaod finished, but not exists. path=%s,url=%s", filePath, durl);
                        StatisticManager.putFieldCount("fpV1", "FpUpdateV1F",
                            tip + ":" + DateUtil.formatHms());
                        showDialogReDownloadService(context, durl, isForceUpdate);
                    }
                }

                @Override
                public void onFailed(Map map) {
                    String durl = (String) map.get("downloadUrl");
                    StatisticManager.putFieldCount("fpV1", "FpUpdateV1F", durl + ":"
                                                                          + DateUtil.formatHms());
                    showDialogReDownloadService(context, durl, isForceUpdate);
                }

                @Override
                public void onCancel(Map map) {
                }
            });
    }

    /**
     * Returns false for a null or empty name without logging a result, and also returns false if
     * File creation or exists() throws.
     */
    private boolean isFileExist(String fileName) {
        LogUtils.record(1, "fingerprint", "FingerprintCashierUpdate::isFileExist > fileName ="
                                          + fileName);
        boolean result = false;
        if (!TextUtils.isEmpty(fileName)) {
            try {
                File file = new File(fileName);
                result = file.exists();
            } catch (Throwable e) {
                LogUtils.printExceptionStackTrace(e);
            }
            LogUtils.record(1, "fingerprint",
                "FingerprintCashierUpdate::isFileExist > result=" + result);
        }
        return result;
    }

    /** 取消安装广播 */
    private void unregisterBroadcastInstallService(Context context) {
        // Unregistering a receiver that is not registered throws, so the call is guarded; the
        // field is cleared in every case.
        if (null != mInstallServiceBroadcastReceiver) {
            try {
                context.getApplicationContext().unregisterReceiver(mInstallServiceBroadcastReceiver);
            } catch (Throwable e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        mInstallServiceBroadcastReceiver = null;
    }

    /** 注册安装广播 */
    private void registerBroadcastInstallService(Context context) {
        // The two service package names the receiver compares against the broadcast's package.
        final String[] array = new String[] { "com.alipay.security.mobile.authentication.huawei",// 华为安全服务
                                             "com.alipay.security.mobile.authenticator", };
        // Any earlier receiver is removed first, so repeated downloads leave at most one receiver
        // registered.
        unregisterBroadcastInstallService(context);
        mInstallServiceBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is one-shot: it unregisters on the first matching broadcast, even
                // one for an unrelated package, and in that case the flag stays unchanged.
                unregisterBroadcastInstallService(context);
                // For example "package:com.alipay.security.mobile.authenticator" equals "package:"
                // + array[1], so the flag is set.
                String pkgName = intent.getDataString(); // 形如 package:包名
                LogUtils.record(1, "fingerprint",
                    "InstallService::onReceive, pkgName is " + pkgName);

                // 比较服务包名
                if (TextUtils.equals(pkgName, "package:" + array[0])
                    || TextUtils.equals(pkgName, "package:" + array[1])) {
                    setServiceChanged(true);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PACKAGE_ADDED);
        intentFilter.addAction(PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        intentFilter.addDataScheme("package");
        try {
            // The receiver is registered on the application context, the same context used to
            // unregister it, so it does not depend on the lifetime of the caller's context.
            context.getApplicationContext().registerReceiver(mInstallServiceBroadcastReceiver,
                intentFilter);
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /** 安装指纹服务 */
    private void installService(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + fileName),
            "application/vnd.android.package-archive");
        context.getApplicationContext().startActivity(intent);
    }

    /** 弹出重新下载指纹服务客户端对话框 */
    private void showDialogReDownloadService(final Context context, final String downloadUrl,
                                             final boolean isForceUpdate) {
        String content = context.getString(ResUtils
            .getStringId("flybird_fp_download_service_failed_tip"));
        // Confirming the retry dialog calls downloadFingerprintService again with the same URL and
        // isForceUpdate, so failures can repeat this dialog indefinitely.
        String okMsg = context.getString(ResUtils.getStringId("alipay_redo"));
        String cancelMsg = context.getString(ResUtils.getStringId("alipay_cancel"));

        List<FlybirdDialogEventDesc> btns = new ArrayList<FlybirdDialogEventDesc>();
        btns.add(new FlybirdDialogEventDesc(cancelMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                StatisticManager.putFieldCount("fpV1", "FpUpdateV1Cancel", DateUtil.formatHms());
            }
        }));

        btns.add(new FlybirdDialogEventDesc(okMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadFingerprintService(context, downloadUrl, isForceUpdate);
            }
        }, true));

        FlybirdDialog.showDialog(context, null, content, btns);
    }

    /** NNL服务为1.0.0.0版本且未启用时返回false，其余情况（含未安装）返回true */
    private boolean checkNnlState(Context context) {
        // Returns false only when the NNL package is installed, its versionName equals APP_STUBVER
        // and the application is disabled; a missing package or any other version yields true.
        PackageManager pm = context.getPackageManager();
        PackageInfo appInfo;
        boolean isNnlReady = true;
        try {
            appInfo = pm.getPackageInfo("com.noknok.android.framework.service",
                PackageManager.GET_ACTIVITIES);
            // 1.0.0.0版本且服务未启用时视为不可用
            if (APP_STUBVER.equals(appInfo.versionName)) {
                if (!appInfo.applicationInfo.enabled) {
                    isNnlReady = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing NNL package is only logged; isNnlReady stays true, so the update dialog is
            // still shown.
            LogUtils.record(8, "FingerprintCashierUpdate.checkNnlState", "设备中没有安装NNL");
        }
        return isNnlReady;
    }

    /** 打开应用市场下载依赖库包 */
    public void downloadDependence(Context context) {
        // 查询指纹服务客户端
        String APP_PKG_NAME = "com.noknok.android.framework.service";
        String APP_ACTIVITY_NAME = "com.fido.android.framework.ui.MainActivity";
        String APP_STUBVER = "1.0.0.0";
        // The local APP_STUBVER hides the class constant, though both hold the same string.
        PackageManager pm = context.getPackageManager();

        PackageInfo appInfo;
        try {
            appInfo = pm.getPackageInfo(APP_PKG_NAME, PackageManager.GET_ACTIVITIES);
            if (APP_STUBVER.equals(appInfo.versionName)) {
                Intent intent = new Intent();
                intent.setClassName(APP_PKG_NAME, APP_ACTIVITY_NAME);
            }
        } catch (PackageManager.NameNotFoundException e) {// 跳转到三星应用商店下载
            // When the NNL package is not installed, this opens its product page through the
            // samsungapps scheme; on a device with no handler, ActivityNotFoundException is caught
            // and only logged.
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse("samsungapps://ProductDetail/" + APP_PKG_NAME));
                // NEW_TASK lets the store start from a non-activity context; CLEAR_TOP and
                // INCLUDE_STOPPED_PACKAGES are added to the same intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                LogUtils.record(8, "FingerprintCashierUpdate.downloadDependence",
                    "跳转三星应用商店失败，没有安装商店");
            }
        }
    }

    /**
     * True once the receiver has seen one of the two service packages added or changed, until a
     * caller clears it.
     */
    public boolean isServiceChanged() {
        return mIsServiceChanged;
    }

    public void setServiceChanged(boolean isServiceChanged) {
        this.mIsServiceChanged = isServiceChanged;
    }

}
