/*
 * Turns the whole view by the rotation stored in the video's metadata, then hands the source to
 * VideoView. A missing, unreadable or non-numeric rotation leaves the view at 0 degrees.
 */
package com.alibaba.mobileim.kit.mediaplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;

/**
 * 按视频自带的旋转角度转过来显示的播放视图（系统播放器不转画面的机型用）。
 */
public class RotateVideoView extends VideoView {

    public RotateVideoView(Context context) {
        super(context);
    }

    public RotateVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoSource(MediaSource source) {
        int degrees = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getContext(), source.getUri());
            String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (r != null) {
                // A non-numeric value makes parseInt throw, which the catch below absorbs, so
                // degrees stays 0.
                degrees = Integer.parseInt(r);
            }
        } catch (RuntimeException ignored) {
            // no metadata: shown as is
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Set on every call, so a new source without rotation data puts the view back to 0.
        setRotation(degrees);
        super.setVideoSource(source);
    }
}
