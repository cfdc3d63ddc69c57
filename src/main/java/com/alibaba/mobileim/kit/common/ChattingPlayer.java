/*
 * Plays one audio file at a time through a platform MediaPlayer and reports start and end to an
 * optional listener. play first stops any earlier sound, and completion, failure and stop all end
 * in stop, which releases the player.
 */
package com.alibaba.mobileim.kit.common;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 聊天中的语音播放：播放一个音频文件，开始与结束告知监听者；听筒/外放切换后 resetAndPlay 从头重播以使用新的声道。
 */
public class ChattingPlayer {

    public interface AudioPlayListener {
        void onAudioStart();

        void onAudioEnd();
    }

    private final AudioPlayListener mListener;
    private MediaPlayer mPlayer;
    private String mPath;
    /**
     * Read only when play builds a player, so a new stream type takes effect with the next play or
     * resetAndPlay.
     */
    private int mStreamType = AudioManager.STREAM_MUSIC;

    public ChattingPlayer(AudioPlayListener listener) {
        mListener = listener;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    /**
     * prepare blocks the calling thread until the file is ready; any exception, such as a missing
     * file, releases the half-built player and returns false, and onAudioStart fires only after
     * start succeeded.
     */
    public boolean play(String path) {
        stop();
        // The path is kept even when playback fails, so resetAndPlay tries it again.
        mPath = path;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(mStreamType);
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            stop();
            return false;
        }
        if (mListener != null) {
            mListener.onAudioStart();
        }
        return true;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void resetAndPlay() {
        if (mPath != null) {
            play(mPath);
        }
    }

    public void stop() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            // Cleared before the listener runs, so isPlaying reports false and a play started from
            // onAudioEnd keeps its new player.
            mPlayer = null;
            try {
                player.stop();
            } catch (Exception e) {
                // not started
            }
            player.release();
            if (mListener != null) {
                mListener.onAudioEnd();
            }
        }
    }
}
