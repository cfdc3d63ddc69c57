/*
 * Public-field row for one media-store picture, with no accessors or checks.
 */
package com.alibaba.mobileim.ui.multi.common;

import java.io.Serializable;

/**
 * 媒体库中一张图片的一行。
 */
public class MediaVO implements Serializable {
    public String id;
    public String path;
    public String bucketName;
    public String bucketId;
    public int orientation;
    public String dateAdded;
    public String thumbnailPath;
}
