/*
 * Plain holder for one upload result, with the local path and the two remote forms kept in
 * separate fields; each accessor only reads or writes its own field.
 */
package com.taobao.selvodor.business.out;

/**
 * 文件上传结果：本地保存路径，未换取OSS地址时的objectKey(url)，或换取到的OSS地址(ossUrl)
 */
public class UploadFileData {
    private String path;
    private String url;
    private String ossUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
}
