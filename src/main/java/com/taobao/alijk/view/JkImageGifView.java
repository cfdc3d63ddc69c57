/*
 * Shows either an animated GIF, drawn frame by frame with android.graphics.Movie, or an ordinary
 * image loaded by the parent URL view. setUrlOrPath sends network paths ending in .gif to a
 * GifDataDownloader task, which reads the MultiNBCache block, downloads on a miss, decodes in the
 * background, then requests layout and writes the bytes back to the cache. Other paths go to the
 * parent loader, whose onSuccess callback records the image size. onDraw scales the Movie through
 * fitCenter and keeps invalidating while it plays. mMovie and the size fields are written on the
 * task's background thread and read on the UI thread.
 */
package com.taobao.alijk.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;
import com.tmall.wireless.ui.widget.TMImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JkImageGifView extends JKUrlImageView implements View.OnClickListener, TMImageView.LoadSuccListener {

   public final String TAG = "JkImageGifView";

   /**
    * Set by attach, detach and click; only read when auto-play is off.
    */
   private boolean isPlaying;
   private boolean isAutoPlay = true;

   /**
    * Raw resource of the GIF; 0 means none, which makes decode take the byte-array branch instead
    * of openRawResource.
    */
   private int mGifResId;
   /**
    * Intrinsic pixel size of the decoded Movie, bitmap or drawable.
    */
   private int mImageWidth, mImageHeight;
   private float mScale;
   /**
    * Content box the image is drawn into. In origin-size mode it is the image size times ratio and
    * onMeasure reports it; otherwise onDraw overwrites it with the measured size minus padding.
    */
   private int mFinalHeight, mFinalWidth;
   private boolean mUseOriginSize = false;
   /**
    * Volatile because decode reads it on the background thread to drop tasks whose path is no
    * longer bound.
    */
   private volatile String mFilePath;
   private float density, mBaseDensity;
   /**
    * Screen density divided by 3, e.g. density 2 gives about 0.667, so a 300 px image becomes 200
    * px in origin-size mode.
    */
   private float ratio;
   private int dx, dy;

   private Movie mMovie;
   /**
    * Uptime at which the current cycle started; 0 means the next frame starts a new cycle.
    */
   private long mMovieStart;
   private Bitmap mStartButton;
   private Thread downLoadThread;
   private DecodeListener mDecodeListener;
   private final static float DENSITY_LDPI = 0.75f;//120
   private final static float DENSITY_MDPI = 1;//160
   private final static float DENSITY_TVDPI = 1.33f;//213
   private final static float DENSITY_HDPI = 1.5f;//240
   private final static float DENSITY_XHDPI = 2f;//320
   private final static float DENSITY_XXHDPI = 3f;//480
   private final static float DENSITY_XXXHDPI = 4f;//640

   /**
    * Static, so the block is configured once per process; it stays false if setBlockConfig fails,
    * letting a later view retry.
    */
   private static boolean initBlock = false;
   private static final int CONNECT_TIME_OUT_MS = 15 * 1000;
   private static final int RETRY_TIMES = 3;
   private static final String JK_GIF_BLOCK = "jkGifBlock";

   public JkImageGifView(Context context) {
      this(context, null, 0);
      Log.d(TAG, "PowerImageView     1");
   }

   public JkImageGifView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public JkImageGifView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      Log.d(TAG, "JkImageGifView    3");
      initView(context, attrs);
   }

   /**
    * The flag is set before initView so a resource decode started there already sees it.
    */
   public JkImageGifView(Context context, AttributeSet attrs, int defStyle, boolean useOriginSize) {
      super(context, attrs, defStyle);
      Log.d(TAG, "JkImageGifView    3");
      mUseOriginSize = useOriginSize;
      initView(context, attrs);
   }

   private void initView(Context context, AttributeSet attrs) {
      // 使用软件层绘制，以便显示movie
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      float currDensity = displayMetrics.density;

      density = currDensity;
      mBaseDensity = 3f;
      // Registers this view for the parent loader's callback, which supplies sizes for non-GIF
      // images.
      setSuccListener(this);

      ratio = currDensity / mBaseDensity;

      // Only views inflated from XML carry a src attribute to read.
      if (attrs != null) {
         mGifResId = getResourcesID(attrs);
      }
      Log.d(TAG, "initView resID:" + mGifResId);
      initMovieWithResId(mGifResId);
      initializeFileCache(context);
   }

   private void setGifBg() {
      setBackgroundResource(0);
   }

   /**
    * When the cache is not ready it is initialised on a separate thread; until that finishes
    * readFileCache returns null, so early loads fall back to the network.
    */
   public void initializeFileCache(final Context context) {
      if (!MultiNBCache.isInited()) {
         new Thread(new Runnable() {
            @Override
            public void run() {
               initMultiCache(context);
            }
         }, "JkGifCacheInitThread").start();
      } else {
         initBlock();
      }
   }

   private void initMultiCache(Context context) {
      if (!MultiNBCache.isInited()) {
         try {
            // A failed init is only printed; initBlock still runs and may fail the same way.
            MultiNBCache.init("apiCache", context.getApplicationContext());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      initBlock();
   }

   private void initBlock() {
      if (!initBlock) {
         ConfigObject configObject = new ConfigObject();
         configObject.blockSize = 2;
         configObject.isCompress = false;
         configObject.isEncrypt = false;
         configObject.isRemovable = true;// 可删除
         initBlock = MultiNBCache.setBlockConfig(JK_GIF_BLOCK, configObject);
      }
   }

   /**
    * The empty array is only a placeholder, since resource tasks ignore their parameter.
    */
   private void initMovieWithResId(int resId) {
      if (resId != 0) {
         GifDataDownloader gifDataDownloader = new GifDataDownloader(getSystemApp(), null, true);
         gifDataDownloader.execute(new byte[0]);
      }
   }

   /**
    * onDraw's paused branch draws mStartButton, which is only loaded here, so turning auto-play
    * off must go through this method.
    */
   public void setAutoPlay(boolean auto) {
      isAutoPlay = auto;
      if (!isAutoPlay) {
         mStartButton = BitmapFactory.decodeResource(getResources(), R.drawable.selvodor_gif_stop_icon);
         setOnClickListener(this);
      }
      invalidate();
   }

   /**
    * Clearing mFilePath lets decode's equality check pass, because a resource task's url is null
    * too; the static image shows until the Movie is ready.
    */
   public void setResourceId(int resId) {
      Log.d(TAG, "setResourceId mGifResId: " + resId);
      mGifResId = resId;
      mFilePath = null;
      setImageResource(resId);
      GifDataDownloader gifDataDownloader = new GifDataDownloader(getSystemApp(), null, true);
      gifDataDownloader.execute(new byte[0]);
   }

   public void setUrlOrPath(String filePath) {
      Log.d(TAG, "setUrlOrPath path: " + filePath);
      // Null and the already bound path are ignored, so repeated calls do not refetch.
      if (filePath != null && !TextUtils.equals(filePath, mFilePath)) {
         mFilePath = filePath;
         mGifResId = 0;

         if (isGifPath(filePath)) {
            // Read on the calling thread; a miss or an unready cache yields null, and the task
            // then downloads.
            byte[] binary = readFileCache(filePath);
            GifDataDownloader gifDataDownloader = new GifDataDownloader(getSystemApp(), filePath, false);
            gifDataDownloader.execute(new byte[][]{binary});
         } else {
            // With no Movie, onDraw falls back to the parent's drawing of the loaded image.
            mMovie = null;
            if (mUseOriginSize) {
               setRawImageUrl(filePath);
            } else {
               setImageUrl(filePath);
            }
         }
      }
   }

   public void setUseOriginSize(boolean useOriginSize) {
      mUseOriginSize = useOriginSize;
   }

   public void setDecodeListener(DecodeListener l) {
      mDecodeListener = l;
   }

   /**
    * Case-sensitive: a path starting with http or // and ending in .gif counts, while a local file
    * path or one ending in .GIF does not.
    */
   private boolean isGifPath(String path) {
      // 文件是gif，且是网络资源才是gif
      if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
         if (path.startsWith("http") || path.startsWith("//")) {
            return true;
         }
      }
      return false;
   }

   //增加下面两个方法，准确控制gif播放
   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Attaching sets isPlaying, so a view with auto-play off plays one cycle each time it is
      // attached.
      setPlayState(true);
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      setPlayState(false);
   }

   public void setPlayState(boolean playState) {
      isPlaying = playState;
      invalidate();
   }

   /**
    * 通过反射获取Application，在Application已经初始化后任何地方都可以访问到Application对象
    */
   private static Application getSystemApp() {
      Application app = null;
      try {
         Class activityThreadClass = Class.forName("android.app.ActivityThread");
         Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
         Field field = activityThreadClass.getDeclaredField("mInitialApplication");
         field.setAccessible(true);
         Object activityThread = method.invoke(null);
         Object obj = field.get(activityThread);
         app = (Application) obj;
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Null when any reflection step throws; the exception is only printed.
      return app;
   }

   private byte[] readFileCache(String path) {
      byte[] binary = null;
      if (MultiNBCache.isInited()) {
         binary = MultiNBCache.read(JK_GIF_BLOCK, path);
      }
      return binary;

   }

   private boolean putFileCache(String path, byte[] binary) {
      boolean isSuccess = false;
      // Locks on the view, so concurrent writes from tasks of the same view are serialised.
      synchronized (this) {
         if (MultiNBCache.isInited()) {
            isSuccess = MultiNBCache.write(JK_GIF_BLOCK, path, binary, true, -1);
         }
      }
      return isSuccess;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      Log.d(TAG, "onMeasure mFinalWidth: " + mFinalWidth + ", mFinalHeight: " + mFinalHeight);
      if (mUseOriginSize) {
         // 使用原图尺寸（加上padding）作为测量结果。
         int width = mFinalWidth + getPaddingLeft() + getPaddingRight();
         int height = mFinalHeight + getPaddingTop() + getPaddingBottom();
         setMeasuredDimension(width, height);
      } else {
         // Keeps the parent's measurement unchanged.
         setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if (mMovie == null) {
         // image url
         super.onDraw(canvas);
      } else {
         canvas.save();
         if (!mUseOriginSize) {
            // E.g. a 400 px wide view with 20 px padding on each side gives a 360 px content
            // width.
            mFinalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            mFinalHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
         }
         fitCenter(canvas);

         // draw movie
         if (isAutoPlay) {
            playMovie(canvas);
            // Each draw schedules the next one, so the animation loops continuously.
            invalidate();
         } else {
            if (isPlaying) {
               // One full cycle plays, then isPlaying drops and the following invalidate draws the
               // paused first frame.
               if (playMovie(canvas)) {
                  // avoid being drawn repeatly, draw the same frame
                  isPlaying = false;
               }
               invalidate();
            } else {
               mMovie.setTime(0);
               mMovie.draw(canvas, 0, 0);
               // The button is drawn after fitCenter's scale, so it is scaled along with the
               // movie.
               int left = (mFinalWidth - mStartButton.getWidth()) / 2;
               int top = (mFinalHeight - mStartButton.getHeight()) / 2;
               canvas.drawBitmap(mStartButton, left, top, null);
            }
         }
         canvas.restore();
      }
   }


   /**
    * Equal sizes apply no transform, not even the padding translate. Larger on both sides scales
    * without centering, e.g. view 600x400 and image 300x100 give scale min(4, 2) = 2, anchored top
    * left. Any other case centers: view 200x200 and image 400x100 give scale 0.5, drawn 200x50, dx
    * 0, dy round(75) = 75.
    */
   private void fitCenter(Canvas canvas) {
      // 控件比图片大时按比例放大；控件比图片小时按比例缩小并居中。
      if (mFinalHeight >= mImageHeight && mFinalWidth >= mImageWidth) {
         // 控件整体大一些，按比例放大。
         if (mFinalHeight > mImageHeight || mFinalWidth > mImageWidth) {
            mScale = Math.min((float) mFinalHeight / (float) mImageHeight, (float) mFinalWidth / (float) mImageWidth);
            canvas.translate(0.5f + getPaddingLeft(), 0.5f + getPaddingTop());
            canvas.scale(mScale, mScale);
         }
      } else {
         // 控件整体比图片小的话，整体原比例缩放，居中。
         // dx and dy are used to center the image
         mScale = Math.min((float) mFinalHeight / (float) mImageHeight, (float) mFinalWidth / (float) mImageWidth);
         dx = Math.round((mFinalWidth - mScale * mImageWidth) * 0.5f);
         dy = Math.round((mFinalHeight - mScale * mImageHeight) * 0.5f);
         float dxTran = dx + 0.5f + getPaddingLeft();
         float dyTran = dy + 0.5f + getPaddingTop();
         canvas.translate(dxTran, dyTran);
         canvas.scale(mScale, mScale);
      }
   }

   // 如果返回true，则说明动画显示结束
   private boolean playMovie(Canvas canvas) {
      long now = SystemClock.uptimeMillis();
      if (mMovieStart == 0) { // first time
         mMovieStart = now;
      }
      // A zero duration, as for a single frame, is replaced so the modulo below never divides by
      // zero.
      int duration = mMovie.duration();

      if (duration == 0) {
         duration = 1000;
      }

      // E.g. duration 2000, start 1000, now 3500: frame 500 is drawn, and since 2500 elapsed ≥
      // 2000 the start resets and true is returned, so the next call restarts the cycle.
      int relTime = (int) ((now - mMovieStart) % duration);
      mMovie.setTime(relTime);

      mMovie.draw(canvas, 0, 0);

      if ((now - mMovieStart) >= duration) {
         mMovieStart = 0;
         return true;
      }
      return false;
   }

   /**
    * Returns the resource value of the first attribute named src, or 0 if there is none or it is
    * not a resource reference.
    */
   private int getResourcesID(AttributeSet attrs) {
      int resID = 0;
      for (int i = 0; i < attrs.getAttributeCount(); i++) {
         if (attrs.getAttributeName(i).equals("src")) {
            resID = attrs.getAttributeResourceValue(i, 0);
            break;
         }
      }
      return resID;
   }


   /**
    * The parameter is the cached byte array, or an empty one for resource tasks; the result is
    * handed to onPostExecute for caching.
    */
   public class GifDataDownloader extends AsyncTask<byte[], Void, byte[]> {

      private boolean isRes;
      private String gifUrl;
      private Context context;

      public GifDataDownloader() {
      }

      public GifDataDownloader(Context context, String gifUrl, boolean isRes) {
         this.context = context;
         this.gifUrl = gifUrl;
         this.isRes = isRes;
      }

      @Override
      protected byte[] doInBackground(byte[]... params) {
         byte[] binary = params[0];
         // Only URL tasks without cached bytes hit the network; a non-200 status or an exception
         // leaves binary as passed in.
         if (!isRes && (binary == null || binary.length == 0)) {
            // 本地缓存没有gif二进制时，从网络获取
            try {
               DegradableNetwork network = new DegradableNetwork(context);
               Request request = new RequestImpl(gifUrl);
               request.setConnectTimeout(CONNECT_TIME_OUT_MS);
               request.setMethod("GET");
               request.setReadTimeout(CONNECT_TIME_OUT_MS);
               request.setFollowRedirects(true);
               request.setRetryTime(RETRY_TIMES);
               Response response = network.syncSend(request, context);
               int code = response.getStatusCode();
               if (code == 200) {
                  binary = response.getBytedata();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         // 因为返回为byte[]数据, 需要先解码
         decode(binary, isRes);
         // Cached bytes are returned as well, so onPostExecute writes them back again.
         return binary;
      }

      @Override
      protected void onPostExecute(byte[] result) {
         if (mDecodeListener != null) {
            // Reports whatever sizes the last decode or draw left; in fill mode they come from
            // onDraw.
            mDecodeListener.onDecode(mFinalWidth, mFinalHeight);
         }
         setGifBg();
         requestLayout();
         invalidate();
         // 放进本地缓存
         if (gifUrl != null && result != null && result.length > 0) {
            putFileCache(gifUrl, result);
         }
      }

      private void decode(byte[] result, boolean isRes) {
         // An invisible view skips decoding and keeps its previous movie and sizes; so does a task
         // whose url or resource is no longer the one bound (a resource task's url is null).
         if (JkImageGifView.this.getVisibility() == View.VISIBLE && TextUtils.equals(gifUrl, mFilePath)) {
            InputStream is = null;
            try {
               if (isRes && mGifResId != 0) {
                  is = getResources().openRawResource(mGifResId);
               } else if (isGifPath(gifUrl)) {
                  is = new ByteArrayInputStream(result);
               }

               if (is != null) {
                  if (null == (mMovie = Movie.decodeStream(is))) {
                     // In this branch mMovie stays null and the sizes are ratio-scaled whatever
                     // the mode.
                     final Bitmap bmp = BitmapFactory.decodeStream(is);
                     mImageHeight = bmp.getHeight();
                     mImageWidth = bmp.getWidth();
                     mFinalHeight = (int) (mImageHeight * ratio);
                     mFinalWidth = (int) (mImageWidth * ratio);
                  } else {
                     mImageWidth = mMovie.width();
                     mImageHeight = mMovie.height();
                     // In fill mode the final sizes are left for onDraw to derive from the
                     // measured size.
                     if (mUseOriginSize) {
                        mFinalHeight = (int) (mImageHeight * ratio);
                        mFinalWidth = (int) (mImageWidth * ratio);
                     }
                  }
               } else {
                  // No stream means nothing to animate, e.g. a resource task whose mGifResId was
                  // cleared.
                  mMovie = null;
               }
            } catch (Exception e) {
               // Exceptions are only printed; fields already assigned keep their values.
               e.printStackTrace();
            } finally {
               if (is != null) {
                  try {
                     is.close();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
            }
            Log.d(TAG, "decode mFinalWidth: " + mFinalWidth + ", mFinalHeight: " + mFinalHeight);
         }
      }
   }

   @Override
   public void onSuccess(ImageView view, String successUrl, Drawable drawable, boolean fromCache) {
      // Only origin-size mode cares: e.g. a 450x300 drawable at density 2 becomes 300x200, then
      // layout is requested and the listener notified.
      if (successUrl != null && mUseOriginSize) {
         mImageWidth = drawable.getIntrinsicWidth();
         mImageHeight = drawable.getIntrinsicHeight();
         mFinalHeight = (int) (mImageHeight * ratio);
         mFinalWidth = (int) (mImageWidth * ratio);
         requestLayout();
         if (mDecodeListener != null) {
            mDecodeListener.onDecode(mFinalWidth, mFinalHeight);
         }
      }
      Log.d(TAG, "onSuccess mFinalWidth: " + mFinalWidth + ", mFinalHeight: " + mFinalHeight);
   }

   @Override
   public void onClick(View v) {
      // Registered in setAutoPlay; a click starts one play cycle.
      if (v.getId() == getId()) {
         isPlaying = true;
         invalidate();
      }
   }

   /**
    * Receives the final content width and height after a GIF task finishes or a plain image loads.
    */
   public interface DecodeListener {
      public void onDecode(int width, int height);
   }
}
