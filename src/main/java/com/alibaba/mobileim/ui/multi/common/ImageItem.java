/*
 * Serializable value holder for one picture, also the base of the video item; callers set the
 * fields and nothing checks them.
 */
package com.alibaba.mobileim.ui.multi.common;

import java.io.Serializable;

/**
 * 相册中的一张图片：媒体库id、文件路径、缩略图路径、旋转角度、修改时间。
 */
public class ImageItem implements Serializable {
    private String imageId;
    private String imagePath;
    private String thumbnailPath;
    /**
     * Rotation angle as given by the caller; no range is enforced here.
     */
    private int orientation;
    /** 修改时间（秒）的文字形式，排序时按数字比较。 */
    public String dateAdded;

    public String getImageId() { return imageId; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    /**
     * Returns the public field, which callers can also write directly.
     */
    public String getDateAdded() { return dateAdded; }
    public void setDateAdded(String dateAdded) { this.dateAdded = dateAdded; }
}
