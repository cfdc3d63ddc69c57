/*
 * Stand-in for the outside file uploader: the file is copied into a local store, the directory
 * named by the system property "uploader.dir" (default: "uploads" under java.io.tmpdir), as
 * <dir>/<bucket>/<objectKey>, with bucket "local" and objectKey "<bizType>/<uuid>_<file name>".
 * The copy runs off the main thread; callbacks come on the given handler, else the main thread.
 */
package com.uploader.export;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class UploaderCreator {
    private static final String BUCKET = "local";

    private static final IUploaderManager sManager = new IUploaderManager() {
        @Override
        public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
            final Handler callbacks = handler != null ? handler : new Handler(Looper.getMainLooper());
            new Thread("uploader") {
                @Override
                public void run() {
                    callbacks.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(task);
                        }
                    });
                    Runnable done;
                    try {
                        File src = new File(task.getFilePath());
                        final String key = task.getBizType() + "/" + UUID.randomUUID() + "_" + src.getName();
                        File dest = new File(new File(root(), BUCKET), key);
                        dest.getParentFile().mkdirs();
                        InputStream in = new FileInputStream(src);
                        OutputStream out = new FileOutputStream(dest);
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        out.close();
                        done = new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(task, 100);
                                listener.onSuccess(task, new ITaskResult() {
                                    @Override
                                    public String getBizResult() {
                                        JSONObject result = new JSONObject();
                                        result.put("ossBucketName", BUCKET);
                                        result.put("ossObjectKey", key);
                                        return result.toJSONString();
                                    }
                                });
                            }
                        };
                    } catch (final Exception e) {
                        done = new Runnable() {
                            @Override
                            public void run() {
                                TaskError error = new TaskError();
                                error.code = "100";
                                error.subcode = "io";
                                error.info = String.valueOf(e.getMessage());
                                listener.onFailure(task, error);
                            }
                        };
                    }
                    callbacks.post(done);
                }
            }.start();
            return true;
        }
    };

    /** The local store's directory. */
    public static File root() {
        return new File(System.getProperty("uploader.dir", new File(System.getProperty("java.io.tmpdir"), "uploads").getPath()));
    }

    public static IUploaderManager get() {
        return sManager;
    }
}
