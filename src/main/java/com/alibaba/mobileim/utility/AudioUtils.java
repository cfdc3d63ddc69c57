/*
 * Probes whether the microphone can record and shows a dialog when it cannot. getRecordState opens
 * an AudioRecord, tries to start it and read one buffer, and maps the outcome to one of three
 * states; noMicroPhonePermission runs that probe and caches a success in the static
 * isMicroPhoneUsable so later calls skip it. checkAlertNoMicroPhonePermission, throttled by
 * IMClickManager, asks QNMobileConfigService for a device-specific help URL, then hands off to
 * doAlertNoMicroPhonePermission, which posts the dialog to the given handler. Lookup failures and
 * offline calls still show the dialog, only without the URL.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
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

public class AudioUtils {

    /**
     * Return codes of getRecordState.
     */
    public static final int STATE_NO_PERMISSION = -2;
    public static final int STATE_RECORDING = -1;
    public static final int STATE_SUCCESS = 1;
    /**
     * Set only on a successful probe and never reset here; public, so other code can also write
     * it.
     */
    public static boolean isMicroPhoneUsable = false;
    public static int getRecordState() {
        // Recorder uses 44100 Hz mono 16-bit PCM with a buffer 100 times the minimum, and one read
        // of minBuffer shorts is attempted.
        int minBuffer = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, (minBuffer * 100));

        short[] point = new short[minBuffer];

        // If startRecording throws, the recorder is released and the result is
        // STATE_NO_PERMISSION.
        try{
            audioRecord.startRecording();
        }catch (Exception e){
            if (audioRecord != null){
                audioRecord.release();
                WxLog.d("CheckAudioPermission","无法进入录音初始状态");
            }
            return STATE_NO_PERMISSION;
        }


        int readSize = 0;
        // Placeholder; each branch below overwrites it.
        int record_result = -100;

        // From API 21 the recording-state check is skipped and a read is tried directly; before
        // that, a state other than RECORDING yields STATE_RECORDING.
        if ((Build.VERSION.SDK_INT >= 21) || audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){
            // read returns the count of shorts read or a negative error code.
            readSize = audioRecord.read(point, 0, point.length);
                /*检测录音结果是否为空*/

            if (readSize <= 100){
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
                WxLog.d("CheckAudioPermission","录音的结果为空");
                record_result =  STATE_NO_PERMISSION;
            }else{
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
                record_result =  STATE_SUCCESS;
            }
        }else{
                 /*检测是否在录音中*/
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                WxLog.d("CheckAudioPermission","录音机被占用");
            }
            record_result =  STATE_RECORDING;
        }
        return record_result;
    }


    /**
     * 此次判断没有麦克风权限的逻辑
     */
    public static boolean noMicroPhonePermission() {
        // True only when the probe gives STATE_NO_PERMISSION; STATE_RECORDING yields false and is
        // not cached, so the next call probes again.
        boolean noMicroPermission = false;
        // Once a success is cached, no probe runs and the result is always false.
        if (!isMicroPhoneUsable) {
            int state = AudioUtils.getRecordState();
            if (state == STATE_SUCCESS){
                isMicroPhoneUsable =true;
            }

            if (state == STATE_NO_PERMISSION){
                noMicroPermission = true;
            }
        }
        return noMicroPermission;
    }

    /**
     * 检测麦克风是否开启，如果未开启，则弹出弹窗
     *
     * @param handler
     * @param mContext
     */
    public static void checkAlertNoMicroPhonePermission(final Handler handler, final Context mContext) {
        // Throttled on R.id.title_action_right; a repeat call within the window does nothing.
        if (IMClickManager.getInstance().isClickable700ms(R.id.title_action_right)) {
            if (SysUtil.checkNetAvailable()) {
                // The lookup is keyed by lowercased brand, model and OS release, plus the fixed
                // argument "3".
                QNMobileConfigService.getInstance().getMobileConfigResult(android.os.Build.BRAND.toLowerCase(),
                    android.os.Build.MODEL.toLowerCase(), android.os.Build.VERSION.RELEASE.toLowerCase(),
                    "3", new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            // result[0] must be a Result; any other shape, a null Data or an empty
                            // URL falls back to the dialog without a URL.
                            if (result != null && (result[0] instanceof QNMobileConfigService.Result)) {
                                QNMobileConfigService.Data mData = ((QNMobileConfigService.Result) result[0]).getData();
                                if (mData != null){
                                    final String url = mData.getUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        doAlertNoMicroPhonePermission(handler, mContext, url);
                                    } else {
                                        WxLog.d("@rightP", "url not correct");
                                        doAlertNoMicroPhonePermission(handler, mContext, null);
                                    }
                                }else{
                                    WxLog.d("@rightP", "data not correct");
                                    doAlertNoMicroPhonePermission(handler, mContext, null);
                                }

                                }else{
                                    WxLog.d("@rightP", "ressult not correct");
                                    doAlertNoMicroPhonePermission(handler, mContext, null);
                                }
                            }

                            @Override
                            public void onError(int errCode, String description) {
                                // Errors also fall back to the dialog without a URL.
                                WxLog.d("@rightP", "onError " + errCode + description);
                                doAlertNoMicroPhonePermission(handler, mContext, null);
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
            } else {
                WxLog.d("@rightP", "net unavliable ");
                // With no network the lookup is skipped.
                doAlertNoMicroPhonePermission(handler, mContext, null);
            }
        }
    }

    /**
     * 无麦克风权限的弹窗
     *
     * @param handler
     * @param context
     */
    private static void doAlertNoMicroPhonePermission(final Handler handler, final Context context, final String url) {
        // Posting lets the callback show the dialog on the handler's thread whatever thread it
        // runs on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so the dialog closes only through its buttons.
                final WxAlertDialog.Builder builder = new WxAlertDialog.Builder(context, 1007, null, null)
                    .setTitle(R.string.aliwx_no_microphone_permission_alert_title)
                    .setCancelable(false);
                // With a URL there are two buttons: dismiss, and one that opens the URL in
                // CustomHybridActivity.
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
                            // Extras use the EXTRA_TITLE and EXTRA_URL keys read by
                            // CustomHybridActivity.
                            Intent intent = new Intent(context, CustomHybridActivity.class);
                            intent.putExtra("EXTRA_TITLE", "设置方法");
                            intent.putExtra("EXTRA_URL", url);
                            context.startActivity(intent);
                        }
                    });
                    builder.setMessage(R.string.aliwx_no_microphone_permission_alert_message);
                } else {
                    // Without a URL a single acknowledge button and a generic message are shown.
                    builder.setPositiveButton(R.string.aliwx_iknow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setMessage(R.string.aliwx_no_microphone_permission_alert_message_common);
                }
                CoAlertDialog mNoMicroPhonePermissionAlert = builder.create();
                // Shown only when create returns a dialog.
                if (mNoMicroPhonePermissionAlert != null) {
                    mNoMicroPhonePermissionAlert.show();
                }
            }
        });

    }
}
