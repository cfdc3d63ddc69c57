/*
 * Serves a web page's file input. selectFile or selectFiles stores the page's callback and opens a
 * chooser. The host activity's onActivityResult brings the picked Uris back, and deliver hands
 * them to the stored callback and then clears both callbacks. Only one callback is pending at a
 * time; a new selection replaces an earlier one without answering it.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * H5页面选择文件：打开系统的文件选择，结果（取消时为null）交回页面的回调。
 * 宿主Activity需把onActivityResult转给这里。
 */
public class JKFileChooseUtil {
    /**
     * Results with any other request code are ignored by onActivityResult.
     */
    public static final int REQUEST_CODE_FILE_CHOOSE = 10101;
    private final Context mContext;
    private ValueCallback<Uri> mSingleCallback;
    private ValueCallback<Uri[]> mMultiCallback;

    public JKFileChooseUtil(Context context) {
        mContext = context;
    }

    public void selectFile(ValueCallback<Uri> callback) {
        mSingleCallback = callback;
        // Clearing the other callback keeps deliver from answering with the wrong kind.
        mMultiCallback = null;
        open(false);
    }

    public void selectFiles(ValueCallback<Uri[]> callback) {
        mMultiCallback = callback;
        mSingleCallback = null;
        open(true);
    }

    private void open(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // With this extra set, the picker can return several items through ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        try {
            ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE_CHOOSE);
        } catch (ActivityNotFoundException | ClassCastException e) {
            // When the context is not an Activity or nothing handles the intent, the page gets
            // null at once instead of waiting.
            deliver(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSE) {
            return;
        }
        Uri[] uris = null;
        // A cancel or a missing result Intent leaves uris null, which deliver passes on as null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Several picks arrive as ClipData, while a single pick may come only through getData.
            if (clip != null) {
                uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
        }
        deliver(uris);
    }

    private void deliver(Uri[] uris) {
        if (mMultiCallback != null) {
            mMultiCallback.onReceiveValue(uris);
        } else if (mSingleCallback != null) {
            // A single-file callback receives only the first Uri.
            mSingleCallback.onReceiveValue(uris == null ? null : uris[0]);
        }
        // Both callbacks are cleared after every delivery, so a repeated result reaches no one.
        mMultiCallback = null;
        mSingleCallback = null;
    }
}
