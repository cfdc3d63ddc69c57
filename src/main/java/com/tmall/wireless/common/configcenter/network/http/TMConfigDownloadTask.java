/*
 * Downloads one file over HTTP and stores it under a given directory and name. run fetches the
 * URL's bytes synchronously and writes them to a name_tmp file beside the target. It moves that
 * file onto the final name only if the write reports success, so a failed write leaves the target
 * path untouched by this task.
 */
package com.tmall.wireless.common.configcenter.network.http;

import android.content.Context;

import com.tmall.wireless.common.configcenter.utils.TMConfigFileUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigHttpUtils;

import java.io.File;

public class TMConfigDownloadTask implements Runnable {
    private Context context = null;
    private String url = null;
    private String path = null;
    private String name = null;

    /**
     * The arguments come in the order path, name, url, which differs from the field order.
     */
    public TMConfigDownloadTask(Context context, String path, String name, String url) {
        this.context = context;
        this.path = path;
        this.url = url;
        this.name = name;

    }
    @Override
    public void run() {
        // Null means the URL was malformed or the status was not 200, and nothing is written in
        // that case.
        byte[] data = TMConfigHttpUtils.httpRequest(context, url);
        if (data != null) {
            // write to a temporary file first, then move it into place
            String tmpFilePath = path + File.separator + name + "_tmp";
            File file = new File(tmpFilePath);
            boolean isSucc = TMConfigFileUtils.writeFile(file, data);
            if (isSucc) {
                String filePath = path + File.separator + name;
                TMConfigFileUtils.moveFile(tmpFilePath, filePath);
            }

        }

    }
}
