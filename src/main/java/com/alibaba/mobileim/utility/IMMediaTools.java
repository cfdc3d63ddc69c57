/*
 * Starts the system camera with an output URI and prefers the fragment as the result receiver.
 */
package com.alibaba.mobileim.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 打开相机拍照，照片写入指定文件；结果回到 fragment 的 onActivityResult。
 */
public class IMMediaTools {

    public static void startCameraActivity(Activity activity, Fragment fragment, File output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file URI; the camera writes the full picture there instead of returning a thumbnail in
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
