/*
 * Kinds accepted by getDAO; MEDIA_ALL yields the image query.
 */
package com.alibaba.mobileim.ui.multi.media;

/**
 * 媒体库查询对象的种类。
 */
public enum MediaDAOType {
    MEDIA_ALL, IMAGEBUCKET, VIDEO, VIDEOBUCKET, VIDEO_THUMBNAIL
}
