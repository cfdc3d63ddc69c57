/*
 * An image view that hands remote loading, placeholder and error images and load listeners to a
 * pluggable load feature held in the feature list. When marked recyclable, it drops its image
 * while hidden or detached and puts it back once shown again. Remote images are released through
 * the shared DeferredReleaser, which restore cancels. Local images set through the setLocal*
 * methods are cleared at once and re-applied later from the stored source. Attach, detach,
 * temporary detach and visibility callbacks drive restore and release, and restore needs the view
 * and window visible and the view attached.
 */
package com.taobao.qui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.taobao.qui.image.feature.load.BaseImageLoadFeature;
import com.taobao.qui.image.feature.load.DeferredReleaser;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

public class IMBaseImageView extends FeatureImageView {
  /**
   * Defaults to false, in which case resume, pause, restore and release do nothing and the image
   * stays set whatever the visibility or attachment.
   */
  public boolean isRecyclable = false;
  /**
   * Starts null; every forwarding method below checks it first and does nothing without it.
   */
  protected BaseImageLoadFeature imageLoadFeature;//图片加载Feature

  public IMBaseImageView(Context context) {
    this(context, null);
  }

  public IMBaseImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IMBaseImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Any exception from attribute setup is only logged at info level, so construction still
    // completes.
    try {
      initAttr(context, attrs, defStyle);
    } catch (Exception e) {
      Log.i("cky", e.toString());
    }
  }

  protected void initAttr(Context context, AttributeSet attrs, int defStyle) {
    if (imageLoadFeature != null) {
      imageLoadFeature.constructor(context, attrs, defStyle);
    }

    // Goes through setImageLoadFeature, which removes the feature registered under this feature's
    // class before adding it again.
    setImageLoadFeature(imageLoadFeature);
  }

  /**
   * 设置图片加载Feature
   */
  public void setImageLoadFeature(BaseImageLoadFeature imageLoadFeature) {
    if (this.imageLoadFeature != null) {
      removeIMFeature(this.imageLoadFeature.getClass());
    }
    this.imageLoadFeature = imageLoadFeature;
    addFeature(imageLoadFeature);
  }

  /**
   * 设置图片加载进度监听
   */
  public void setProgressListener(BaseImageLoadFeature.LoadProgressListener listener) {
    if (imageLoadFeature != null) {
      imageLoadFeature.setProgressListener(listener);
    }
  }

   /**
   * 设置图片加载成功监听
   */
   public void setSuccListener(BaseImageLoadFeature.LoadSuccListener listener) {
     if (imageLoadFeature != null) {
       imageLoadFeature.setSuccessListener(listener);
     }
   }

  /**
   * 设置图片加载失败监听
   */
  public void setFailListener(BaseImageLoadFeature.LoadFailListener listener) {
    if (imageLoadFeature != null) {
      imageLoadFeature.setFailListener(listener);
    }
  }

  /**
   * 设置图片URL
   */
  public boolean setImageUrl(IMImageViewConfig config) {
    // Returns false only for a missing config or an empty source URL; otherwise true, even when
    // there is no load feature to use it.
    if (config == null || TextUtils.isEmpty(config.mSourceUrl)) {
      return false;
    }
    if (imageLoadFeature != null) {
      imageLoadFeature.setImageUrl(config);
    }
    return true;
  }

  /**
   * Unlike setImageUrl there is no URL check, and the result is always true.
   */
  public boolean setIMImageUrl(String url) {
    if (imageLoadFeature != null) {
      imageLoadFeature.setImageUrl(url);
    }
    return true;
  }

  /**
   * 获取设置的图片URL
   */
  public String getImageUrl() {
    if (imageLoadFeature == null) {
      return null;
    }
    return imageLoadFeature.getImageUrl();
  }

  public void setDefaultImageResId(int resId) {
    if (imageLoadFeature != null) {
      imageLoadFeature.setPlaceHoldImageResId(resId);
    }
  }

  public void setPlaceHoldDrawable(Drawable drawable) {
    if (imageLoadFeature != null) {
      imageLoadFeature.setPlaceHoldDrawable(drawable);
    }
  }

  public void setIMErrorImageResId(int resId) {
    if (imageLoadFeature != null) {
      imageLoadFeature.setErrorImageResId(resId);
    }
  }


  private int mResId;
  private Drawable mDrawable;
  private Bitmap mBitmap;
  private Uri mUri;
  /**
   * True when the image comes from the load feature; each setLocal* call clears it.
   */
  private boolean remoteUrlMode = false;

  protected void setLoadFeatureType(int featureType) {

  }

  public void setRemoteUrlMode(boolean remote) {
    remoteUrlMode = remote;
  }

  /**
   * Records one local source and resets the others, so restore finds the one set last; e.g. after
   * setLocalImageBitmap(b), mResId is 0 and mDrawable is null, so restore reaches
   * setImageBitmap(b). A resId of 0 with no other source leaves restore nothing to apply.
   */
  private void setLocalMode(int resId, Drawable drawable, Bitmap bitmap, Uri uri) {
    remoteUrlMode = false;
    mResId = resId;
    mDrawable = drawable;
    mBitmap = bitmap;
    mUri = uri;
  }

  public void setLocalImageResource(int resId) {
    setLocalMode(resId, null, null, null);
    super.setImageResource(resId);
  }

  public void setLocalImageURI(Uri uri) {
    setLocalMode(0, null, null, uri);
    super.setImageURI(uri);
  }

  public void setLocalImageBitmap(Bitmap bitmap) {
    setLocalMode(0, null, bitmap, null);
    super.setImageBitmap(bitmap);
  }

  public void setLocalImageDrawable(Drawable drawable) {
    setLocalMode(0, drawable, null, null);
    super.setImageDrawable(drawable);
  }

  public void resume() {
    if (isRecyclable) {
      if (imageLoadFeature != null) {
        imageLoadFeature.resume();
      }
    }
  }

  public void pause() {
    if (isRecyclable) {
      if (imageLoadFeature != null) {
        imageLoadFeature.pause();
      }
    }
  }

  private void restore() {
    if (isRecyclable) {
      // A release that release() scheduled for this view is cancelled before the image is put
      // back.
      DeferredReleaser.getInstance().cancelDeferredRelease(this);
      if (remoteUrlMode) {
        if (imageLoadFeature != null) {
          imageLoadFeature.restore();
        }
      } else {
        // Checked in order: resource id above 0, then drawable, bitmap and URI.
        if (mResId > 0) {
          setImageResource(mResId);
        } else if (mDrawable != null) {
          setImageDrawable(mDrawable);
        } else if (mBitmap != null) {
          setImageBitmap(mBitmap);
        } else if (mUri != null) {
          setImageURI(mUri);
        }
      }
    }
  }

  private void release() {
    if (isRecyclable) {
      if (remoteUrlMode) {
        // Remote images go through the deferred releaser, so a restore before it runs can cancel
        // it; local images are cleared at once because the stored source can re-set them.
        DeferredReleaser.getInstance().scheduleDeferredRelease(this);
      } else {
        super.setImageDrawable(null);
      }
    }
  }

  /**
   * Ignores isRecyclable: releases through the feature when present, otherwise clears the
   * drawable.
   */
  public void releaseBitmap() {
    if (imageLoadFeature != null) {
      imageLoadFeature.release();
    } else {
      super.setImageDrawable(null);
    }
  }


  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Restores only when this view is visible, its window is visible and it is attached; any other
    // combination releases.
    if (visibility == VISIBLE && getWindowVisibility() == VISIBLE && attachedWindow) {
      restore();
    } else {
      release();
    }
  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == VISIBLE && getWindowVisibility() == VISIBLE && attachedWindow) {
      restore();
    } else {
      release();
    }
  }

  /**
   * Set in onAttachedToWindow and cleared in onDetachedFromWindow; the visibility checks read it
   * so a detached view never restores.
   */
  private boolean attachedWindow = false;

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Set before the visibility check so that restore paths reading attachedWindow see the view as
    // attached.
    attachedWindow = true;
    if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
      restore();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attachedWindow = false;
    release();
  }

  @Override
  public void onStartTemporaryDetach() {
    super.onStartTemporaryDetach();
    // Leaves attachedWindow true, so onFinishTemporaryDetach can restore.
    release();
  }

  @Override
  public void onFinishTemporaryDetach() {
    super.onFinishTemporaryDetach();
    if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE && attachedWindow) {
      restore();
    }
  }

}
