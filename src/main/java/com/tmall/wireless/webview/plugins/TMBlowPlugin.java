/*
 * Detects blowing into the microphone. watchBlow opens an 8 kHz mono 16-bit AudioRecord and starts
 * a timer that reads one buffer every 100 ms and reduces it to a mean of squared sample bytes.
 * Quiet readings reset a running sum and slowly raise a baseline. After more than three readings
 * without a quiet reset, the sum goes to a Handler, which scales it by mBlowMax into a pass value
 * from 0 to 1 for the stored, kept-open callback. start, stop and each timer tick synchronize on
 * the plugin. Activity pause stops recording, and resume restarts it if it was running.
 */
package com.tmall.wireless.webview.plugins;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Audio Recorder Plugin. 用来实现H5环境下的吹气功能。同时不提供采集录音和播放功能。
 */
public class TMBlowPlugin extends TMJsApiPlugin {
	private static final String TAG = "TMBlowPlugin";
	private static final String ACTION_WATCH_BLOW = "watchBlow";
	private static final String ACTION_CLEAR_WATCH = "clearWatch";
	public static final int BLOW_HANDLER_BLOWING = 4101;
	public static final int BLOW_HANDLER_FAIL = 4102;
	// 音频采样率
	private int SAMPLE_RATE_IN_HZ = 8000;
	// 缓冲区字节大小
	private int mBs = 100;
	// Blowning what status
	private static final int STATUS_STOPPED = 0;
	private static final int STATUS_STARTING = 1;
	private static final int STATUS_ERROR = -1;
	// Timer instance
	private Timer mTimer;

	// 音频采集
	private AudioRecord mAudioRecord;

	private byte[] mBuffer;

	/**
	 * Set on every execute call; start() refuses to record without it, and every reply goes to it.
	 */
	private String mCallbackId;
	// 记录listener的状态
	private int mStatus;
	// 记录实时采样的次数
	private int mNumber = 0;
	// 记录叠加的结果
	private int mTotal = 0;
	
	// 执行start时，要判断是否已经执行了stop
	private boolean mNeedStart = false;
	// 吹气报警的分界点
	private int mBlowActivi = 2900;
	//记录最小值的基线
	private int mBlowMin = 1800;
	/**
	 * Default divisor for pass; watchBlow arguments below 10000 fall back to it.
	 */
	private static final int DEFAULT_TOTOL = 35000;
	private int mBlowMax = DEFAULT_TOTOL;

	@Override
	public TMPluginResult execute(String action, JSONArray args,
			String callbackId) {
		TMPluginResult returnPlugin = null;
		mCallbackId = callbackId;
		if (action.equals(ACTION_CLEAR_WATCH)) {
			if (stop()) {
				returnPlugin = new TMPluginResult(TMPluginResult.Status.OK);
			} else {
				returnPlugin = new TMPluginResult(TMPluginResult.Status.ERROR,
						"Stop Record Exception");
			}

		} else if (action.equals(ACTION_WATCH_BLOW)) {
			if (start()) {
				if(args.length() > 0){
					int total = DEFAULT_TOTOL;
					try{
						// A non-numeric argument leaves total at 35000; for example, 5000 becomes
						// 35000 and 50000 is kept.
						total = Integer.parseInt(args.opt(0).toString());
					}catch(Exception e){
						
					}
					if(total < 10000){
						mBlowMax = DEFAULT_TOTOL;
					}else{
						mBlowMax = total;
					}
				}
				returnPlugin = new TMPluginResult(TMPluginResult.Status.NO_RESULT);
				returnPlugin.setKeepCallback(true);
			} else {
				returnPlugin = new TMPluginResult(TMPluginResult.Status.ERROR,
						"Start Record Exception");
			}
		}
		return returnPlugin;
	}

	/**
	 * 初始化录音需要的数据
	 */
	private void initAudio() {
		try {
			// The buffer is the platform minimum for these settings, replacing the value 100 that
			// stop() restores.
			mBs = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, mBs);
		} catch (IllegalArgumentException e) {
			mStatus = STATUS_ERROR;
			return; // FAILED
		}
		mStatus = STATUS_STOPPED;
	}

	/**
	 * 启动吹气检测
	 */
	public synchronized boolean start() {
		if (mStatus == STATUS_STARTING) {
			TaoLog.Logi(TAG,"Record is already starting !");
			return true;
		}

		if (mAudioRecord == null) {
			initAudio();
			// 如果初始化失败 就返回false
			if (mStatus == STATUS_ERROR) {
				return false;
			}
		}

		if (mCallbackId == null) {
			TaoLog.Logi(TAG,"TMMCallback is  null ! Can't fire !");
			return false;
		} else {
			try {
				mAudioRecord.startRecording();
				mBuffer = new byte[mBs];
				/**
				 * 启动监听
				 */
				final Timer timer = new Timer("TMBlowTimer");
				mTimer = timer;
				mTimer.scheduleAtFixedRate(new TimerTask() {

					@Override
					public void run() {
						synchronized (TMBlowPlugin.this) {
							if (mTimer == timer) {
								recordBlow();
							}
						}
					}
				}, 0, 100);
				mStatus = STATUS_STARTING;
			} catch (Exception e) {
				// Any failure while starting tears down the timer and recorder and leaves
				// STATUS_ERROR rather than STOPPED.
				stop();
				mStatus = STATUS_ERROR;
				return false;
			}
		}
		return true;
	}

	/**
	 * 停止检测吹气
	 */
	public synchronized boolean stop() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		try {
			if (mAudioRecord != null) {
				mAudioRecord.stop();
				mAudioRecord.release();// 释放资源
				mAudioRecord = null;
				mBs = 100;

			}
			if (mBuffer != null) {
				mBuffer = null;
			}
		} catch (Exception e) {
			mStatus = STATUS_ERROR;
			return false;
		}
		mStatus = STATUS_STOPPED;
		return true;
	}

	/**
	 * 在一个指定频率的时钟中 实时采集监听过程中的声音
	 */
	public void recordBlow() {
		try {
			Thread.sleep(8);

			// read returns the byte count; the added 1 keeps the divisor above zero when nothing
			// is read.
			int iRead = mAudioRecord.read(mBuffer, 0, mBs) + 1;

			int temp = 0;
			//该循环段中，符号转换，平方为对绝对值的放大
			for (int i = 0; i < mBuffer.length; i++)
				temp += (mBuffer[i] * mBuffer[i]);

			// Squares cover the whole buffer while the divisor is bytes read plus one; for
			// example, 640 bytes of ±50 give 1600000 / 641, which is 2496.
			int testValue = temp / iRead;

			mTotal += testValue;
			mNumber++;

			////判断当前的值满不满足吹气条件
			
			
			if ((testValue <= mBlowActivi)&&((testValue <= mBlowMin)||(mTotal / mNumber <= mBlowActivi && mNumber >= 2))) {
			
				// Quiet reading. With the defaults, a value between 1800 and 2800 pulls the
				// baseline a third of the way up; for example, 2400 moves mBlowMin from 1800 to
				// 2000.
				if((testValue < mBlowActivi -100)&&(testValue > mBlowMin)){
					mBlowMin = mBlowMin + (testValue - mBlowMin)/3 ;
				}
				
				mTotal = 0;
				mNumber = 0;
				
			} else {
				if(testValue > 5500){
					int blowActivi = mBlowActivi;
				}
				// Four or more loud readings in a row; the sum is not reset afterwards, so each
				// further loud tick reports a larger total.
				if (mNumber > 3)
				{
					// 通知Handler去进行吹气操作
					if (mCallbackId != null) {
						Message messageBlow = new Message();
						messageBlow.what = BLOW_HANDLER_BLOWING;
						messageBlow.arg1 = mTotal;
						mHandler.sendMessage(messageBlow);
					}
				}
			}
		} catch (Exception e) {
			mStatus = STATUS_ERROR;
			stop();
		}
	}

	// Create a handler for asynchronous callback.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BLOW_HANDLER_BLOWING: {
				// A zero or negative sum sends nothing.
				if (msg.arg1 < 1) {
					return;
				}

				JSONObject jsonObj = new JSONObject();
				// For example, four readings of 5000 give a sum of 20000, and with the default
				// 35000 pass is about 0.57; sums above mBlowMax are capped at 1.
				float pass = (float) msg.arg1 / mBlowMax;
				if (pass > 1) {
					pass = 1;
				}

				try {
					jsonObj.put("code", 1);
					jsonObj.put("pass", pass);
					
				} catch (JSONException e) {
				}
				TMPluginResult pluginResult = new TMPluginResult(
						TMPluginResult.Status.OK,
						jsonObj.toString());
				pluginResult.setKeepCallback(true);
				notifySendJsCallback(pluginResult.getStatus(),pluginResult.getJSONString(), mCallbackId);
			}
				break;
			case BLOW_HANDLER_FAIL: {
				JSONObject jsonObj = new JSONObject();
				try {
					// The failure reply carries code -1 and pass 0 under status OK, still on the
					// kept-open callback.
					jsonObj.put("code", -1);
					jsonObj.put("pass", 0);
					
				} catch (JSONException e) {
				}
				TMPluginResult pluginResult = new TMPluginResult(
						TMPluginResult.Status.OK,
						jsonObj.toString());
				pluginResult.setKeepCallback(true);
				notifySendJsCallback(pluginResult.getStatus(),pluginResult.getJSONString(), mCallbackId);
			}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};


	@Override
	public void onPause() {
		super.onPause();
		if (mStatus == STATUS_STARTING) {
			// Remembers a running watch so onResume can restart it after stop() clears mStatus.
			mNeedStart = true;
		}
		stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mNeedStart) {
			mNeedStart = false;
			start();
		} else if (mAudioRecord == null) {
			// Otherwise only prepares a recorder without starting it, so a later watch needs no
			// setup.
			initAudio();
		}
	}

	@Override
	public boolean isSecAction(String action) {
		return false;
	}

	@Override
	public boolean isSynch(String action) {
		if(ACTION_CLEAR_WATCH.equals(action)){
			return true;
		}
		return false;
	}

}
