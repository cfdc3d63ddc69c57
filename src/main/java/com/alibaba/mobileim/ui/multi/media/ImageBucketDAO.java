/*
 * Maps rows from the external images provider to ImageBucket objects, one per album folder, using
 * the bucket id, name and a row count.
 */
package com.alibaba.mobileim.ui.multi.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alibaba.mobileim.lib.model.upload.AbstractCommonTemplateDAO;
import com.alibaba.mobileim.ui.multi.common.ImageBucket;

import java.util.ArrayList;

public class ImageBucketDAO extends AbstractCommonTemplateDAO<ImageBucket> {
    public static final String COUNT = "count";

    public ImageBucketDAO(Context context) {
        super(context, null);
        this.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    }

    @Override
    public ContentValues fillContentValue(ImageBucket imageBucket) {

        // Returns no content values; this DAO only turns rows into objects.
        return null;
    }

    @Override
    public ImageBucket fillObject(Cursor cur) {
        ImageBucket bucket = new ImageBucket();
        bucket.setBucketId(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)));
        bucket.setBucketName(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
        // "count" is not a MediaStore column. The query must project a column under this alias, or
        // getColumnIndexOrThrow throws IllegalArgumentException.
        bucket.setCount(cur.getInt(cur.getColumnIndexOrThrow(COUNT)));
        // Each bucket starts with an empty list instead of null.
        bucket.setImageList(new ArrayList<>());
        return bucket;
    }
}
