/*
 * Exposes the device accelerometer to web pages. A watch request registers this plugin as a sensor
 * listener, and the listener keeps the latest x, y and z readings in fields. For each watch, a
 * background thread wakes at the requested interval and pushes those cached values to the
 * JavaScript callback as kept-alive results. A clear request unregisters the listener and raises a
 * stop counter. Each polling thread compares that counter with the value it saw when it started,
 * so threads from earlier watches end on their own. status, stopCount and the readings are shared
 * by the sensor callback, execute and the polling threads.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加速传感器插件
 * 
 */
public class TMAccelerationPlugin extends TMJsApiPlugin implements
		SensorEventListener {
	private static final String TAG = TMAccelerationPlugin.class
			.getSimpleName();
	private static final String ACTION_WATCH_ACCELERATION = "watchAcceleration";
	private static final String ACTION_CLEAR_WATCH = "clearWatch";
	// 用来表示传感器监听的状态
	public static int STATUS_STOPPED = 0;
	public static int STATUS_STARTING = 1;
	//超时时间
	public float TIMEOUT = 30000; // Timeout in msec to shut off listener
	
	//传感器历史值
	float x, y, z;

	//系统传感器管理器
	private SensorManager sensorManager;

	//当前传感器状态
	volatile int status = STATUS_STOPPED;
	/**
	 * Generation counter raised by each stop(); a polling thread started when it held n keeps
	 * running only while it still holds n.
	 */
	private volatile int stopCount = 0;

	public TMAccelerationPlugin() {
		this.x = 0;
		this.y = 0;
		this.z = 0;
	}

	/**
	 * 启动传感器
	 * 
	 * @return status of listener
	 */
	public int start() {
		// Already registered, so a second watch reuses the existing listener instead of
		// registering twice.
		if (this.status == TMAccelerationPlugin.STATUS_STARTING) {
			// listener已经被启动
			return this.status;
		}

		// 获取传感器管理器
		this.sensorManager = (SensorManager) ctx
				.getSystemService(Context.SENSOR_SERVICE);

		// Get accelerometer from sensor manager
		List<Sensor> list = this.sensorManager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);

		// If found, then register as listener
		if (list != null && list.size() > 0) {
			// status becomes STARTING only when an accelerometer exists; with none, the method
			// returns STOPPED and execute treats that as a failure.
			Sensor mSensor = this.sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			this.sensorManager.registerListener(this, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
			this.status = TMAccelerationPlugin.STATUS_STARTING;
		}
		return (this.status);
	};

	/**
	 * 关闭传感器
	 * 
	 */
	public void stop() {
		if (this.status == TMAccelerationPlugin.STATUS_STARTING) {
			// Unregister only when registered; sensorManager is still null if start never ran.
			this.sensorManager.unregisterListener(this);
		}
		// Incremented even when already stopped, so any polling thread still alive exits at its
		// next check.
		stopCount++;
		this.status = TMAccelerationPlugin.STATUS_STOPPED;
	}

	/**
	 * 退出时销毁
	 * 
	 */
	@Override
	public void onDestroy() {
		stop();
	}

	/**
	 * 传感器精度改变
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 传感器改变,更新数值
	 */
	public void onSensorChanged(SensorEvent event) {
		if (this.status != TMAccelerationPlugin.STATUS_STOPPED
				&& event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Only cached here; the values reach JavaScript only when a polling thread reads them.
			this.x = event.values[0];
			this.y = event.values[1];
			this.z = event.values[2];
		}
	}

	/**
	 * 执行方法
	 * 
	 */
	@Override
	public TMPluginResult execute(String action, JSONArray args,
			String callbackId) {
		TMPluginResult returnPlugin = new TMPluginResult(TMPluginResult.Status.ERROR, "");
		try {
			if (action.equals(ACTION_CLEAR_WATCH)) {
				stop();
				returnPlugin = new TMPluginResult(TMPluginResult.Status.OK,STATUS_STOPPED);
			
			} else if (action.equals(ACTION_WATCH_ACCELERATION)) {

				// 如果传感器没开始采集,先启动
				if (this.status != TMAccelerationPlugin.STATUS_STARTING) {
					int status = this.start();
					if (status == TMAccelerationPlugin.STATUS_STOPPED) {
						// 启动失败,等待后返回错误
						long timeout = 2000L;
						// timeout drops 200 for each 100 ms sleep, so there are at most 10 passes,
						// about one second, before giving up, unless another call sets status
						// meanwhile.
						while ((this.status == TMAccelerationPlugin.STATUS_STOPPED) && (timeout > 0)) {
							timeout = timeout - 200L;
							try {
								Thread.sleep(100L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						if (timeout <= 0) {
							returnPlugin = new TMPluginResult(TMPluginResult.Status.ERROR,STATUS_STOPPED);
							return returnPlugin;
						}
					}
				}

				// With fewer than two arguments the watch uses id defaultId and a 300 ms interval;
				// otherwise optInt yields 0 for a missing or non-numeric interval, and the thread
				// then polls without pausing.
				if (args == null || args.length() < 2) {
					startGetAcceleration("defaultId", 300, callbackId);
				} else {
					String watchId = args.optString(0);
					int timeFrequency = args.optInt(1);
					TaoLog.Loge(TAG, "watchId = " + watchId + " timeFrequency = "
								+ timeFrequency);
					startGetAcceleration(watchId, timeFrequency, callbackId);
				}

				// 指明该回调会被多次调用
				returnPlugin = new TMPluginResult(
						TMPluginResult.Status.NO_RESULT);
				// NO_RESULT with keep-callback leaves the JavaScript callback open for the results
				// the polling thread sends later.
				returnPlugin.setKeepCallback(true);
			}
		} catch (Exception e) {
			returnPlugin = new TMPluginResult(TMPluginResult.Status.IO_EXCEPTION);
		}
		// Return plugin results

		return returnPlugin;
	}

	/**
	 * 生成传感器数据
	 * 
	 * @return
	 * @throws JSONException
	 */
	private String getAccelerationData() throws JSONException {
		// Create message
		JSONObject tmall = new JSONObject();
		JSONObject data = new JSONObject();
		data.put("x", this.x);
		data.put("y", this.y);
		data.put("z", this.z);
		tmall.put("data", data);
		tmall.put("code", 0);
		return tmall.toString();
	}

	/**
	 * 采集传感器数据
	 * 
	 * @param watchID
	 * @param timeFrequency
	 * @param callbackId
	 */
	private void startGetAcceleration(final String watchID,
			final long timeFrequency, final String callbackId) {
		// Snapshot of stopCount; a later stop() makes it stale and ends this thread.
		final int generation = stopCount;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (status == TMAccelerationPlugin.STATUS_STARTING && generation == stopCount) {
					try {
						Thread.sleep(timeFrequency);
						// Checked again after the sleep, so a watch cleared mid-sleep sends no
						// further reading.
						if (generation != stopCount) {
							break;
						}
						String str = getAccelerationData();
						TaoLog.Loge(TAG,"startGetAcceleration " + str);
						TMPluginResult plugin = new TMPluginResult(
								TMPluginResult.Status.OK, str);
						plugin.setKeepCallback(true);
						notifySendJsCallback(plugin.getStatus(),plugin.getJSONString(), callbackId);
					} catch (JSONException e) {
						TMPluginResult plugin = new TMPluginResult(
								TMPluginResult.Status.JSON_EXCEPTION);
						notifySendJsCallback(plugin.getStatus(),plugin.getJSONString(), callbackId);
					} catch (InterruptedException e2) {
						TMPluginResult plugin = new TMPluginResult(
								TMPluginResult.Status.ERROR);
						notifySendJsCallback(plugin.getStatus(),plugin.getJSONString(), callbackId);
					}

				}
			}
		});
		thread.start();
	}

	/**
	 * Sets the timeout to turn off listener.
	 * 
	 * @param timeout
	 *            in msec
	 */
	public void setTimeout(float timeout) {
		this.TIMEOUT = timeout;
	}

	/**
	 * Gets the current listener timeout.
	 * 
	 * @return returns timeout in msec
	 */
	public float getTimeout() {
		return this.TIMEOUT;
	}

	/**
	 * 判断同步异步
	 */
	@Override
	public boolean isSynch(String action) {
		// Synchronous only for a watch while the listener is already running; in that case execute
		// skips start() and its wait loop.
		if (action.equals(ACTION_WATCH_ACCELERATION)
				&& this.status == TMAccelerationPlugin.STATUS_STARTING) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isSecAction(String action) {
		return false;
	}

}
