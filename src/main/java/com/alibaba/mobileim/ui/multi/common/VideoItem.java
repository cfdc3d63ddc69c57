/*
 * Extends the picture item so videos can share lists typed by ImageItem; the extra fields are
 * unchecked.
 */
package com.alibaba.mobileim.ui.multi.common;

/**
 * 相册中的一段视频：在图片项之外有视频路径、时长（毫秒）和大小（字节）；图片路径为其缩略图。
 */
public class VideoItem extends ImageItem {
    private String videoPath;
    /**
     * Duration and size default to 0 until set.
     */
    private long duration;
    private long size;

    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
