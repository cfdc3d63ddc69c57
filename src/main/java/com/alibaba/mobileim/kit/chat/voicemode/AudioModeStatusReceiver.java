/*
 * Combines three signals into one VoiceModeStatus: wired headset plugged, proximity sensor near,
 * and audio playing. Headset broadcasts, sensor events and play start and end events each update a
 * flag and call notifyAudioModeStatusChangeListeners. That method recomputes the status and
 * notifies listeners only when it differs from the previous one. register must run first, because
 * it sets the AudioManager that produceStatus reads and attaches a new AudioModeChanger as a
 * listener. unRegister detaches that changer and stops the sensor and broadcast inputs.
 */
package com.alibaba.mobileim.kit.chat.voicemode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.kit.common.ChattingPlayer;

import java.util.ArrayList;

public class AudioModeStatusReceiver implements ChattingPlayer.AudioPlayListener{
    private AudioModeChanger audioModeChanger;
    private VoiceModeStatus curVoiceModeStatus;
    /**
     * This starts as null, so the first notification after construction always reaches the
     * listeners.
     */
    private VoiceModeStatus lastVoiceModeStatus;
    private AudioManager mAudioManager;
    private static final String TAG = "AudioModeStatusReceiver";
    /**
     * The broadcast sets this flag, but produceStatus re-reads the AudioManager, so the broadcast
     * mainly serves as a trigger to recompute.
     */
    private boolean headsetOn = false;
    private boolean closeEarpiece = false;
    /**
     * Gates closeEarpiece: nearness to the sensor only counts while audio is playing.
     */
    private boolean isPlaying = false;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private ArrayList<AudioModeStatusChangeListener> audioModeStatusChangeListeners = new ArrayList<AudioModeStatusChangeListener>();
    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mSensor != null) {
                float range = event.values[0];
                if (range != mSensor.getMaximumRange()) {
                    WxLog.i(TAG, "靠近听筒");
                    closeEarpiece = true;
                    notifyAudioModeStatusChangeListeners();
                } else {
                    WxLog.i(TAG, "远离听筒");
                    closeEarpiece = false;
                    notifyAudioModeStatusChangeListeners();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private BroadcastReceiver headsetDetectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    int headsetPlugState = intent.getIntExtra("state", 0);
                    if (headsetPlugState == 1) {
                        WxLog.i(TAG, "插入耳机");
                        headsetOn = true;
                        notifyAudioModeStatusChangeListeners();
                    } else if (headsetPlugState == 0) {
                        WxLog.i(TAG, "拔出耳机");
                        headsetOn = false;
                        notifyAudioModeStatusChangeListeners();
                    }
                }
            }
        }

    };

    
    /**
     * Each value encodes headset then earpiece. For example, OffOnStatus means no headset with the
     * phone held near the earpiece.
     */
    public static enum VoiceModeStatus {
        OnOnStatus(true, true), OnOffStatus(true, false), OffOnStatus(
                false, true), OffOffStatus(false, false);
        
        public boolean headsetOn;
        public boolean closeEarpiece;

        VoiceModeStatus(boolean headsetOn, boolean closeEarpiece) {
            this.headsetOn = headsetOn;
            this.closeEarpiece = closeEarpiece;
        }
    }
    
    
    public interface AudioModeStatusChangeListener {
        public void onChange(VoiceModeStatus status);
    }
    
    /**
     * Each call builds a new AudioModeChanger and appends it to the listener list. The final
     * notify delivers the current status only if it differs from the one stored on the previous
     * computation.
     */
    public void register(Activity activity) {
        if (activity == null) {
            WxLog.i(TAG, "activity is null when register");
            return;
        }
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }

        // Looks up the sensor only while the manager or sensor is still null. On a
        // device without a proximity sensor, mSensor stays null and this repeats on every call.
        if (mSensorManager == null || mSensor == null) {
            mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        activity.registerReceiver(headsetDetectReceiver, intentFilter);
        // Resets the proximity state and reads the headset state before computing the first
        // status, so it reflects the device as it is now.
        closeEarpiece = false;
        headsetOn = mAudioManager.isWiredHeadsetOn();
        
        audioModeChanger = new AudioModeChanger(activity);
        audioModeStatusChangeListeners.add(audioModeChanger);
        audioModeChanger.setAudioPlayListener(this);
        notifyAudioModeStatusChangeListeners();
    }

    /**
     * Removes only the changer from the latest register. The stored status is kept, so a later
     * register notifies its new changer only if the status has changed since.
     */
    public void unRegister(Activity activity) {
        if (activity == null) {
            WxLog.i(TAG, "activity is null when unRegister");
            return;
        }
        audioModeStatusChangeListeners.remove(audioModeChanger);
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        activity.unregisterReceiver(headsetDetectReceiver);
    }

    /**
     * Example: no headset, phone near the sensor, audio playing gives OffOnStatus. With the
     * headset on, near the sensor, but nothing playing, the result is OnOffStatus, because
     * nearness is ignored when not playing.
     */
    public VoiceModeStatus produceStatus() {
        lastVoiceModeStatus = curVoiceModeStatus;
        headsetOn = mAudioManager.isWiredHeadsetOn();
        boolean closeEarPone = closeEarpiece && isPlaying;
        if (headsetOn && closeEarPone) {
            curVoiceModeStatus = VoiceModeStatus.OnOnStatus;
        } else if (headsetOn && !closeEarPone) {
            curVoiceModeStatus = VoiceModeStatus.OnOffStatus;
        } else if (!headsetOn && closeEarPone) {
            curVoiceModeStatus = VoiceModeStatus.OffOnStatus;
        } else {
            curVoiceModeStatus = VoiceModeStatus.OffOffStatus;
        }
        return curVoiceModeStatus;
    }
    
    /**
     * Listeners are called only when the recomputed status differs from the previous one.
     */
    public void notifyAudioModeStatusChangeListeners(){
        produceStatus();
        if (curVoiceModeStatus != lastVoiceModeStatus) {
            for (AudioModeStatusChangeListener audioModeStatusChangeListener : audioModeStatusChangeListeners) {
                audioModeStatusChangeListener.onChange(curVoiceModeStatus);
            }
        }
    }

    @Override
    public void onAudioStart() {
        WxLog.i(TAG, "开始播放");
        isPlaying = true;
        notifyAudioModeStatusChangeListeners();
    }

    @Override
    public void onAudioEnd() {
        WxLog.i(TAG, "结束播放");
        isPlaying = false;
        notifyAudioModeStatusChangeListeners();
    }
    
    public void addAudioModeStatusChangeListener(AudioModeStatusChangeListener audioModeStatusChangeListener){
        audioModeStatusChangeListeners.add(audioModeStatusChangeListener);
    }
}
