/*
 * Plays one MediaSource at a time through the package's MediaPlayer on this SurfaceView, and can
 * serve as a MediaController's control. setVideoSource frees any old player, builds a new one,
 * wires wrapped listeners and starts asynchronous preparation. Calls made before preparation
 * finishes are remembered: start records the wish to play, seekTo stores a position and
 * setPlaybackSpeed the speed. onPrepared then applies the speed, then the seek, calls the user's
 * listener, and starts last. The surface holder is kept from the SurfaceHolder callbacks, so the
 * player gets the display whether it is built before or after the surface. Detaching from the
 * window stops playback and frees the player.
 */
package com.alibaba.mobileim.kit.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * 视频播放视图：用本包的 MediaPlayer 播放一个播放源。准备好之前的 seekTo/start 先记下，准备好后补做；
 * 画面在 Surface 就绪时接上。可作 MediaController 的控制对象。
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl, SurfaceHolder.Callback {

    /**
     * The current player; a new one is made on each setVideoSource, and it is null after release.
     */
    private MediaPlayer mPlayer;
    /**
     * True from this player's onPrepared until the next release or new source; start, pause,
     * seekTo, speed changes and the position queries only reach the player while it is set.
     */
    private boolean mPrepared;
    /**
     * The wish to play: start sets it; pause, stopPlayback, errors and completion clear it.
     * onPrepared starts the player only if it is still set at that moment.
     */
    private boolean mTargetPlaying;
    /**
     * Position to apply once prepared; -1 means none, and a later seekTo before preparation
     * replaces an earlier one.
     */
    private int mPendingSeek = -1;
    /**
     * Applied to each new player in onPrepared, so a speed chosen earlier, even for a previous
     * source, carries over.
     */
    private float mSpeed = 1.0f;
    private int mBufferPercent;
    /**
     * Filled in onPrepared and read by onMeasure; the aspect ratio is kept only when both are
     * positive.
     */
    private int mVideoWidth, mVideoHeight;
    /**
     * Set while the surface exists, null otherwise.
     */
    private SurfaceHolder mHolder;

    /**
     * The wrappers read the prepared, error, completion and buffering listeners when an event
     * comes, so setting them at any time takes effect. The other three are passed straight to the
     * player.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnSeekListener mOnSeekListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Surface callbacks let the display be attached whether the surface appears before or
        // after the player.
        getHolder().addCallback(this);
    }

    public void setVideoSource(MediaSource source) {
        // Only one player lives at a time, so the old one is freed first.
        release();
        mPrepared = false;
        mBufferPercent = 0;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Ignores a late callback from a player that a later setVideoSource has already
                // replaced.
                if (mp != mPlayer) {
                    return;
                }
                mPrepared = true;
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                // Measure again now that the video size is known.
                requestLayout();
                mp.setPlaybackSpeed(mSpeed);
                if (mPendingSeek >= 0) {
                    mp.seekTo(mPendingSeek);
                    mPendingSeek = -1;
                }
                // The user's listener runs before the start check, so calling pause() from it
                // clears mTargetPlaying and keeps playback from starting.
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                if (mTargetPlaying) {
                    mp.start();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mTargetPlaying = false;
                // The error counts as handled only if the user's listener exists and returns true.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mTargetPlaying = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferPercent = percent;
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        // Re-applied to each new player because these listeners are not wrapped.
        player.setOnSeekListener(mOnSeekListener);
        player.setOnSeekCompleteListener(mOnSeekCompleteListener);
        player.setOnInfoListener(mOnInfoListener);
        try {
            player.setDataSource(source);
            // With no surface yet, surfaceCreated attaches the display later.
            if (mHolder != null) {
                player.setDisplay(mHolder);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A failure here is reported through the user's error listener as MEDIA_ERROR_UNKNOWN
            // with extra 0. The player stays in mPlayer but never becomes prepared.
            mTargetPlaying = false;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(player, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        // A pending seek is dropped only when a player is released, so one stored before the first
        // source carries into it.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPendingSeek = -1;
        }
        mPrepared = false;
    }

    public void stopPlayback() {
        mTargetPlaying = false;
        release();
    }

    @Override
    public void start() {
        mTargetPlaying = true;
        // Before preparation only the wish is stored; onPrepared starts the player.
        if (mPrepared) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        mTargetPlaying = false;
        // Checks isPlaying so pause is only sent to a playing player.
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void seekTo(int pos) {
        if (mPrepared) {
            mPlayer.seekTo(pos);
        } else {
            // Kept until onPrepared applies it.
            mPendingSeek = pos;
        }
    }

    public void setPlaybackSpeed(float speed) {
        mSpeed = speed;
        if (mPrepared) {
            mPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public int getDuration() {
        // Returns -1 before preparation, and getCurrentPosition returns 0, without touching the
        // player.
        return mPrepared ? mPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnSeekListener(MediaPlayer.OnSeekListener l) {
        mOnSeekListener = l;
        // Also set on the current player, since setVideoSource hands these listeners to a player
        // only when it builds it.
        if (mPlayer != null) {
            mPlayer.setOnSeekListener(l);
        }
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
        if (mPlayer != null) {
            mPlayer.setOnSeekCompleteListener(l);
        }
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
        if (mPlayer != null) {
            mPlayer.setOnInfoListener(l);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED spec the video size is used; otherwise the size the parent gives.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // keep the video's shape inside the space given
            if (mVideoWidth * height > width * mVideoHeight) {
                // Ratios are compared by cross-multiplying. A 1920x1080 video in 1080x1920 gives
                // 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607 and width stays
                // 1080.
                height = width * mVideoHeight / mVideoWidth;
            } else if (mVideoWidth * height < width * mVideoHeight) {
                // The space is wider than the video, so width shrinks to match the height.
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so a player built later in setVideoSource gets this surface too.
        mHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later player is not given a destroyed surface.
        mHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the player; playing again needs a new setVideoSource.
        stopPlayback();
    }
}
