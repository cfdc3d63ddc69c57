/*
 * Plain bean for one carousel entry; getters and setters only read and write fields, with no check
 * that either the image link or the resource id is set.
 */
package com.taobao.selvodor.model;

/**
 * 轮播图的一项：网络图片地址或本地资源id，以及在轮播中的位置
 */
public class Banner {
    private String imageLink;
    /**
     * Resource id as an int; 0 when never set.
     */
    private int mResource;
    private int index;
    private String title;

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getmResource() {
        return mResource;
    }

    public void setmResource(int resource) {
        this.mResource = resource;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
