package com.taobao.alijk.bean;

/**
 * 待上传或已上传的图片：url为本地路径或图片地址，state 0 未上传、1 上传中、2 上传成功、3 上传失败
 */
public class ImageBean {
    public String url;
    public int state;

    public ImageBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
