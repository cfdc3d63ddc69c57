/*
 * Mutable settings for one image load: the source URL, the view size, the decode size limits, a
 * load type, an animated flag and an opaque extra. Setters return the same object for chaining,
 * for example new IMImageViewConfig(url).setImageType(GIF).setAnimated(true).
 */
package com.taobao.qui.image.feature.load;

/**
 * IMImageView图片的配置信息
 */
public class IMImageViewConfig {
    /*******************************imageType***********************************/
    /**
     * 图片加载类型，默认是BITMAP
     */
    public final static int NO_LOAD_FEATURE = -1; //图片不加载
    /**
     * The load-type constants below are the values stored in imageType.
     */
    public final static int GLIDE = 0;
    public final static int BITMAP = 1;//使用bitmap加载
    public final static int GIF = 2; // 图片动画使用gif加载
    public final static int STATIC = 3;
    public final static int FILE = 4; // 加载本地文件

    public final static int SPECAIL = 5;


    /**
     * These values overlap BITMAP, GIF and STATIC, so a number alone can't show which set it came
     * from.
     */
    public final static int ContactHead = 1; // 联系人头像
    public final static int HighDefinition = 2;
    public final static int IMImage = 3;

    public String mSourceUrl;

    public IMImageViewConfig(String url){
        mSourceUrl = url;
    }

    /*******************************image Size***********************************/

    /**
     * 当前ImageView的宽，高
     *
     */
    public int mWidth = 0;
    public int mHeight = 0;

    /**
     * 解码最大尺寸
     */
    public int maxWidth = 620;
    public int maxHeight = 1000;
    /**
     * Starts as BITMAP. The constructor changes only mSourceUrl.
     */
    public int imageType = BITMAP;

    /**
     * 是否是动图
     */
    public boolean isAnimated = false;

    /**
     * 外界传来一些特殊信息,本类不做使用,可以根据具体的图片加载库，来决定这些值的意义
     */
    public Object extra;

    /**
     * 设置图片加载类型
     */
    public IMImageViewConfig setImageType(int imageType){
        this.imageType = imageType;
        return this;
    }

    public IMImageViewConfig setAnimated(boolean animated){
        this.isAnimated = animated;
        return this;
    }
}
