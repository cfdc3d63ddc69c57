/* Stand-in for the IM kit's GIF search result: picture URLs (main, still and animated thumbs), size, md5, animated flag. */
package com.alibaba.mobileim.kit.gifseach.model;

public class GifModel {
    private String thumb;
    private String gifThumb;
    private String main;
    private int width;
    private int height;
    private int size;
    private String md5;
    private int is_animated;

    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getGifThumb() { return gifThumb; }
    public void setGifThumb(String gifThumb) { this.gifThumb = gifThumb; }
    public String getMain() { return main; }
    public void setMain(String main) { this.main = main; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public int getIs_animated() { return is_animated; }
    public void setIs_animated(int isAnimated) { this.is_animated = isAnimated; }
}
