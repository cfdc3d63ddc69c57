/* Stand-in for the IM kit's chat video downloader: fetches a message's video (local path, file: or
 * http(s) URL) into the IM file cache, named by the MD5 of the address, and answers on the main thread. */
package com.alibaba.mobileim.kit.video;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.wxlib.config.StorageConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class VideoLoader {

    private static final VideoLoader INSTANCE = new VideoLoader();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Set<Long> mLoading = new HashSet<Long>();

    public static VideoLoader getInstance() {
        return INSTANCE;
    }

    /** Starts fetching msgId's video from url; false when nothing was started. */
    public boolean bind(final ILoadVideo callback, final long msgId, final String url) {
        if (callback == null || TextUtils.isEmpty(url)) {
            return false;
        }
        synchronized (mLoading) {
            if (!mLoading.add(msgId)) {
                return false;
            }
        }
        new Thread("VideoLoader-" + msgId) {
            @Override
            public void run() {
                File dest = new File(StorageConstant.getFilePath(), WXUtil.getMD5Value(url));
                int code = fetch(url, dest, callback);
                synchronized (mLoading) {
                    mLoading.remove(msgId);
                }
                final int result = code;
                final String path = dest.getAbsolutePath();
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 200) {
                            callback.onLoadImage(path, url);
                        } else {
                            callback.notifyError(result, "download failed", url);
                        }
                    }
                });
            }
        }.start();
        return true;
    }

    private int fetch(String url, File dest, final ILoadVideo callback) {
        InputStream in = null;
        long total;
        HttpURLConnection conn = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                if (code != 200) {
                    return code;
                }
                total = conn.getContentLength();
                in = conn.getInputStream();
            } else {
                File src = url.startsWith("file:") ? new File(Uri.parse(url).getPath()) : new File(url);
                if (!src.isFile()) {
                    return 404;
                }
                total = src.length();
                in = new FileInputStream(src);
            }
            dest.getParentFile().mkdirs();
            File tmp = new File(dest.getPath() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[16384];
                long done = 0;
                int n;
                int last = -1;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        mMain.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.notfiyProgress(progress, null);
                            }
                        });
                    }
                }
            } finally {
                out.close();
            }
            return tmp.renameTo(dest) ? 200 : 0;
        } catch (IOException e) {
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
