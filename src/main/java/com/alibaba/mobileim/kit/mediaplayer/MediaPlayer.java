/*
 * Wraps one platform MediaPlayer, owned for the wrapper's whole life, and passes most calls
 * straight through. Each listener setter wraps the given listener so it receives this wrapper
 * rather than the platform player, and null clears it. Two things are added: an OnSeekListener
 * fired by seekTo before the platform seek starts, and a playback speed stored here and applied on
 * start. Use follows the platform order: setDataSource, setDisplay, prepareAsync, then start once
 * onPrepared arrives.
 */
package com.alibaba.mobileim.kit.mediaplayer;

import android.media.PlaybackParams;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 视频播放器：在平台播放器上加播放源、倍速与“开始拖动”回调，监听都带本播放器。
 */
public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnSeekListener {
        void onSeek(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    /**
     * Final, so after release this wrapper can't be used again; reset returns the player to its
     * idle state instead.
     */
    private final android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();
    private OnSeekListener mOnSeekListener;
    /**
     * 1.0 is normal speed.
     */
    private float mSpeed = 1.0f;

    public void setDataSource(MediaSource source) throws IOException {
        // Both the Context and the Uri come from the source.
        mPlayer.setDataSource(source.getContext(), source.getUri());
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
        // The stored speed is applied after each start, so a speed set while paused takes effect
        // on resume: setPlaybackSpeed(1.5f) while paused, then start(), plays at 1.5.
        applySpeed();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void seekTo(int msec) {
        // Listeners hear of the seek before it begins; its end arrives from the platform through
        // OnSeekCompleteListener.
        if (mOnSeekListener != null) {
            mOnSeekListener.onSeek(this);
        }
        mPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public void release() {
        mPlayer.release();
    }

    public void reset() {
        mPlayer.reset();
    }

    /**
     * Returns the stored value even below API 23, where it has no effect.
     */
    public float getPlaybackSpeed() {
        return mSpeed;
    }

    /** Applied from API 23 on while playing; older systems play at normal speed. */
    public void setPlaybackSpeed(float speed) {
        mSpeed = speed;
        // Pushed to the platform only while playing, since a nonzero speed set through
        // PlaybackParams on a paused platform player starts it.
        if (mPlayer.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // The player's other params, such as pitch, are kept and only the speed changes.
                PlaybackParams params = mPlayer.getPlaybackParams().setSpeed(mSpeed);
                mPlayer.setPlaybackParams(params);
            } catch (RuntimeException ignored) {
                // a player or source that can't change speed plays at normal speed
            }
        }
    }

    public void setOnPreparedListener(final OnPreparedListener l) {
        mPlayer.setOnPreparedListener(l == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                l.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener l) {
        mPlayer.setOnErrorListener(l == null ? null : new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                // The caller's result goes back to the platform, which also calls its completion
                // listener when the result is false.
                return l.onError(MediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener l) {
        mPlayer.setOnCompletionListener(l == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                l.onCompletion(MediaPlayer.this);
            }
        });
    }

    public void setOnSeekListener(OnSeekListener l) {
        // Kept here because the platform player has no such callback; only seekTo calls it.
        mOnSeekListener = l;
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener l) {
        mPlayer.setOnSeekCompleteListener(l == null ? null : new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                l.onSeekComplete(MediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l) {
        mPlayer.setOnBufferingUpdateListener(l == null ? null : new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                // percent is the platform's buffered share of the content, passed through
                // unchanged.
                l.onBufferingUpdate(MediaPlayer.this, percent);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener l) {
        mPlayer.setOnInfoListener(l == null ? null : new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                // The result tells the platform whether the info was handled.
                return l.onInfo(MediaPlayer.this, what, extra);
            }
        });
    }
}
