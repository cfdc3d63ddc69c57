/*
 * Downloads a zip of native libraries, checks its MD5, unzips it into the app's files directory
 * and loads each library with System.load. handleDownload does this on a pool thread. It picks the
 * x86 or default url and checksum by CPU ABI, then reports progress and the outcome to a
 * FileDownloadListener. A verified extraction is recorded as a true flag under the zip name in a
 * private preferences file. On later runs checkDownload reads that flag and loads the named
 * libraries from the same directory instead of downloading again. Both methods share the
 * per-instance sIsSoLoaded flag.
 */
package com.alibaba.mobileim.utility.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.WXFileTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileDownloader {

    /**
     * Codes passed to FileDownloadListener.onError for a checksum mismatch, a failed download, and
     * an I/O or linking failure.
     */
    public static final int ERROR_CODE_CHECKSUM = 0x0100;
    public static final int ERROR_CODE_HTTPFAIL = 0x0101;
    public static final int ERROR_CODE_OTHER_EXCEPTION = 0x0102;

    /**
     * Preferences file where a true value under each zip name marks a download that passed the
     * checksum and was unzipped.
     */
    private static final String preferenceFileName = "soFileFlag";

    /**
     * Returns false when no flag is stored for the zip name. Otherwise it loads every name in
     * soNameList from files/<dir> once per instance and returns whether the whole list loaded. If
     * any library throws, sIsSoLoaded stays false and the next call tries the whole list again.
     */
    public boolean checkDownload(Context context,FileDownloadParam fileDownloadParam) {
        SharedPreferences preferences;
        boolean downloadSuccess = false;
        preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        downloadSuccess = preferences.getBoolean(fileDownloadParam.zipSoName,false);
        if (downloadSuccess){
            if (!sIsSoLoaded) {
                try {
                    File filesDir = context.getFilesDir();
                    File destDownloadFileDir = new File(filesDir, fileDownloadParam.dir);
                    for (String libName : fileDownloadParam.soNameList){
                        File mfile = new File(destDownloadFileDir, libName);

                        System.load(mfile.getAbsolutePath());
                    }

                    // Reached only after every library in the list loaded without throwing.
                    sIsSoLoaded = true;
                } catch (Throwable t) {
                    // Catching Throwable covers UnsatisfiedLinkError, which is an Error and would
                    // escape a catch of Exception.
                    WxLog.w("Exception", t.getMessage(), t);
                }
            }
            return sIsSoLoaded;
        }
        return downloadSuccess;
    }

    /**
     * Per instance, not shared across instances. checkDownload sets it after its whole list loads,
     * and handleDownload sets it after any extracted file loads.
     */
    private boolean sIsSoLoaded = false;

    /**
     * Does nothing when context is null; the listener may be null. All listener calls happen on
     * the pool thread, not the caller's.
     */
    public void handleDownload(final Context context, final FileDownloadParam fileDownloadParam, final FileDownloadListener soDownloadProgressListener) {
        if (context != null) {
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                @Override
                public void run() {
                    // Only progress is forwarded from this callback; success or failure is decided
                    // from the boolean the download call returns.
                    IWxCallback downlaodCallback = new IWxCallback() {
                        @Override
                        public void onSuccess(Object... arg0) {

                        }

                        @Override
                        public void onError(int arg0, String arg1) {

                        }

                        @Override
                        public void onProgress(int arg0) {
                            WxLog.d("SoDownloadManager", "progress:" + arg0);
                              if (soDownloadProgressListener!=null){
                                  soDownloadProgressListener.onProgress(arg0);
                              }
                        }
                    };

                    File filesDir = context.getFilesDir();
                    File destDownloadFileDir = new File(filesDir, fileDownloadParam.dir);

                    // mkdirs creates any missing parent folders so the download target path can be
                    // written.
                    if (!destDownloadFileDir.exists()) {
                        destDownloadFileDir.mkdirs();
                    }
                    File mFile = new File(destDownloadFileDir, fileDownloadParam.zipSoName);
                    String destFilePath = mFile.getAbsolutePath();
                    //x86 arm
                    String DOWNLOAD_URL = fileDownloadParam.DOWNLOAD_URL;//下载地址
                    String DOWNLOAD_ZIP_MD5 = fileDownloadParam.DOWNLOAD_ZIP_MD5;//用来校验下载的文件是否正确的。

                    // On API 21 and later both the 64-bit and 32-bit ABI lists are scanned, and
                    // any entry containing "x86" switches to the x86 url and checksum. Example: a
                    // device listing only arm64-v8a and armeabi-v7a keeps the default pair.
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        for (String cpuAbi : Build.SUPPORTED_64_BIT_ABIS) {
                            if (cpuAbi.contains("x86")) {
                                DOWNLOAD_URL = fileDownloadParam.DOWNLOAD_X86_URL;
                                DOWNLOAD_ZIP_MD5 = fileDownloadParam.DOWNLOAD_X86_ZIP_MD5;
                                break;
                            }
                        }
                        for (String cpuAbi : Build.SUPPORTED_32_BIT_ABIS) {
                            if (cpuAbi.contains("x86")) {
                                DOWNLOAD_URL = fileDownloadParam.DOWNLOAD_X86_URL;
                                DOWNLOAD_ZIP_MD5 = fileDownloadParam.DOWNLOAD_X86_ZIP_MD5;
                                break;
                            }
                        }
                    } else {
                        // Older releases expose only CPU_ABI and CPU_ABI2, checked in that order
                        // with the same x86 test.
                        if (Build.CPU_ABI != null && Build.CPU_ABI.contains("x86")) {
                            DOWNLOAD_URL = fileDownloadParam.DOWNLOAD_X86_URL;
                            DOWNLOAD_ZIP_MD5 = fileDownloadParam.DOWNLOAD_X86_ZIP_MD5;
                        } else if (Build.CPU_ABI2 != null && Build.CPU_ABI2.contains("x86")) {
                            DOWNLOAD_URL = fileDownloadParam.DOWNLOAD_X86_URL;
                            DOWNLOAD_ZIP_MD5 = fileDownloadParam.DOWNLOAD_X86_ZIP_MD5;
                        }
                    }
                    // The download runs synchronously on this pool thread. startTime is taken
                    // after it returns, so the logged unzip time covers hashing and unzipping
                    // only.
                    boolean downloadSuccess = HttpChannel.getInstance().downloadBigFileForISV(null, DOWNLOAD_URL, destFilePath, "ISV", downlaodCallback);
                    long startTime = System.currentTimeMillis();
                    if (downloadSuccess) {
                        String checksumMd5 = null;
                        try {
                            checksumMd5 = WXUtil.getFileMd5Hash(destFilePath);
                            // Case-insensitive comparison accepts upper- or lower-case hex. On a
                            // mismatch the zip is kept, no flag is written and ERROR_CODE_CHECKSUM
                            // is reported.
                            if (DOWNLOAD_ZIP_MD5.compareToIgnoreCase(checksumMd5) == 0) {
                                ArrayList<File> fileList = WXFileTools.unZipFile(mFile, destDownloadFileDir.getAbsolutePath());
                                WxLog.d("SoDownloadManager", "unziptime:" + (System.currentTimeMillis() - startTime));
                                mFile.delete();

                                    // The flag is committed before any library is loaded, so a
                                    // later checkDownload treats the download as complete even if
                                    // loading below fails.
                                    SharedPreferences preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean(fileDownloadParam.zipSoName, true); // value to store
                                    editor.commit();


                                if (fileList != null) {
                                    for (File file : fileList) {
                                            // Every extracted file is passed to System.load, so
                                            // the zip should contain only libraries. An
                                            // UnsatisfiedLinkError stops the loop and reports
                                            // ERROR_CODE_OTHER_EXCEPTION instead of onSuccess.
                                            System.load(file.getAbsolutePath());
                                            sIsSoLoaded = true;
                                        WxLog.d("SoDownloadManager", "libDir list files path:" + file.getAbsolutePath() + " " + file.length());
                                    }
                                }
                                if (soDownloadProgressListener!=null){
                                    soDownloadProgressListener.onSuccess();
                                }
                            } else {
                                if (soDownloadProgressListener!=null){
                                    soDownloadProgressListener.onError(ERROR_CODE_CHECKSUM);
                                }
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            if (soDownloadProgressListener!=null){
                                soDownloadProgressListener.onError(ERROR_CODE_OTHER_EXCEPTION);
                            }
                        } catch (UnsatisfiedLinkError e2) {
                            WxLog.w("SoDownloadManager", e2.getMessage(), e2);
                            if (soDownloadProgressListener!=null){
                                soDownloadProgressListener.onError(ERROR_CODE_OTHER_EXCEPTION);
                            }
                        }
                    } else {
                        if (soDownloadProgressListener!=null){
                            soDownloadProgressListener.onError(ERROR_CODE_HTTPFAIL);
                        }
                        WxLog.d("SoDownloadManager", "download failed");
                    }
                }
            });

        }
    }

    /**
     * Receives download progress, then exactly one of onSuccess or onError for each handleDownload
     * call made with a non-null context.
     */
    public interface FileDownloadListener {
        void onSuccess();

        void onError(int errorCode);
        void onProgress(int progress);
    }
}
