/*
 * Opens the photo-picker activity and routes its result back to the caller, and manages a camera
 * cache folder. One shared instance is created lazily with double-checked locking. Each openAlbum
 * overload fills in a default and passes to the four-argument version, which stores the callback
 * and starts the picker. A later call to success or cancel invokes that callback once and then
 * drops it. The cache folder lives on external storage when it is mounted, otherwise in the app's
 * internal files folder.
 */
package com.taobao.selvodor.album.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.taobao.selvodor.album.controller.AlbumSwitchAcitivity;

import java.io.File;
import java.util.Calendar;

/**
 * 单例，管理选图窗口与相机缓存
 */
public class AlbumHelper {

    public static final String TAG = "AlbumHelper";

    public static String CAMERA_OUT_PUT_PATH = "/briretec/cameia/";


    /**
     * Marked volatile so that double-checked locking never hands another thread a half-built
     * instance.
     */
    private static volatile AlbumHelper instance;

    private AlbumHelper() {
    }

    public static AlbumHelper getInstance() {
        if (instance == null) {
            synchronized (AlbumHelper.class) {
                // Checked again under the lock because two threads can both pass the first null
                // check before either one assigns.
                if (instance == null) {
                    instance = new AlbumHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 打开选图窗口 最大值1
     *
     * @param context
     * @param callback 回调
     */
    public void openAlbum(Context context, Callback callback) {
        openAlbum(context, callback, 1);
    }

    /**
     * 打开选图窗口
     *
     * @param context
     * @param callback       回调
     * @param maxPhotoNumber 最大选图数
     */
    public void openAlbum(Context context, Callback callback, int maxPhotoNumber) {
        openAlbum(context, callback, maxPhotoNumber, 0xff00caab);
    }

    /**
     * 打开选图窗口
     *
     * @param context
     * @param callback       回调
     * @param maxPhotoNumber 最大选图数
     * @param themeColor     主题颜色
     */
    public void openAlbum(Context context, Callback callback, int maxPhotoNumber, int themeColor) {
        long time = Calendar.getInstance().getTimeInMillis();
        // Debounce: if the last accepted call was at 1000 ms, a call at 1300 ms is dropped (300 is
        // not over 500), and its callback is never stored or called.
        if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            // Only one callback is held, so a newer accepted call replaces a pending one without
            // notifying it.
            this.callback = callback;
            Intent intent = new Intent();
            intent.setClass(context, AlbumSwitchAcitivity.class);
            intent.putExtra("max_photo_number", maxPhotoNumber);
            intent.putExtra("theme_color", themeColor);
            context.startActivity(intent);

            // Turns off the launch animation, which can only be overridden through an Activity.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }

        }
    }

    /**
     * 清理相机的缓存
     *
     * @param context
     */
    public void clearCameraCache(Context context) {
        File file = getCameraCacheDir(context);
        if (file.exists()) {
            delete(file);
        }
    }

    /**
     * Deletes children before their folder, because deleting a directory that still has entries
     * fails. A null listFiles result is treated like an empty folder.
     */
    private void delete(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    delete(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * 获取相机缓存的文件夹
     *
     * @param context
     * @return 相机缓存的文件夹
     */
    public File getCameraCacheDir(Context context) {
        File dir;
        String state = Environment.getExternalStorageState();
        // Uses external storage only while it is mounted, so the path can differ between calls if
        // the storage state changes.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            dir = new File(Environment.getExternalStorageDirectory(), CAMERA_OUT_PUT_PATH);
        } else {
            dir = new File(context.getFilesDir(), CAMERA_OUT_PUT_PATH);
        }

        return dir;
    }

    private long lastClickTime = 0;

    private final int MIN_CLICK_DELAY_TIME = 500;

    private Callback callback;

    /**
     * 选图成功之后回调
     *
     * @param paths
     */
    public void success(String[] paths) {
        if (callback != null) {
            callback.success(paths);
            // Cleared after one use, so a repeated success or cancel does nothing until openAlbum
            // is accepted again.
            callback = null;
        }
    }

    /**
     * 取消 回调
     */
    public void cancel() {
        if (callback != null) {
            callback.cancel();
            callback = null;
        }
    }

    /**
     * 回调
     */
    public interface Callback {
        void success(String[] paths);

        void cancel();
    }

}
