/*
 * Registration and broadcast contract for download completions, implemented by the download
 * manager.
 */
package com.tmall.wireless.common.configcenter.file;

public interface IDownloadSubject {
    public void registerDownloadObserver(IDownloadObserver observer);
    public void removeDownloadObserver(IDownloadObserver observer);
    public void notifyDownloadObserver();
}
