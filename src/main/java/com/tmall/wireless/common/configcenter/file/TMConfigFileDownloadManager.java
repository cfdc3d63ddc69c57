/*
 * Downloads queued config files on a thread pool and tells registered observers each file's name
 * once it is in place. startDownloadFiles drains downloadList from the front and submits one
 * DownloadTask per file whose url parses and passes the whitelist check. Each task fetches the
 * bytes over HTTP, writes them to a temporary file in downloadPath, moves that file onto the final
 * name, then calls setFileName. setFileName stores the name in the shared fileName field and
 * notifies every observer on the task's thread. downloadPath must be set before
 * startDownloadFiles, since tasks copy it when they are created.
 */
package com.tmall.wireless.common.configcenter.file;

import android.content.Context;

import com.tmall.wireless.common.configcenter.utils.TMConfigFileUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigHttpUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigNetworkUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TMConfigFileDownloadManager implements IDownloadSubject {
    private LinkedList<TMConfigFile> downloadList;
    private ExecutorService executor;
    // if nThread =  1, then all files are downloaded in sequence
    // if nThread > 1, then you can not make sure the download file maybe damaged when it is downloading
    private int nThread = 1;
    private Context context;

    private String fileName;
    private String downloadPath;

    /**
     * Copy-on-write lets notifyDownloadObserver iterate while observers are added or removed on
     * other threads.
     */
    private List<IDownloadObserver> observers = new CopyOnWriteArrayList<IDownloadObserver>();

    public TMConfigFileDownloadManager(Context ctx) {
        this.downloadList = new LinkedList<TMConfigFile>();
        // The pool size is read once here; setThreadCount called later changes only the field.
        this.executor = Executors.newFixedThreadPool(nThread);
        this.context = ctx;
    }

    public void setThreadCount(int threadCount) {
        nThread = threadCount;
    }

    /**
     * The list is used directly, not copied, and startDownloadFiles empties it.
     */
    public void setDownloadList(LinkedList<TMConfigFile> downloadList) {
        this.downloadList = downloadList;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void startDownloadFiles() {
        if (downloadList == null || downloadList.size() <= 0) {
            return;
        }
        // pollFirst removes each entry, so the list is empty on return, including entries that
        // were skipped.
        while (downloadList.size() > 0) {
            TMConfigFile file = downloadList.pollFirst();
            URL fileUrl;
            try {
                fileUrl = new URL(file.url);
                // Files whose url fails the whitelist check are dropped without notice or retry.
                if (TMConfigNetworkUtils.isUrlInWhiteList(fileUrl)) {
                    executor.execute(new DownloadTask(context, downloadPath, file.name, file.url));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void registerDownloadObserver(IDownloadObserver observer) {
        observers.add(observer);
    }

    @Override
    public synchronized void removeDownloadObserver(IDownloadObserver observer) {
        // Only the first occurrence of the observer is removed.
        int i = observers.indexOf(observer);
        if (i >= 0) {
            observers.remove(i);
        }
    }

    @Override
    public void notifyDownloadObserver() {
        for (IDownloadObserver observer : observers) {
            // Every observer receives the current value of the single shared fileName field.
            observer.onFileDownloadUpdated(fileName);
        }
    }

    /**
     * Besides recording the name, this notifies all observers, whether called by a task or
     * directly.
     */
    public void setFileName(String name) {
        fileName = name;
        dataChange();
    }

    private void dataChange() {
        notifyDownloadObserver();
    }

    /**
     * notifies the download observers when completed
     */
    private class DownloadTask implements Runnable {

        private String path;
        private String url;
        private String name;
        private Context context;

        public DownloadTask(Context context, String path, String name, String url) {
            this.context = context;
            this.path = path;
            this.url = url;
            this.name = name;
        }

        @Override
        public void run() {
            // A null response means the request failed; the file is then skipped with no
            // notification and no retry.
            byte[] buff = TMConfigHttpUtils.httpRequest(context, url);
            if (buff != null) {
                // Writing under name_tmp first keeps a partial file away from the final name; only
                // a successful write is moved into place.
                String tempName = path + File.separator + name + "_tmp";
                File filename = new File(tempName);
                boolean state = TMConfigFileUtils.writeFile(filename, buff);
                if (state) {
                    String finalFileName = path + File.separator + name;
                    TMConfigFileUtils.moveFile(tempName, finalFileName);
                    // Observers are notified on the executor thread, not on the thread that
                    // started the downloads.
                    setFileName(name);
                }
            }
        }

    }
}
