/*
 * Abstract contract for features that load images into an ImageView. Callers give a URL or an
 * IMImageViewConfig, placeholder and error images, and listeners for progress, success and
 * failure. They can then pause, delay a pause, resume, release and restore loading. No logic lives
 * here; each concrete subclass decides how every call is carried out.
 */
package com.taobao.qui.image.feature.load;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taobao.qui.image.feature.AbsFeature;

/**
 * 基础图片加载Feature，新的图片加载功能Feature一定要继承自该类
 */
public abstract class BaseImageLoadFeature extends AbsFeature<ImageView> {
    /**
     * The view and URL are passed back, so one listener can serve several views.
     */
    public interface LoadProgressListener {
        void onProgress(ImageView imageView, String url, int progress);
    }

    /**
     * bGif marks an animated result. The number and meaning of extras are left to the
     * implementation.
     */
    public interface LoadSuccListener {
        void onSuccess(ImageView imageView, String url, Drawable drawable, boolean bGif, Object... extras);
    }

    /**
     * The values of errCode are defined by the implementation.
     */
    public interface LoadFailListener {
        void onFail(ImageView imageView, String url, int errCode);
    }

    /**
     * 设置进度监听
     */
    public abstract void setProgressListener(LoadProgressListener progressListener);


    /**
     * 设置成功监听
     */
    public abstract void setSuccessListener(LoadSuccListener listener);

    /**
     * 设置失败监听
     */
    public abstract void setFailListener(LoadFailListener listener);

    /**
     * 设置图片URL
     */
    public abstract void setImageUrl(String url);

    /**
     * 设置图片url，有一些第三方的图片加载库，配置文件和imageUrl是分开的，统一通过IMImageViewConfig来传递
     */
    public abstract void setImageUrl(IMImageViewConfig imageViewConfig);

    /**
     * 获取设置的图片URL
     */
    public abstract String getImageUrl();

    /**
     * 设置错误占位图片
     */
    public abstract void setErrorImageResId(int errorImageResId);

    /**
     * 设置正在加载占位图片
     */
    public abstract void setPlaceHoldImageResId(int placeholderImageResId);

    /**
     * 设置正在加载占位图片
     */
    public abstract void setPlaceHoldDrawable(Drawable drawable);

    /**
     * 暂停加载图片
     */
    public abstract void pause();

    /**
     * 延迟一些时间暂停
     */
    public abstract void pause(long delayInterval);

    /**
     * 恢复加载图片
     */
    public abstract void resume();


    /**
     * 回收当前的图片资源
     */
    public abstract void release();

    /**
     * 回收后重新恢复
     */
    public abstract void restore();

}
