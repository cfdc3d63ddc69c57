/*
 * Callback that receives a config file's name once its download is stored.
 */
package com.tmall.wireless.common.configcenter.file;

public interface IDownloadObserver {
    public void onFileDownloadUpdated(String fileName);
}
