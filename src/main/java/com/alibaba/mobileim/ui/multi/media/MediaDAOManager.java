/*
 * Maps a media kind to a new query object; one shared manager, which keeps none of the objects it
 * returns.
 */
package com.alibaba.mobileim.ui.multi.media;

import android.content.Context;

import com.alibaba.mobileim.lib.model.upload.AbstractCommonTemplateDAO;

/**
 * 按种类给出媒体库的查询对象。
 */
public class MediaDAOManager {

    private static final MediaDAOManager sInstance = new MediaDAOManager();

    public static MediaDAOManager getInstance() {
        return sInstance;
    }

    /**
     * Builds a fresh DAO on every call; MEDIA_ALL and any kind without its own case fall to the
     * image DAO.
     */
    public AbstractCommonTemplateDAO<?> getDAO(Context context, MediaDAOType type) {
        switch (type) {
            case IMAGEBUCKET:
                return new ImageBucketDAO(context);
            case VIDEO:
                return new VideoDAO(context);
            case VIDEOBUCKET:
                return new VideoBucketDAO(context);
            case VIDEO_THUMBNAIL:
                return new VideoThumbnailDAO(context);
            default:
                return new ImageDAO(context);
        }
    }
}
