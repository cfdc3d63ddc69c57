/*
 * Turns a count row from the external video provider into one ImageBucket that stands for all
 * videos.
 */
package com.alibaba.mobileim.ui.multi.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alibaba.mobileim.lib.model.upload.AbstractCommonTemplateDAO;
import com.alibaba.mobileim.ui.multi.common.ImageBucket;

import java.util.ArrayList;

public class VideoBucketDAO extends AbstractCommonTemplateDAO<ImageBucket>{
    public static final String COUNT = "count";

    public VideoBucketDAO(Context context) {
        super(context, null);
        this.uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public ContentValues fillContentValue(ImageBucket imageBucket) {
        return null;
    }

    @Override
    public ImageBucket fillObject(Cursor cur) {
        ImageBucket bucket = new ImageBucket();
        // The id and name are fixed, so every video falls into a single "视频" bucket whatever
        // folder it is in. Only the count comes from the cursor, and the query must project it
        // under the alias "count".
        bucket.setBucketId("wx_video_bucket");
        bucket.setBucketName("视频");
        bucket.setCount(cur.getInt(cur.getColumnIndexOrThrow(COUNT)));
        bucket.setImageList(new ArrayList<>());
        return bucket;
    }
}
