/*
 * Exposes the device orientation sensor to web pages. watchOrientation registers a sensor listener
 * through start and spawns a polling thread that periodically sends the latest angles to the page
 * callback. clearWatch and onDestroy call stop, which unregisters the listener and ends those
 * threads. onSensorChanged writes alpha, beta and gamma, and the polling threads read them through
 * getOrientationData, so status and stopCount are shared across threads. A thread keeps running
 * only while status is STATUS_STARTING and stopCount still equals the value it captured when it
 * was created.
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

public class TMOrientationPlugin extends TMJsApiPlugin implements SensorEventListener {

    private static final String ACTION_WATCH_ORIENTATION = "watchOrientation";
    private static final String ACTION_CLEAR_WATCH = "clearWatch";
    private static final String TAG = TMOrientationPlugin.class.getSimpleName();

    private static final float PI = 3.1415925f;
    public float TIMEOUT = 30000f;

    volatile int status = STATUS_STOPPED;     // status of listener
    private volatile int stopCount = 0;       // number of stop calls, ends older polling threads
    public static int STATUS_STOPPED = 0;      // Orientation listener has stopped
    public static int STATUS_STARTING = 1;     // Orientation listener has been started

    /**
     * alpha, beta and gamma hold raw values[0], values[1] and values[2] of the last orientation
     * event; getOrientationData transforms them before sending.
     */
    private float alpha = 0;  // azimuth
    private float beta = 0;	  // pitch
    private float gamma = 0;  // roll

    private SensorManager sensorManager;// Sensor manager
    long lastAccessTime;

    /**
     * 开始监听方向传感器
     * @return 当前状态 STATUS_STOPPED 或 STATUS_STARTING
     */
    public int start() {
        // When already listening, returns without registering a second time, so repeated
        // watchOrientation calls share one registration.
        if (status == STATUS_STARTING) {
            return status;
        }
        this.sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        // Registers only when the device lists at least one orientation sensor; otherwise status
        // stays STATUS_STOPPED and that value is returned.
        List<Sensor> list = this.sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (list != null && list.size() > 0) {
            Sensor mSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            this.sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            status = STATUS_STARTING;
            lastAccessTime = System.currentTimeMillis();
        }
        return status;
    }

    /**
     * Stop listening to sensor.
     */
    public void stop() {
        // sensorManager is assigned only in start, so unregistering is limited to the started
        // state.
        if (status == STATUS_STARTING) {
            this.sensorManager.unregisterListener(this);
        }
        // Incremented even when already stopped, so every polling thread created before this call
        // sees its captured count differ and exits.
        stopCount++;
        status = STATUS_STOPPED;
    }

    @Override
    public void onDestroy() {
        this.stop();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events after stop, or from other sensor types, are dropped, so the stored angles keep
        // the last reading.
        if (status == STATUS_STOPPED || event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        // Get orientation information.
        float azimuth_angle = event.values[0];
        float pitch_angle = event.values[1];
        float roll_angle = event.values[2];
        this.alpha = azimuth_angle;
        this.beta = pitch_angle;
        this.gamma = roll_angle;
    }

    /**
     * Executes the action.
     */
    @Override
    public TMPluginResult execute(String action, JSONArray args, final String callbackId) {
        TMPluginResult result = new TMPluginResult(TMPluginResult.Status.ERROR, "");
        try {
            if (action.equals(ACTION_CLEAR_WATCH)) {
                // Replies OK with STATUS_STOPPED, which is 0, after unregistering and ending all
                // polling threads.
                stop();
                result = new TMPluginResult(TMPluginResult.Status.OK, STATUS_STOPPED);
            } else if (action.equals(ACTION_WATCH_ORIENTATION)) {

                lastAccessTime = System.currentTimeMillis();
                if (status != STATUS_STARTING) {
                    int staus = start();
                    if (STATUS_STOPPED == staus) {
                        // When start fails, waits for status to become STATUS_STARTING: time
                        // starts at 2000 and drops 200 per pass while each pass sleeps 100 ms, so
                        // there are at most 10 passes, about one second, before replying ERROR.
                        long time = 2000;
                        while (status == TMOrientationPlugin.STATUS_STOPPED && time > 0) {
                            time = time - 200;
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (time <= 0) {
                            result = new TMPluginResult(TMPluginResult.Status.ERROR, STATUS_STOPPED);
                            return result;
                        }
                    }
                }

                // Index 0 is the watch id and index 1 the interval in ms; an interval below 100 is
                // raised to 100, so 50 becomes 100, and a missing number reads as 0 and also
                // becomes 100.
                if (args != null && args.length() >= 2) {
                    String watchId = args.optString(0);
                    int timeFrequency = args.optInt(1);
                    if (timeFrequency < 100){
                        timeFrequency = 100;
                    }
                    TaoLog.Logi(TAG, "watchId = " + watchId + " timeFrequency = " + timeFrequency);
                    startGetOrientation(watchId, timeFrequency, callbackId);
                } else {
                    // With null args or fewer than two args, polling uses the id "defaultId" and a
                    // 300 ms interval.
                    startGetOrientation("defaultId", 300L, callbackId);
                }
                // NO_RESULT with keepCallback keeps the page callback open, because readings
                // arrive later from the polling thread.
                result = new TMPluginResult(TMPluginResult.Status.NO_RESULT);
                result.setKeepCallback(true);
            }
        } catch (Exception e) {
            // Any exception in either branch is reported as IO_EXCEPTION.
            result = new TMPluginResult(TMPluginResult.Status.IO_EXCEPTION);
        }
        return result;
    }

    private String getOrientationData() throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        // Azimuth is sent as 360 minus its value, so 90 becomes 270, and pitch and roll are
        // negated, so a pitch of 30 becomes -30.
        data.put("alpha", 360 - this.alpha);
        data.put("beta", -this.beta);
        data.put("gamma", -this.gamma);
        result.put("data", data);
        result.put("code", 0);
        return result.toString();
    }

    /**
     * Each call starts its own thread, so two watches send to two callbacks in parallel. A thread
     * sleeps timeFrequency ms, sends the latest angles, and repeats until status leaves
     * STATUS_STARTING or stop is called.
     */
    private void startGetOrientation(final String watchID, final long timeFrequency, final String callbackId) {
        // Captures the stop count at creation; a later stop ends this thread even if start runs
        // again before the thread wakes.
        final int generation = stopCount;
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (status == STATUS_STARTING && generation == stopCount) {
                    try {
                        Thread.sleep(timeFrequency);
                        // Checked again after the sleep, so a stop that happens during the wait
                        // sends no further reading.
                        if (generation != stopCount) {
                            break;
                        }
                        String msg = getOrientationData();
                        TaoLog.Loge(TAG, "startGetOrientation " + msg);
                        TMPluginResult cr = new TMPluginResult(TMPluginResult.Status.OK, msg);
                        cr.setKeepCallback(true);
                        notifySendJsCallback(cr.getStatus(), cr.getJSONString(), callbackId);
                    } catch (JSONException e) {
                        TMPluginResult cr = new TMPluginResult(TMPluginResult.Status.JSON_EXCEPTION);
                        notifySendJsCallback(cr.getStatus(), cr.getJSONString(), callbackId);
                    } catch (InterruptedException e){
                        TMPluginResult cr = new TMPluginResult(TMPluginResult.Status.ERROR);
                        notifySendJsCallback(cr.getStatus(), cr.getJSONString(), callbackId);
                    }
                }
            }
        });
        thread.start();
    }

    public void setTimeout(float timeout) {
        this.TIMEOUT = timeout;
    }

    /**
     * Gets the listener's timeout value.
     * @return the listener's timeout value
     */
    public float getTimeout() {
        return this.TIMEOUT;
    }

    @Override
    public boolean isSynch(String action) {
        // Returns true for watchOrientation only while the listener is registered; the first
        // watchOrientation call reports false.
        return action.equals(ACTION_WATCH_ORIENTATION) && status == STATUS_STARTING;
    }

    @Override
    public boolean isSecAction(String action) {
        return false;
    }

}
