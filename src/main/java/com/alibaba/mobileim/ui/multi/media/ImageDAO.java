/*
 * Turns rows from the external images provider into MediaVO objects. Each object carries the id,
 * path, bucket, orientation and modification time, plus an optional thumbnail path.
 * getOriginalImagePath uses the same mapping to fetch one image by its _ID and return its file
 * path.
 */
package com.alibaba.mobileim.ui.multi.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alibaba.mobileim.lib.model.upload.AbstractCommonTemplateDAO;
import com.alibaba.mobileim.ui.multi.common.MediaVO;

public class ImageDAO extends AbstractCommonTemplateDAO<MediaVO> {
    public static final String ThumbnailName = "th";
    public static final String ThumbnailPathName = "thumbnailpath";

    public ImageDAO(Context context) {
        super(context, null);
        this.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public ContentValues fillContentValue(MediaVO mediaVO) {
        return null;
    }

    @Override
    public MediaVO fillObject(Cursor cur) {
        // The six required columns are looked up by name on every row. If the projection leaves
        // any of them out, getColumnIndexOrThrow throws IllegalArgumentException.
        int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        int orientationIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
        // dateAdded is filled from DATE_MODIFIED, not DATE_ADDED, and is read as a string.
        int dateAddedIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);

        MediaVO image = new MediaVO();
        image.id = cur.getString(photoIDIndex);
        image.path = cur.getString(photoPathIndex);
        image.bucketName = cur.getString(bucketDisplayNameIndex);
        image.bucketId = cur.getString(bucketIdIndex);
        image.orientation = cur.getInt(orientationIndex);
        image.dateAdded = cur.getString(dateAddedIndex);
        // "thumbnailpath" is not a MediaStore column. It is read only when the query projects a
        // column under this alias.
        int thumbnailPathIndex = cur.getColumnIndex(ThumbnailPathName);
        if (thumbnailPathIndex >= 0) {
            image.thumbnailPath = cur.getString(thumbnailPathIndex);
        }
        return image;
    }

    /**
     * Queries for the single row whose _ID equals image_id, with null as the first argument to
     * queryOne, and returns that row's DATA path.
     */
    public String getOriginalImagePath(String image_id) {
        MediaVO vo = queryOne(null, MediaStore.Images.Media._ID + "=?", new String[]{image_id});
        return vo.path;
    }
}
