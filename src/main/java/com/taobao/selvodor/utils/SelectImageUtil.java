/*
 * Turns a picked image Uri into a file path, mapping media-document image ids to media-store Uris
 * before CropUtil looks up the path.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册选图返回的Uri转为文件路径
 */
public class SelectImageUtil {

    /**
     * 系统文档选择器的图片(media文档)先换成媒体库Uri；取不到路径时返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri != null && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document ids here look like "image:1234"; ids of other types are not rewritten and
            // go to CropUtil as they are.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2 && "image".equals(split[0])) {
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, split[1]);
            }
        }
        return CropUtil.getFromMediaUri(context.getContentResolver(), uri);
    }
}
