/*
 * Writes a Bitmap as a full-quality JPEG into a directory, which defaults to the public DCIM
 * Camera folder. It then asks the media scanner to index the new file. It returns the directory's
 * absolute path on success and null otherwise.
 */
package com.taobao.selvodor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.taobao.diandian.util.TaoLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageSaveHelper {

    public static String saveImage(final Context context,File targetPath,String name,Bitmap bitmap) {
        if(bitmap == null || context == null){
            return null;
        }
        try{
            String path = null;
            if (targetPath == null) {
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                targetPath = new File(targetPath, "Camera");
            }
            // A failed mkdirs shows up when the stream opens, and the method then ends in the
            // catch.
            if (!targetPath.exists())
                targetPath.mkdirs();
            if(name == null)
                name =  "taodiandian_" + System.currentTimeMillis() + ".jpg";
            File pictureFile = new File(targetPath, name);
            // An existing file is left untouched and null is returned, because path is set only
            // after a new write.
            if (!pictureFile.exists()) {
                OutputStream fOut = null;
                try {
                    fOut = new BufferedOutputStream(new FileOutputStream(pictureFile));
                    // path is the directory, not the file, and stays null when compress returns
                    // false.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
                        path = targetPath.getAbsolutePath();
                } finally {
                    if (fOut != null) {
                        fOut.close();
                        fOut = null;
                    }
                }
                /** 启动媒体扫描 */
                MediaScannerConnection.scanFile(context, new String[]
                                {pictureFile.toString()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            // Runs asynchronously after the scan, which starts even if compress
                            // failed. It only logs.
                            public void onScanCompleted(String path, Uri uri) {
                                TaoLog.Logd("ImageSaveHelper", "onScanCompleted, path: " + path + ", uri: " + uri);
                            }
                        });
            }
            return path;
        }catch (Exception e){

        }
        return null;
    }
}
