/*
 * Public-field holder for one native-library download; every field starts null and nothing here
 * checks them.
 */
package com.alibaba.mobileim.utility.download;

import java.util.List;

/**
 * 要下载的动态库包：下载地址与MD5（ARM、x86各一），压缩包名（也是已下载标记的键），解压目录与其中的库文件名。
 */
public class FileDownloadParam {
    public String DOWNLOAD_URL;
    public String DOWNLOAD_ZIP_MD5;
    public String DOWNLOAD_X86_URL;
    public String DOWNLOAD_X86_ZIP_MD5;
    public String zipSoName;
    public String dir;
    public List<String> soNameList;
}
