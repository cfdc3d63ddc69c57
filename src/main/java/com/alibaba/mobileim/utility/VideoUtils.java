/*
 * Shows a dialog when the camera cannot be used, fetching an optional settings-guide url first.
 * noCamaraPermission probes the camera by opening it and writing its parameters back. It caches
 * the first success in a static flag, so later calls skip the probe. checkAlertNoCamaraPermission
 * throttles taps and asks QNMobileConfigService for a url keyed by device brand, model and OS
 * release. Each outcome of that lookup, including being offline, ends in
 * doAlertNoMicroPhonePermission. That method posts the dialog to the supplied handler and picks
 * buttons and message by whether a url was found.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.ui.web.CustomHybridActivity;
import com.alibaba.wxlib.util.SysUtil;
import com.briretec.bbclient.android.R;
import com.taobao.qui.component.CoAlertDialog;

/**
 * 调用摄像能力的．点击时提示现在是否还有相机使用权限．　但是不影响逻辑
 */
public class VideoUtils {
    /**
     * Set to true after one successful probe and never set back to false in this class, so from
     * then on noCamaraPermission returns false without touching the camera.
     */
    public static boolean isCameraUseable = false;//曾经可用过一次

    /**
     * 判断相机权限是否被赋予
     *
     * @return
     */
    public static boolean isCameraUseable() {
        // Stays true unless opening the camera or reading and writing back its parameters throws;
        // any exception in those steps counts as no access.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            // Writing the unchanged parameters back makes the probe use the camera beyond just
            // opening it, so a failure there also reports no access.
            mParameters = mCamera.getParameters(); // Camera对象的getParameters（）方法来获取取得了Camera对象的参数
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // Release sits outside the try so a camera that opened but then failed is still freed;
        // without it the device camera would stay held by this process.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Returns true only when the cached flag is false and a fresh probe fails. Example: the first
     * call probes successfully, sets the flag and returns false; every later call returns false at
     * once.
     */
    public static boolean noCamaraPermission() {
        boolean noPermission = false;
        if (!isCameraUseable) {//没有可用过，再检查
            boolean micPermission = isCameraUseable();
            if (micPermission) {
                isCameraUseable = true;//这里永远不会被置回去false
            }
            noPermission = !micPermission;
        }
        return noPermission;
    }

    /**
     * 无相机权限时的提示
     *
     * @param mHandlerThread0
     * @param mContext
     */
    public static void checkAlertNoCamaraPermission(final Handler mHandlerThread0, final Context mContext) {
        // The dialog's resource id serves as the key for the 700 ms click throttle, so repeated
        // taps inside that window are ignored.
        final int id=R.id.aliwx_qn_rtc_camera;
        // When the throttle rejects the tap the method does nothing at all, not even the generic
        // dialog.
        if (IMClickManager.getInstance().isClickable700ms(id)) {
            // Offline devices skip the config lookup and get the generic dialog without a url.
            if (SysUtil.checkNetAvailable()) {

                // Brand, model and release are lowercased before the lookup; only a non-empty url
                // in the result switches the dialog to the version with a settings-guide button.
                QNMobileConfigService.getInstance().getMobileConfigResult(
                        Build.BRAND.toLowerCase(),
                        Build.MODEL.toLowerCase(),
                        Build.VERSION.RELEASE.toLowerCase(),
                        "3", new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // Every branch below that cannot produce a non-empty url falls back to the
                        // generic dialog, so each completed lookup ends in some alert.
                        if (objects != null && objects[0] instanceof QNMobileConfigService.Result) {
                            QNMobileConfigService.Result result = (QNMobileConfigService.Result) objects[0];
                            QNMobileConfigService.Data data = result.getData();
                            if (data != null) {
                                String url = data.getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    doAlertNoMicroPhonePermission(mHandlerThread0, mContext, url);
                                } else {
                                    WxLog.d("@rightP", "url not correct");
                                    doAlertNoMicroPhonePermission(mHandlerThread0, mContext, null);
                                }
                            } else {
                                WxLog.d("@rightP", "data not correct");
                                doAlertNoMicroPhonePermission(mHandlerThread0, mContext, null);
                            }
                        } else {
                            WxLog.d("@rightP", "ressult not correct");
                            doAlertNoMicroPhonePermission(mHandlerThread0, mContext, null);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        WxLog.d("@rightP", "onError " + i + s);
                        doAlertNoMicroPhonePermission(mHandlerThread0, mContext, null);
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
            } else {
                WxLog.d("@rightP", "net unavliable ");
                doAlertNoMicroPhonePermission(mHandlerThread0, mContext, null);
            }

        }


    }


    /**
     * The dialog is built and shown on the handler's thread, so callers should pass a handler on
     * the UI thread, where Android requires dialogs to be shown.
     */
    private static void doAlertNoMicroPhonePermission(Handler mHandlerThread0, final Context mContext, final String url) {
        mHandlerThread0.post(new Runnable() {
            @Override
            public void run() {
                //body里面具体UI代码
                final WxAlertDialog.Builder builder = new WxAlertDialog.Builder(mContext, 1007, null, null)
                        .setTitle(R.string.aliwx_no_camera_permission_alert_title).setCancelable(false);//点返回键不能消失
                // With a url there are two buttons: one dismisses, the other opens
                // CustomHybridActivity with the title and url extras. Without a url a single
                // dismiss button and the common message are used.
                if (!TextUtils.isEmpty(url)) {
                    builder.setNegativeButton(R.string.aliwx_iknow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setPositiveButton(R.string.aliwx_view_open_setting_way, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, CustomHybridActivity.class);
                            intent.putExtra("EXTRA_TITLE", "设置方法");
                            intent.putExtra("EXTRA_URL", url);
                            mContext.startActivity(intent);
                        }
                    });
                    builder.setMessage(R.string.aliwx_no_camera_permission_alert_message);
                } else {
                    builder.setPositiveButton(R.string.aliwx_iknow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setMessage(R.string.aliwx_no_camera_permission_alert_message_common);
                }
                CoAlertDialog mUnableCameraAlert = builder.create();
                // The dialog is shown only if the builder returned one.
                if (mUnableCameraAlert != null) {
                    mUnableCameraAlert.show();
                }

            }
        });
    }
}
