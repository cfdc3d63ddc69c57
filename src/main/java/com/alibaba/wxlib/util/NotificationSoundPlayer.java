/*
 * Plays a notification's sound through one shared MediaPlayer, optionally with vibration. It drops
 * requests that arrive while a sound plays or less than a second after the previous request. The
 * volatile hasSoundFinisPlay gates every playSound() call. It is cleared when playback starts and
 * set again by the completion listener, an error or stopPlay().
 */
package com.alibaba.wxlib.util;

import android.app.Notification;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.SystemClock;
import android.os.Vibrator;

import com.alibaba.wxlib.log.BaseLog;

public class NotificationSoundPlayer {
    private static final String TAG = "NotificationSoundPlayer";
    private static final int RING_INTERVAL = 1000;  // 响铃间隔
    /**
     * Vibrator pattern in milliseconds, alternating wait and vibrate durations, starting with a
     * wait.
     */
    private static final long[] VIBRATE_LONG = new long[]{100, 250, 100, 500};
    private static final Object LOCK = new Object();
    /**
     * Built during class initialisation, and the field initialisers call SysUtil.sApp, so that
     * must be set before getInstance() is first used.
     */
    private static final NotificationSoundPlayer instance = new NotificationSoundPlayer();
    private volatile boolean hasSoundFinisPlay = true;
    private long preRingTime;
    private Vibrator vibrator = (Vibrator) SysUtil.sApp.getSystemService(Context.VIBRATOR_SERVICE);
    private AudioManager audioManager = (AudioManager) SysUtil.sApp.getSystemService(Context.AUDIO_SERVICE);
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private int musicVolume;
    private int maxMusicVolume;
    private int maxNotificationVolume;

    private NotificationSoundPlayer() {

    }

    public static NotificationSoundPlayer getInstance() {
        return instance;
    }

    /**
     * 播放消息提示音，需要时同时振动
     */
    public boolean playSound(Notification notification, boolean needVibrate) {
        boolean result = true;
        if(hasSoundFinisPlay){
            BaseLog.d(TAG, "needVibrate:" + needVibrate);
            synchronized (LOCK) {
                // 铃声不存在 ，使用系统默认铃声
                if (notification.sound == null && (notification.defaults & Notification.DEFAULT_SOUND) != 0) {
                    notification.sound = RingtoneManager.getActualDefaultRingtoneUri(
                            SysUtil.sApp,RingtoneManager.TYPE_NOTIFICATION);

                    // 错误检测
                    if (notification.sound == null) {
                        result = false;
                        return result;
                    }
                }
                //  是否需要响铃
                boolean needRing = false;
                long nowTime = SystemClock.elapsedRealtime();
                // preRingTime is updated on every call that reaches here, even without ringing.
                // With the previous sound finished, requests at 0, 600 and 1500 ms ring only at 0,
                // because each gap is measured from the last request.
                if (hasSoundFinisPlay && nowTime - preRingTime >= RING_INTERVAL) {
                    needRing = true;
                }
                preRingTime = nowTime;

                BaseLog.d(TAG, "sound:" + notification.sound + ", needRing:" + needRing);

                if (needRing) {
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                        // With no sound and no default requested, nothing plays, but vibration
                        // still runs and the flag stays true.
                        if (notification.sound != null) {
                            mediaPlayer.setDataSource(SysUtil.sApp,
                                    notification.sound);
                            mediaPlayer.prepare();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    hasSoundFinisPlay = true;
                                }
                            });
                            // Cleared before start(), so calls during playback are skipped by the
                            // outer check until onCompletion sets it again.
                            hasSoundFinisPlay = false;
                            mediaPlayer.start();
                        }

                        if (needVibrate) {
                            // Repeat index -1 plays the pattern once.
                            vibrator.vibrate(VIBRATE_LONG, -1);
                        }

                    } catch (Exception e) {
                        BaseLog.d(TAG, "exception:" + notification.sound);
                        hasSoundFinisPlay = true;
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    public void stopPlay() {
        // The flag is only reset when playback is running; an idle player leaves state unchanged.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            hasSoundFinisPlay = true;
        }
    }
}
