/*
 * Serializable value holder for one album directory, with plain getters and setters and no checks.
 */
package com.alibaba.mobileim.ui.multi.common;

import java.io.Serializable;
import java.util.List;

/**
 * 相册中的一个目录：id、名称、数量和其中的图片。
 */
public class ImageBucket implements Serializable {
    private String bucketId;
    private String bucketName;
    /**
     * Count is set separately from imageList, so nothing here keeps it equal to the list's size.
     */
    private int count;
    private List<ImageItem> imageList;

    public String getBucketId() { return bucketId; }
    public void setBucketId(String bucketId) { this.bucketId = bucketId; }
    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<ImageItem> getImageList() { return imageList; }
    public void setImageList(List<ImageItem> imageList) { this.imageList = imageList; }
}
