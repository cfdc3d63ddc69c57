/*
 * Turns rows from the external video provider into VideoVO objects. Most fields come straight from
 * MediaStore columns; the thumbnail path comes from a projected alias. Nothing is written back,
 * because fillContentValue returns null.
 */
package com.alibaba.mobileim.ui.multi.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alibaba.mobileim.lib.model.upload.AbstractCommonTemplateDAO;
import com.alibaba.mobileim.ui.multi.common.VideoVO;

public class VideoDAO extends AbstractCommonTemplateDAO<VideoVO> {
	public static final String ThumbnailName = "th";
	public static final String ThumbnailPathName = "thumbnailpath";

	public VideoDAO(Context context) {
		super(context, null);
		this.uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	public VideoVO fillObject(Cursor cursor) {
		VideoVO vo = new VideoVO();
		// The id is read as an int here, while ImageDAO reads image ids as strings.
		vo.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
		vo.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
		vo.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
		vo.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
		vo.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
		vo.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
		vo.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		vo.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
		vo.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
		// dateAdd holds the DATE_MODIFIED value, read as a string.
		vo.dateAdd = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
		// Unlike ImageDAO, this lookup is required. A query that does not project a
		// "thumbnailpath" alias throws IllegalArgumentException on every row.
		vo.thumbnailPath=cursor.getString(cursor.getColumnIndexOrThrow(ThumbnailPathName));
		return vo;
	}

	@Override
	public ContentValues fillContentValue(VideoVO albumVO) {
		return null;
	}



}
