/*
 * Turns voice-mode status changes into audio routing. onChange maps each status to a string
 * constraint and queues it on a Filter. performFiltering switches the AudioManager between call
 * mode and speaker mode, and publishResults passes the resulting status to the mode listeners,
 * starting with the AudioPlayer singleton. The class also sits in the play-event chain: the
 * singleton reports audio start and end here, and these are forwarded to the listener set by
 * setAudioPlayListener.
 */
package com.alibaba.mobileim.kit.chat.voicemode;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.widget.Filter;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.kit.chat.voicemode.AudioModeStatusReceiver.VoiceModeStatus;
import com.alibaba.mobileim.kit.common.ChattingPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AudioModeChanger implements AudioModeStatusReceiver.AudioModeStatusChangeListener, ChattingPlayer.AudioPlayListener{
    /**
     * These four constraint strings each map to the VoiceModeStatus value of the same name, both
     * in onChange and in performFiltering.
     */
    public static final String OnOnStatus = "OnOnStatus";
    public static final String OnOffStatus = "OnOffStatus";
    public static final String OffOnStatus = "OffOnStatus";
    public static final String OffOffStatus = "OffOffStatus";
    private AudioModeFilter audioModeFilter;
    private static final String TAG = "AudioModeChanger";
    private AudioManager mAudioManager;
    private ChattingPlayer.AudioPlayListener audioPlayListener;
    private ArrayList<AudioModeChangeListener> audioModeChangeListeners = new ArrayList<AudioModeChangeListener>();
    
    /**
     * Adds the AudioPlayer singleton as the first mode listener and makes this object its play
     * listener. This replaces whatever listener the singleton had, so the most recently built
     * changer receives its start and end events.
     */
    public AudioModeChanger(Activity activity){
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioModeFilter = new AudioModeFilter(activity);
        audioModeChangeListeners.add(AudioPlayer.getInstance());
        AudioPlayer.getInstance().setAudioPlayListener(this);
    }
    
    private class AudioModeFilter extends Filter{
        /**
         * A weak reference, so a queued request does not keep the activity alive. If the activity
         * has been collected, performFiltering returns null and no listener is notified.
         */
        public WeakReference<Activity> activityWeakReference;
        public AudioModeFilter(Activity activity){
            activityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Activity activity = activityWeakReference.get();
            if(activity == null){
                WxLog.i(TAG, "AudioModeFilter activity is null");
                return null;
            }
            FilterResults results = new FilterResults();
            long start = System.currentTimeMillis();
            if (OnOnStatus.equals(constraint)) {
                WxLog.i(TAG, "耳机/听筒模式");
                setInCallMode(activity, true);
                results.values = VoiceModeStatus.OnOnStatus;
                WxLog.i(TAG, "AudioModeChanger time=" + (System.currentTimeMillis() - start));
            } else if (OnOffStatus.equals(constraint)) {
                WxLog.i(TAG, "耳机/听筒模式");
                setInCallMode(activity, true);
                results.values = VoiceModeStatus.OnOffStatus;
                WxLog.i(TAG, "AudioModeChanger time=" + (System.currentTimeMillis() - start));
            } else if (OffOnStatus.equals(constraint)) {
                WxLog.i(TAG, "耳机/听筒模式");
                setInCallMode(activity, true);
                results.values = VoiceModeStatus.OffOnStatus;
                WxLog.i(TAG, "AudioModeChanger time=" + (System.currentTimeMillis() - start));
            } else if (OffOffStatus.equals(constraint)) {
                WxLog.i(TAG, "外放模式");
                setInCallMode(activity, false);
                results.values = VoiceModeStatus.OffOffStatus;
                WxLog.i(TAG, "AudioModeChanger time=" + (System.currentTimeMillis() - start));
            } else {
                return null;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null) {
                VoiceModeStatus status = (VoiceModeStatus) results.values;
                notifyAudioModeChangeListeners(status);
            }
        }
        
    }
    

    @Override
    public void onChange(VoiceModeStatus status) {
        switch (status) {
            case OnOnStatus:
                audioModeFilter.filter(OnOnStatus);
                break;
            case OnOffStatus:
                audioModeFilter.filter(OnOffStatus);
                break;
            case OffOnStatus:
                audioModeFilter.filter(OffOnStatus);
                break;
            case OffOffStatus:
                audioModeFilter.filter(OffOffStatus);
                break;
            default:
                break;
        }
    }
    
    
    public void setAudioPlayListener(ChattingPlayer.AudioPlayListener audioPlayListener){
        this.audioPlayListener = audioPlayListener;
    }

    @Override
    public void onAudioStart() {
        if(audioPlayListener != null){
            audioPlayListener.onAudioStart();
        }
    }

    @Override
    public void onAudioEnd() {
        if(audioPlayListener != null){
            audioPlayListener.onAudioEnd();
        }
    }
    
    /**
     * Listeners are called in the order they were added, so the AudioPlayer singleton hears of
     * each change first.
     */
    public void notifyAudioModeChangeListeners(VoiceModeStatus status){
        for(AudioModeChangeListener listener: audioModeChangeListeners){
            listener.onChange(status);
        }
    }
    
    /**
     * With true, the volume keys control the voice-call stream, the mode becomes in-communication
     * (in-call before Honeycomb) and the speakerphone is turned off. With false, the music stream,
     * normal mode and speakerphone are used.
     */
    public void setInCallMode(Activity activity, boolean inCallMode) {
        if (inCallMode) {
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            mAudioManager.setSpeakerphoneOn(false);
        } else {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
        }
    }
    
    /**
     * Mode变化通知接口
     */
    public interface AudioModeChangeListener {
        public void onChange(VoiceModeStatus status);
    }
    
    /**
     * Duplicates are not checked, so a listener added twice is called twice per change.
     */
    public void addAudioModeChangeListener(AudioModeChangeListener audioModeChangeListener){
        this.audioModeChangeListeners.add(audioModeChangeListener);
    }
}
