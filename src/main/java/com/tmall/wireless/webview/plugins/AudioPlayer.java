/*
 * Plays one sound from a path or URL, and records microphone audio to a file, holding at most one
 * media player and one recorder. Starting either one first stops and releases the earlier one, and
 * destroy releases both. Playback begins only when asynchronous preparation finishes, and paused
 * records whether resumePlaying may start it again.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import com.taobao.diandian.util.TaoLog;

/**
 * 一个声音（soundId）的播放器与录音机：播放本地文件或URL，可暂停、恢复、停止；录音写入指定文件。
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private final Context context;
    private final String id;
    MediaPlayer player;
    MediaRecorder recorder;
    private boolean paused;

    public AudioPlayer(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public boolean startPlaying(String file, boolean isRepeat) {
        try {
            // Releases any earlier player so its native resources are freed before a new one is
            // made.
            stopPlaying();
            player = new MediaPlayer();
            player.setDataSource(context, Uri.parse(file));
            player.setLooping(isRepeat);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Returns at once, so true means preparation began; the actual start happens in
            // onPrepared.
            player.prepareAsync();
            paused = false;
            return true;
        } catch (Exception e) {
            TaoLog.Loge(TAG, id + " play failed: " + e);
            return false;
        }
    }

    public boolean pausePlaying() {
        // Only a playing player can pause; the result is false when there is no player or it is
        // preparing or stopped.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
            return true;
        }
        return false;
    }

    public boolean resumePlaying() {
        // Checks the paused flag, not the player's state, so it acts only after a successful
        // pausePlaying.
        if (player != null && paused) {
            player.start();
            paused = false;
            return true;
        }
        return false;
    }

    public boolean stopPlaying() {
        if (player == null) {
            return false;
        }
        // stop throws if preparation has not finished; release still runs afterwards.
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        player.release();
        player = null;
        paused = false;
        return true;
    }

    public boolean isPause() {
        return paused;
    }

    public void startRecording(String file) {
        try {
            stopRecording();
            recorder = new MediaRecorder();
            // Source, output format, encoder and output file are set in the order the platform
            // recorder requires before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            TaoLog.Loge(TAG, id + " record failed: " + e);
            // A half set-up recorder is released and dropped, so a later stopRecording does
            // nothing.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    public void destroy() {
        stopPlaying();
        stopRecording();
    }
}
