package mtopsdk.mtop.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.server.LocalMtopServer;

/**
 * Stand-in for the mtop SDK's file upload: the local server keeps a copy of the file and answers
 * its URL; the listener is told on the main looper.
 */
public class FileUploadMgr {
    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    public void addTask(final UploadFileInfo info, final FileUploadBaseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String path = info == null ? null : info.getFilePath();
                File file = path == null ? null : new File(path);
                if (listener != null) {
                    listener.onStart();
                }
                if (file == null || !file.isFile()) {
                    if (listener != null) {
                        listener.onError("FILE_NOT_EXIST", "文件不存在", String.valueOf(path));
                    }
                    return;
                }
                String url;
                try {
                    url = LocalMtopServer.getInstance().storeFile(file);
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError("UPLOAD_FAILED", "上传失败", String.valueOf(e));
                    }
                    return;
                }
                if (listener != null) {
                    // Here the file is stored on the main thread and progress is reported once, as
                    // 100, whereas the SDK uploads over the network and reports progress as it
                    // goes.
                    listener.onProgress(100);
                    listener.onFinish(info, url);
                }
            }
        });
    }
}
