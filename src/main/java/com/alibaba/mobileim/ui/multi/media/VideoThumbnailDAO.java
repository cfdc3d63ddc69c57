/*
 * Reads video thumbnail rows from the external thumbnails provider and returns only the thumbnail
 * file path of each row, as a plain String.
 */
package com.alibaba.mobileim.ui.multi.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alibaba.mobileim.lib.model.upload.AbstractCommonTemplateDAO;

public class VideoThumbnailDAO extends AbstractCommonTemplateDAO<String> {

    public VideoThumbnailDAO(Context context) {
        super(context, null);
        this.uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
    }


    @Override
    public String fillObject(Cursor cursor) {
        // In the thumbnails table, DATA holds the thumbnail file's path. The cursor must include
        // this column, or getColumnIndexOrThrow throws IllegalArgumentException.
        String thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
        return thumbnailPath;
    }

    @Override
    public ContentValues fillContentValue(String s) {
        return null;
    }

}
