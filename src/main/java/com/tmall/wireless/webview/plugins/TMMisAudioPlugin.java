/*
 * Bridges JavaScript calls to an audio recorder for a web view: the action "record" with type
 * "start" checks free memory and starts recording, and "stop" closes the recorder. Results arrive
 * later on a main-looper Handler. A WRETEWAV_OK message leads to base64 encoding, and then either
 * an upload or a data URL returned to the page. Upload success or failure messages send the final
 * payload. The options, callbackId and mRecord are set by execute and read later by these
 * asynchronous handlers, so each new call changes what pending results use.
 */
package com.tmall.wireless.webview.plugins;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.taobao.selvodor.GlobalConfig;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMMisAudioPlugin extends TMJsApiPlugin {
    private static final String TAG = "TMMisAudioPlugin";
    private static final String NEEDAMR = "needAmr";
    private static final String UPLOAD = "needUpload";
    private static final String TYPE = "type";
    private static final String PLAY = "play";
    private static final String FILETYPE = "uploadFileType";
    /**
     * Message "what" codes that the recorder posts to mHandler; handleMessage switches on them.
     */
    private static final int WRETEWAV_OK = 3;
    private static final int UPLODER_OK = 1;
    private static final int UPLODER_OK_FAIL = 2;
    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes; memoryEnough needs availMem strictly above this before
     * recording may start.
     */
    private static final int DEFULT_MM = 1024 * 1024 * 20;
    /**
     * needAmr, needUpload, type and uploadFileType hold the options of the most recent execute
     * call, and the handler reads them when results arrive.
     */
    boolean needAmr;
    boolean needUpload;
    String type = "";
    /**
     * A single recorder is shared by every call and by the handler, so start, stop, encoding and
     * upload all act on the same recording.
     */
    AudioRecorder mRecord = new AudioRecorder();
    String url;
    String bytes;
    Handler mHandler;
    String uploadFileType;
    String callbackId;

    public TMMisAudioPlugin() {
        init();
    }

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId) {
        // Each asynchronous result is sent to this id, so a later execute call redirects any
        // result still pending.
        this.callbackId = callbackId;
        // Returned unchanged when the options are missing or unreadable, or when start fails or is
        // refused.
        TMPluginResult result = new TMPluginResult(TMPluginResult.Status.ERROR, "");
        // open and close record
        try {
            // With null or empty args, type and the flags keep their values from the previous
            // call.
            if (args != null && args.length() > 0) {
                JSONObject jsonObject = args.getJSONObject(0);
                // Without a "type" key the call does nothing and reports an error; the other
                // options are optional.
                if (!jsonObject.has(TYPE)) {
                    return result;
                }
                type = jsonObject.optString(TYPE);
                // Each flag is reset before reading so that an option omitted now does not inherit
                // the previous call's value.
                needAmr = false;
                if (jsonObject.has(NEEDAMR)) {
                    needAmr = jsonObject.optBoolean(NEEDAMR);
                }
                needUpload = false;
                if (jsonObject.has(UPLOAD)) {
                    needUpload = jsonObject.optBoolean(UPLOAD);
                }
                // Default upload file type, used when the page does not give uploadFileType.
                uploadFileType = "1-WAV";
                if (jsonObject.has(FILETYPE)) {
                    uploadFileType = jsonObject.optString(FILETYPE);
                }

            }
        } catch (Exception e) {
            if (GlobalConfig.isDebug()) {
                Log.e("Audio", e.toString());
            }
            return result;
        }

        // Any other action or type falls through and returns the default error result.
        if (action.equals("record") && type.equals("start")) {
            // Low memory is reported to the page with code -1, and recording is not attempted.
            if (!memoryEnough()) {
                try {
                    JSONObject jsdata = new JSONObject();
                    jsdata.put("code", -1);
                    jsdata.put("msg", "内存不足！");
                    sendResultCallback(jsdata);
                } catch (JSONException e) {
                    e.printStackTrace();
                    catchException();
                }
                return result;
            }
            // The handler is passed in so the recorder can post WRETEWAV_OK or upload messages
            // back to this plugin.
            int mResult = mRecord.startRecordAndFile(mHandler);
            if (mResult == 1003) {
                try {
                    JSONObject jsdata = new JSONObject();
                    jsdata.put("code", -1);
                    jsdata.put("msg", "开启录音失败！");
                    sendResultCallback(jsdata);
                } catch (JSONException e) {
                    e.printStackTrace();
                    catchException();
                }
            } else if (mResult == 1000) {
                try {
                    JSONObject jsdata = new JSONObject();
                    jsdata.put("code", 1);
                    jsdata.put("msg", "开启录音成功！");
                    sendResultCallback(jsdata);
                } catch (JSONException e) {
                    e.printStackTrace();
                    catchException();
                }
                // Only 1000 yields an OK status; the 1003 and 1002 branches send code -1 and keep
                // the error result.
                result = new TMPluginResult(TMPluginResult.Status.OK);

            } else if (mResult == 1002) {
                try {
                    JSONObject jsdata = new JSONObject();
                    jsdata.put("code", -1);
                    jsdata.put("msg", "在录音当中请先关闭录音");
                    sendResultCallback(jsdata);
                } catch (JSONException e) {
                    e.printStackTrace();
                    catchException();
                }
            }
        } else if (action.equals("record") && type.equals("stop")) {
            // The stop branch answers NO_RESULT with keepCallback true; the recording's outcome is
            // delivered later through the handler and sendResultCallback.
            mRecord.close(needAmr);
            
            result = new TMPluginResult(TMPluginResult.Status.NO_RESULT);
            result.setKeepCallback(true);
            // The login check only matters when an upload was requested.
            if (needUpload && !hasLogin()) {
                launchLoginUi();
            }
        }
        return result;
    }

    /**
     * Asks ActivityManager for the system's available memory, not this process's heap.
     */
    private boolean memoryEnough() {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        if (info != null && info.availMem > DEFULT_MM) {
            Log.i("Test", info.availMem + "if");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理回调
     */
    void handCallback() {
        // Encodes the finished recording; on 1000 the base64 text is read from mRecord.bytes.
        int stat = mRecord.getBase64();
        if (stat == 1006) {
            try {
                JSONObject jsdata = new JSONObject();
                jsdata.put("code", -1);
                jsdata.put("msg", "已经正在上传数据。。。");
                sendResultCallback(jsdata);
            } catch (JSONException e) {
                e.printStackTrace();
                catchException();
            }
        } else if (stat == 1000) {
            // With upload the page's answer comes from the upload messages; without it the data
            // URL is sent at once.
            if (needUpload) {
                UpLoadFile();
            } else if (!needUpload) {
                JSONObject jsdata = new JSONObject();
                try {
                    // If bytes is null, an empty JSON object is still sent, with no code field.
                    if (mRecord.bytes != null) {
                        String successMessage = "data:audio/wav;base64," + mRecord.bytes;
                        jsdata.put("successMessage", successMessage);
                        jsdata.put("code", 1);
                    }
                    sendResultCallback(jsdata);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    catchException();
                } catch (JSONException e) {
                    e.printStackTrace();
                    catchException();
                } finally {
                    // Runs even when building the reply fails, releasing the large base64 string
                    // and deleting the recorded file.
                    mRecord.bytes = null;
                    if (mRecord != null) {
                        mRecord.deleteFile();
                    }
                }
            }
        }
    }

    /*
    上传文件
     */
    private void UpLoadFile() {
        // Upload completion comes back asynchronously as UPLODER_OK or UPLODER_OK_FAIL; only the
        // immediate 1005 and 1003 refusals are reported here.
        int state = mRecord.upLoderFile(mHandler, uploadFileType);
        if (state == 1005) {
            try {
                JSONObject jsdata = new JSONObject();
                jsdata.put("code", -1);
                jsdata.put("msg", "已经正在上传录音。。。");
                sendResultCallback(jsdata);
            } catch (JSONException e) {
                e.printStackTrace();
                catchException();
            }
        } else if (state == 1003) {
            try {
                JSONObject jsdata = new JSONObject();
                jsdata.put("code", -1);
                jsdata.put("msg", "上传录音错误。。。");
                sendResultCallback(jsdata);
            } catch (JSONException e) {
                e.printStackTrace();
                catchException();
            }
        }
    }

    /**
     * Every reply to the page passes through here with keepCallback false; a failure while sending
     * falls back to catchException.
     */
    private void sendResultCallback(JSONObject jsdata) {
        try {
            TMPluginResult result = new TMPluginResult(TMPluginResult.Status.OK, jsdata.toString());
            result.setKeepCallback(false);
            notifySendJsCallback(result.getStatus(), result.getJSONString(), callbackId);
        } catch (Exception e) {
            e.printStackTrace();
            catchException();
        }
    }

    /**
     * Sends a JSON_EXCEPTION status to the same callbackId so the page still gets an answer after
     * an error.
     */
    private void catchException() {
        TMPluginResult result = new TMPluginResult(TMPluginResult.Status.JSON_EXCEPTION);
        result.setKeepCallback(false);
        notifySendJsCallback(result.getStatus(), result.getJSONString(), callbackId);
    }

    void init() {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread the
        // recorder posts from.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WRETEWAV_OK:// 写入文件成功
                        handCallback();
                        break;
                    case UPLODER_OK:// 上传成功
                    {
                        JSONObject data = new JSONObject();
                        // The upload result is expected as a String in msg.obj; a null url leaves
                        // out imageURL but still sends the base64 data.
                        url = (String) msg.obj;
                        try {
                            if (url != null) {
                                data.put("imageURL", url);
                            }
                            if (mRecord.bytes != null) {
                                data.put("successMessage", "data:audio/wav;base64," + mRecord.bytes);
                                data.put("code", 1);
                            }
                            sendResultCallback(data);
                        } catch (OutOfMemoryError e) {
                            catchException();
                        } catch (JSONException e) {
                            catchException();
                        } finally {
                            // The file is deleted whether the reply succeeded or not.
                            if (mRecord != null) {
                                mRecord.deleteFile();
                            }
                        }
                    }
                    break;
                    case UPLODER_OK_FAIL:// 上传失败
                        JSONObject data = new JSONObject();
                        try {
                            // On failure, imageURL is "error" and code is -1, but only when bytes
                            // exist; otherwise an empty object is sent.
                            if (mRecord.bytes != null) {
                                data.put("successMessage", "data:audio/wav;base64," + mRecord.bytes);
                                data.put("imageURL", "error");
                                data.put("code", -1);
                            }
                            sendResultCallback(data);
                        } catch (OutOfMemoryError e) {
                            catchException();
                        } catch (JSONException e) {
                            catchException();
                        } finally {
                            if (mRecord != null) {
                                mRecord.deleteFile();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Passes the message on to Handler's own handling after the switch.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the shared recorder when the plugin is destroyed, using the needAmr value from
        // the last call.
        mRecord.close(needAmr);
    }

    // 判断当前是否登录过
    private boolean hasLogin() {
        return true;
    }

    /**
     * 唤起登录的UI
     */
    private void launchLoginUi() {
    }
}
