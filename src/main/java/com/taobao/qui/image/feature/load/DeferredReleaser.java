package com.taobao.qui.image.feature.load;

import android.os.Handler;
import android.os.Looper;

import com.taobao.qui.image.IMBaseImageView;

import java.util.HashSet;
import java.util.Set;

/**
 * Deferred-releaser implementation. Keeps a set of {@link IMBaseImageView} objects
 * and releases their bitmaps at once, after the current block of UI work.
 * <p> Example:
 * <pre> {@code
 * DeferredReleaser.getInstance().scheduleDeferredRelease(imageViewObj);
 * } </pre>
 * <p> The operation is UI-thread only.
 */
public class DeferredReleaser {

  /**
   * Created lazily under the class lock, so concurrent first calls share one instance.
   */
  private static DeferredReleaser sInstance = null;

  public static synchronized DeferredReleaser getInstance() {
    if (sInstance == null) {
      sInstance = new DeferredReleaser();
    }
    return sInstance;
  }

  private final Runnable releaseRunnable = new Runnable() {
    @Override
    public void run() {
      ensureOnUiThread();
      // Runs on the main looper, releases every pending view in one pass, then empties the set.
      for(IMBaseImageView imageView:mPendingImageViews){
        imageView.releaseBitmap();
      }
      mPendingImageViews.clear();
    }
  };

  private final Set<IMBaseImageView> mPendingImageViews = new HashSet<>();
  private final Handler mUiHandler = new Handler(Looper.getMainLooper());

  /**
   * Schedules a deferred release of the given image view.
   * Operation is UI thread only.
   */
  public void scheduleDeferredRelease(IMBaseImageView imageView) {
    ensureOnUiThread();
    // Posts only when the set goes from empty to one entry. A repeated view does not post again,
    // so each batch has one runnable.
    if (mPendingImageViews.add(imageView) && mPendingImageViews.size() == 1) {
      mUiHandler.post(releaseRunnable);
    }
  }

  public void cancelDeferredRelease(IMBaseImageView imageView){
    ensureOnUiThread();
    mPendingImageViews.remove(imageView);
    // Once nothing is pending, the posted runnable is removed.
    if (mPendingImageViews.size() == 0) {
      mUiHandler.removeCallbacks(releaseRunnable);
    }
  }

  private static void ensureOnUiThread() {
    // The HashSet is not synchronized, so every access is limited to the main thread.
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      throw new IllegalStateException("Schedule/Cancel release job must be done in UI thread");
    }
  }
}
