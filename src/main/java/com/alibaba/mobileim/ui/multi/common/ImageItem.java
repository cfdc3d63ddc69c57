package com.alibaba.mobileim.ui.multi.common;

import java.io.Serializable;

/**
 * 相册中的一张图片：媒体库id、文件路径、缩略图路径、旋转角度、修改时间（秒）。
 */
public class ImageItem implements Serializable {
    private String imageId;
    private String imagePath;
    private String thumbnailPath;
    private int orientation;
    private long dateAdded;

    public String getImageId() { return imageId; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public long getDateAdded() { return dateAdded; }
    public void setDateAdded(long dateAdded) { this.dateAdded = dateAdded; }
}
