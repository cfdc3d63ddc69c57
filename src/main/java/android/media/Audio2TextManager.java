/*
 * Records speech through an NlsClient recogniser, takes the recognised text, and converts the
 * recorded audio into an AMR file for the caller's IWxCallback. StartRecording resets state and
 * starts the client. The stage listener records start and stop times and, once recording stops,
 * converts the raw PCM on a background thread: PCM to WAV, then a resample to 8000 Hz, then WAV to
 * AMR. It then posts checkRecognizeState to the handler. That runnable polls until the recognition
 * listener has marked the run finished, or gives up after a number of polls. It then reports the
 * AMR path, the whole seconds recorded and the text. Flags, text and timestamps are written from
 * client callbacks and read on the handler's thread.
 */
package android.media;

import android.media.resample.SSRC;
import android.os.Handler;
import android.util.Log;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.SysUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Audio2TextManager {
    private final static String TAG = "asr";
    /**
     * pcm转码存放路径
     */
    public static String mWavPath = StorageConstant.getFilePath() + File.separator + "record.wav";
    /**
     * The 8000 Hz copy that SSRC produces from mWavPath. Both paths are static, so every instance
     * reads and writes the same files.
     */
    public static String m8WavPath = StorageConstant.getFilePath() + File.separator + "record_8.wav";
    private Handler mHandler;
    private NlsRequest mNlsRequest;
    private NlsClient mNlsClient;
    private int mMaxTime;
    private int mMinTime;
    private int mVolumePeriod;
    private IWxCallback mCallback;
    private long mStartRecording;
    private long mFinishRecording;
    private int mVolume;
    //是否点击了取消录音
    private boolean mIsCancel;

    private int mTimes;
    private String mAmrPath;
    private String mTempPcmPath;
    private String mText;
    private boolean mIsFinishRecognizing;
    private boolean mIsCallbackSuccess;

    public Audio2TextManager(IWxCallback callback, long maxTime, long minTime, long periodTime) {
        // The no-argument Handler binds to the calling thread's Looper, so the manager must be
        // built on a thread that has one; checkRecognizeState and error reports then run there.
        mHandler = new Handler();
        mIsCancel = false;
        mTimes = 0;
        mTempPcmPath = StorageConstant.getFilePath()
            + File.separator + "tempRecord.pcm";
        //初始化request
        try {
            mNlsRequest = initNlsRequest();
        } catch (Exception e) {
            // On failure the constructor returns before the callback, limits and client are set.
            WxLog.e(TAG, e.getMessage());
            return;
        }
        mCallback = callback;
        // The long durations are narrowed to int before being handed to the client in initManager.
        mMaxTime = (int) maxTime;
        mMinTime = (int) minTime;
        mVolumePeriod = (int) periodTime;
        initManager();
    }

    private void initManager() {
        String key1 = "nls-service-streaming";
        mNlsRequest.setApp_key(key1);
        mNlsRequest.setAsr_sc("opu");

        NlsClient.openLog(true);
        NlsClient.configure(SysUtil.getApplication());
        mNlsClient = NlsClient.newInstance(SysUtil.getApplication(), mRecognizeListener, mStageListener, mNlsRequest);
        mNlsClient.setMaxRecordTime(mMaxTime);
        mNlsClient.setMinRecordTime(mMinTime);
        //设置音量回调的间隔
        mNlsClient.setMinVoiceValueInterval(mVolumePeriod);
        mNlsClient.setMaxStallTime(1000);
        mNlsClient.setRecordAutoStop(false);
        // Fixed once, when the manager is built, so every recording by this instance converts to
        // the same AMR path.
        mAmrPath = StorageConstant.getFilePath() + File.separator + "record_" + System.currentTimeMillis();
    }

    /**
     * 开始录音
     */
    public void StartRecording() {
        File tempFile = new File(mTempPcmPath);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Clears the text from the previous run, so a run with no final result reports an empty
        // string.
        mText = "";
        mIsCancel = false;
        mNlsRequest.authorize("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        //启动NlsClient识别
        mNlsClient.start();
        mIsFinishRecognizing = false;
    }

    /**
     * 停止录音
     */
    public void StopRecording() {
        mNlsClient.stop();
        WxLog.i(TAG, "StopRecording");
    }

    /**
     * 取消录音
     */
    public void cancelRecording() {
        mNlsClient.cancel();
        // Removes any AMR file left by an earlier conversion to this instance's fixed path.
        File amrFile = new File(mAmrPath);
        if (amrFile.exists()) {
            amrFile.delete();
        }
        // The flag stays set until checkRecognizeState next runs, which then skips reporting and
        // clears it, or until the next recording starts.
        mIsCancel = true;
    }

    /**
     * 获取音量大小
     */
    public int getVolume() {
        return mVolume;
    }


    private StageListener mStageListener = new StageListener() {
        @Override
        /**
         * 开始识别，识别结果通过mRecognizeListener.onRecognizingResult回调返回
         */
        public void onStartRecognizing(NlsClient recognizer) {
            super.onStartRecognizing(recognizer);
            Log.i(TAG, "[demo]  callback onStartRecognizing ");
        }

        @Override
        /**
         * 完成识别
         */
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);
            Log.i(TAG, "[demo]  callback onStopRecognizing ");
            mIsFinishRecognizing = true;
        }

        @Override
        /**
         * 开始录音
         *
         * NlsClient 对应识别器实例
         */
        public void onStartRecording(NlsClient recognizer) {
            super.onStartRecording(recognizer);
            Log.i(TAG, "[demo]  callback onStartRecording ");
            mStartRecording = System.currentTimeMillis();
            // mIsCallbackSuccess is reset here but not read anywhere else in this class.
            mIsCallbackSuccess = false;
        }

        @Override
        /**
         * 停止录音
         *
         * NlsClient 对应识别器实例
         */
        public void onStopRecording(NlsClient recognizer) {
            super.onStopRecording(recognizer);
            mFinishRecording = System.currentTimeMillis();
            Log.i(TAG, "[demo]  callback onStopRecording ");
            // With no recorded bytes, an error is reported and no conversion or state check is
            // scheduled.
            if(recognizer.getObject() == null || recognizer.getObject().length == 0) {
                if(mCallback != null) {
                    mCallback.onError(-4, "system forbidden record");
                }
                return;
            }
            // The recorder's buffer is captured before the async run, so the worker converts
            // exactly this recording.
            final byte[] recordData = recognizer.getObject();
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                @Override
                public void run() {
                    //将pcm转码成wav格式
                    AmrEncoder.pcm2wav(recordData, mWavPath);
                    Log.e(TAG, "pcm2wav finish!");
                    try {
                        Log.e(TAG, "SSRC start!");
                        // Resamples mWavPath into m8WavPath using the options from getArgv;
                        // wav2amr then reads the 8000 Hz file.
                        new SSRC(getArgv());
                        Log.e(TAG, "SSRC finish!");
                        //将wav格式转码成amr格式
                        AmrEncoder.wav2amr(m8WavPath, mAmrPath);
                        Log.e(TAG, "wav2amr finish!");

                        // The check is only posted when every step succeeds; on IOException an
                        // error is reported instead.
                        mHandler.post(checkRecognizeState);
                    } catch (IOException e) {
                        Log.e(TAG, "SSRC fail, message = " + e.getMessage());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mCallback != null) {
                                    mCallback.onError(-4, "record convert fail");
                                }
                            }
                        });
                    }
                }
            }, true);
        }

        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
            // Scales the client's value down, for example 90 becomes 30, for getVolume.
            mVolume = volume / 3;
            if (mCallback != null) {
                // Reports whole elapsed seconds since onStartRecording, for example 2500 ms gives
                // 2.
                mCallback.onProgress((int) (System.currentTimeMillis() - mStartRecording) / 1000);
            }
        }
    };

    /**
     * 识别结果回调，asr_out为Json格式数据
     */
    private NlsListener mRecognizeListener = new NlsListener() {

        public void onRecognizingResult(int status, RecognizedResult result) {

            switch (status) {
                // Only a status-0 payload with finish equal to 1 and a result field sets mText;
                // intermediate payloads and the other statuses are only logged.
                case 0:
                    WxLog.i(TAG, "[demo]  callback onRecognizResult " + result.asr_out);
                    try {
                        JSONObject obj = new JSONObject(result.asr_out);
                        if (obj != null && obj.has("finish") && obj.getInt("finish") == 1) {
                            if (obj.has("result")) {
                                mText = obj.getString("result");
                            }
                        }
                    } catch (JSONException e) {
                        WxLog.w(TAG, "JSONException, " + e.getMessage());
                    }
                    break;
                case 1:
                    WxLog.i(TAG, "recognizer error");
                    break;
                case 540:
                    WxLog.i(TAG, "nothing");
                    break;
                case 550:
                    WxLog.i(TAG, "recording error");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Runs on the handler's thread and re-posts itself every 100 ms until recognition finishes or
     * the counter reaches 20, which is about two seconds when the counter starts at zero. Both
     * endings report the same way, so a timeout still reports success with whatever text has
     * arrived.
     */
    Runnable checkRecognizeState = new Runnable() {
        public void run() {
            // A cancelled run stops polling and reports nothing; mTimes is left as it was.
            if (mIsCancel) {
                mHandler.removeCallbacks(this);
                mIsCancel = false;
            } else {
                Log.v(TAG, "checkResampleState, times = " + mTimes);
                if (mIsFinishRecognizing) {
                    mHandler.removeCallbacks(this);
                    mTimes = 0;
                    long recordTime = mFinishRecording - mStartRecording;
                    WxLog.e("time", "finish pcm2Amr, recordTime = " + recordTime);
                    if (mCallback != null) {
                        // Recordings under one second are errors; otherwise the duration is
                        // truncated to seconds, so 4700 ms reports 4.
                        if(recordTime < 1000) {
                            mCallback.onError(-3, "record too short");
                        } else {
                            mCallback.onSuccess(mAmrPath, (int) recordTime / 1000, mText);
                        }
                    }
                } else if (mTimes >= 20) {
                    mTimes = 0;
                    mHandler.removeCallbacks(this);
                    if (mCallback != null) {
                        long recordTime = mFinishRecording - mStartRecording;
                        if(recordTime < 1000) {
                            mCallback.onError(-3, "record too short");
                        } else {
                            mCallback.onSuccess(mAmrPath, (int) recordTime / 1000, mText);
                        }
                    }
                } else {
                    mHandler.postDelayed(this, 100);
                }
                mTimes++;
            }
        }
    };

    /**
     * 初始化nlsRequest
     */
    private NlsRequest initNlsRequest() {
        NlsRequestProto requestProto = new NlsRequestProto();
        requestProto.setApp_user_id("xxx");
        return new NlsRequest(requestProto);
    }

    /**
     * The SSRC options ask for an 8000 Hz, 16-bit output using two passes with normalisation and
     * dithering. The input is mWavPath and the output is m8WavPath, which is the last argument.
     */
    private String[] getArgv() {
        //重采样参数
        String[] argv = {
            "--rate", "" + 8000, "--twopass", "--normalize", "--dither", "4",
            "--bits",
            "16",
            "--pdf", "2", "--profile", "fast", mWavPath, m8WavPath};

        return argv;
    }
}
