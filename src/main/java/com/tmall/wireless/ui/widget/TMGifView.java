/*
 * Shows an animated GIF from a raw resource, a local file path or a URL by decoding it into an
 * android.graphics.Movie and drawing its frames on a software layer. A URL is fetched on a
 * background thread and stored in a shared cache block. decode then runs on the main thread and
 * reads the bytes back from that cache. decode also runs on attach and when the view becomes
 * visible, while detach and hiding drop the Movie. onDraw scales and centers the movie, picks the
 * frame from elapsed time and schedules a redraw every 120 ms. play, autoPlay and stop set the
 * flags that choose between looping, a single run, and a still first or last frame.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;
import com.taobao.uikit.component.GifView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TMGifView extends GifView {
    private static final String GIF_BLOCK = "gifBlock";
    private static final int SUBTLE_PARAM = 1;
    private static Integer lock = new Integer(0);
    /**
     * Set from setBlockConfig's result, so a failed block configuration is tried again on the next
     * initBlock call.
     */
    private static boolean initBlock = false;
    /**
     * Receives the decoded size, or 0 by 0 on failure; set by setDecodeListener.
     */
    DecodeListener listener;
    /**
     * True loops the movie forever; play and stop clear it and autoPlay sets it again.
     */
    private boolean mAutoPlay = true;
    /**
     * Sizes from onMeasure, used by fixCanvas as the box the movie must fit into.
     */
    private int mCanvasHeight;
    private int mCanvasWidth;
    /**
     * Only one source is active at a time: setting one clears the other, and resource id 0 means
     * none.
     */
    private String mGifFilePath;
    private int mGifResId;
    /**
     * Single-run state: mIsPlaying holds while a play() run is going, and mIsPlayed holds once it
     * reached the end, which makes onDraw keep the last frame.
     */
    private boolean mIsPlayed;
    private boolean mIsPlaying;
    private Movie mMovie;
    private int mMovieHeight;
    /**
     * Animation-clock time of the current loop's first frame; 0 means the next draw starts a new
     * loop.
     */
    private long mMovieStart;
    private int mMovieWidth;
    private OnPlayListener mPlayListener;
    /**
     * Bound to the thread that builds the view and used by delayInvalidate to schedule redraws.
     */
    Handler handler = new Handler();
    Thread downloadThread;

    public static interface OnPlayListener {
        public void onDecode(int width, int height);

        public void onPlayEnd();

        public void onPlayFail();
    }

    public static interface DecodeListener {
        public void onDecode(int width, int height);
    }

    public TMGifView(Context context) {
        this(context, null);
    }

    public TMGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setLayerType exists from API 11, so the view is put on a software layer there for Movie
        // drawing.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Starts cache setup early, possibly on a new thread, so cached GIF bytes can be read by
        // the time a URL is decoded.
        initializeFileCache(context);
    }

    /**
     * Fetches url in the background unless the cache already holds it. It then posts decode to the
     * main thread in every case, which reads the bytes back from the cache, so a failed fetch
     * still reaches decode.
     */
    private void downloadGif(final String url) {
        // interrupt only asks the earlier thread to stop; it may still finish and post its own
        // decode.
        if ((this.downloadThread != null) && (this.downloadThread.isAlive())) {
            this.downloadThread.interrupt();
        }
        this.downloadThread = new Thread(new Runnable() {
            public void run() {
                // Makes sure the cache is initialized on this thread before reading, since the
                // setup started by the constructor may not have finished.
                TMGifView.initMultiCache(TMGifView.this.getContext());
                byte[] tempData = TMGifView.this.readFileCache(url);
                if ((tempData == null) || (tempData.length <= 0)) {
                    try {
                        DegradableNetwork degradableNetwork = new DegradableNetwork(TMGifView.this.getContext());
                        RequestImpl request = new RequestImpl(url);
                        // Synchronous GET with 15-second connect and read timeouts, redirects
                        // followed and up to 3 retries.
                        request.setConnectTimeout(15000);
                        request.setMethod("GET");
                        request.setReadTimeout(15000);
                        request.setFollowRedirects(true);
                        request.setRetryTime(3);
                        Response response = degradableNetwork.syncSend(request, TMGifView.this.getContext());
                        // Only a 200 response is cached; any other status leaves nothing for
                        // decode to read.
                        if (response.getStatusCode() == 200) {
                            TMGifView.this.putFileCache(url, response.getBytedata());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted to the main looper because decode changes view state and triggers layout.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    public void run() {
                        TMGifView.this.decode();
                    }
                });
            }
        });
        this.downloadThread.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mMovie != null) {
            canvas.save();
            fixCanvas(canvas);
            // Three modes: auto-play loops forever, a play() run stops at the end, and otherwise a
            // still frame is shown.
            if (this.mAutoPlay) {
                playMovie(canvas);
                delayInvalidate();
            } else if (this.mIsPlaying) {
                // playMovie returns true on the draw that reaches the end, which switches to the
                // still last frame.
                if (playMovie(canvas)) {
                    this.mIsPlaying = false;
                    this.mIsPlayed = true;
                }
                delayInvalidate();
            } else {
                if (this.mIsPlayed) {
                    // duration - 1 is the last frame after a finished run; time 0 is the first
                    // frame otherwise.
                    this.mMovie.setTime(this.mMovie.duration() - 1);
                } else {
                    this.mMovie.setTime(0);
                }
                this.mMovie.draw(canvas, 0.0F, 0.0F);
                // Called on each redraw that shows the finished still frame.
                if ((this.mIsPlayed) && (this.mPlayListener != null)) {
                    this.mPlayListener.onPlayEnd();
                }
            }
            canvas.restore();
        } else if (this.mPlayListener != null) {
            this.mPlayListener.onPlayFail();
        }
    }

    /**
     * Schedules the next frame about 120 ms later, which gives the animation loop in onDraw
     * roughly 8 frames per second.
     */
    private void delayInvalidate() {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                TMGifView.this.invalidate();
            }
        }, 120L);
    }

    // Scales the movie to fit inside the canvas and centers it.
    private void fixCanvas(Canvas canvas) {
        int movieWidth = this.mMovieWidth;
        int movieHeight = this.mMovieHeight;
        int canvasWidth = this.mCanvasWidth;
        int canvasHeight = this.mCanvasHeight;
        float ratio = 1.0F;
        float dx = 0.0F;
        float dy = 0.0F;
        // Compares aspect ratios by cross-multiplying: a wider movie fits by width and is centered
        // vertically, and otherwise it fits by height. E.g. a 200x100 movie in a 100x100 canvas:
        // 20000 > 10000, so ratio 0.5 and dy = (100 - 50) * 0.5 = 25.
        if (movieWidth * canvasHeight > canvasWidth * movieHeight) {
            ratio = (float) canvasWidth / movieWidth;
            dy = (canvasHeight - movieHeight * ratio) * 0.5F;
        } else {
            ratio = (float) canvasHeight / movieHeight;
            dx = (canvasWidth - movieWidth * ratio) * 0.5F;
        }
        // Offsets are rounded to whole pixels by adding 0.5 before the cast. translate comes
        // before scale, so the offset is in canvas pixels.
        canvas.translate((int) (dx + 0.5F), (int) (dy + 0.5F));
        canvas.scale(ratio, ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // With no movie the view asks for 0 by 0. Otherwise it asks for the movie size, at least 1
        // pixel each way, and resolveSize then fits that to the parent's spec.
        if (this.mMovie == null) {
            this.mMovieWidth = -1;
            this.mMovieHeight = -1;
        } else {
            width = this.mMovieWidth;
            height = this.mMovieHeight;
            if (width <= 0) {
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }
        }
        this.mCanvasWidth = resolveSize(width, widthMeasureSpec);
        this.mCanvasHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(this.mCanvasWidth, this.mCanvasHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes again on every attach, because detach drops the Movie.
        decode();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the Movie is dropped; the source fields stay, so a later attach can decode again.
        this.mMovie = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible decodes again, while any other visibility drops the movie, so onDraw
        // reports failure until the next decode.
        if (visibility == View.VISIBLE) {
            decode();
        } else {
            this.mMovie = null;
        }
    }

    // Draws the current frame; returns true once the end of the movie is reached.
    private boolean playMovie(Canvas canvas) {
        boolean draw = false;
        // The frame shown is the time elapsed since mMovieStart on the animation clock.
        long time = AnimationUtils.currentAnimationTimeMillis();
        if (this.mMovieStart == 0L) {
            this.mMovieStart = time;
        }
        int duration = this.mMovie.duration() - 1;
        // A movie whose duration is 0 or 1 is treated as lasting 1000 ms, so the end check still
        // works.
        if (duration <= 0) {
            duration = 1000;
        }
        int tempMoiveTime = (int) (time - this.mMovieStart);
        // At the end the time is held at the last frame and mMovieStart is reset, so the next draw
        // starts a new loop. E.g. duration 999 and elapsed 1200 draw time 999 and return true.
        if (tempMoiveTime >= duration) {
            draw = true;
            this.mMovieStart = 0L;
            tempMoiveTime = duration;
        }
        this.mMovie.setTime(tempMoiveTime);
        this.mMovie.draw(canvas, 0.0F, 0.0F);
        return draw;
    }

    @Override
    public void setGifResource(int resId) {
        stopDownGif();
        // Decodes again only for a new non-zero id or when switching away from a file path.
        // Passing 0 while a path is set clears both sources, and decode then reports failure.
        if (((resId != 0) && (resId != this.mGifResId)) || (this.mGifFilePath != null)) {
            this.mGifResId = resId;
            this.mGifFilePath = null;
            decode();
        }
    }

    private void stopDownGif() {
        if ((this.downloadThread != null) && (this.downloadThread.isAlive())) {
            this.downloadThread.interrupt();
        }
    }

    public void setGifFileUrlOrPath(String gifPath) {
        stopDownGif();
        // Acts on a new non-null path, or on any call while a resource is set; null then clears
        // both sources.
        if (((gifPath != null) && (!TextUtils.equals(gifPath, this.mGifFilePath))) || (this.mGifResId != 0)) {
            this.mGifFilePath = gifPath;
            this.mGifResId = 0;
            // Values starting with http or // are treated as URLs and go through the download
            // thread; anything else is read as a local file.
            if ((gifPath != null) && ((gifPath.startsWith("http")) || (gifPath.startsWith("//")))) {
                downloadGif(gifPath);
            } else {
                decode();
            }
        }
    }

    /**
     * Builds a Movie from the current source: a resource stream, cached bytes for URLs, or a
     * buffered local file. It then sends the size to both listeners and requests layout, or
     * reports failure. Nothing happens while the view is not visible.
     */
    private void decode() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        InputStream is = null;
        try {
            if (this.mGifResId != 0) {
                is = getResources().openRawResource(this.mGifResId);
            } else if (!TextUtils.isEmpty(this.mGifFilePath)) {
                if ((this.mGifFilePath.startsWith("http")) || (this.mGifFilePath.startsWith("//"))) {
                    is = new ByteArrayInputStream(readFileCache(this.mGifFilePath));
                } else {
                    is = new BufferedInputStream(new FileInputStream(this.mGifFilePath));
                }
            }
            // Marks the start with the readable byte count as the limit, so the stream can be
            // reset to the beginning while decoding.
            if ((is != null) && (is.markSupported())) {
                is.mark(is.available());
            }
            if (is != null) {
                // If decodeStream gives null, listeners still get onDecode with 0 by 0 instead of
                // onPlayFail.
                this.mMovie = Movie.decodeStream(is);
                if (this.mMovie != null) {
                    this.mMovieWidth = this.mMovie.width();
                    this.mMovieHeight = this.mMovie.height();
                } else {
                    this.mMovieHeight = 0;
                    this.mMovieWidth = 0;
                }
                if (this.listener != null) {
                    this.listener.onDecode(this.mMovieWidth, this.mMovieHeight);
                }
                if (this.mPlayListener != null) {
                    this.mPlayListener.onDecode(this.mMovieWidth, this.mMovieHeight);
                }
                // Layout is needed again because onMeasure derives the view size from the movie
                // size.
                requestLayout();
                invalidate();
            } else {
                if (this.listener != null) {
                    this.listener.onDecode(0, 0);
                }
                if (this.mPlayListener != null) {
                    this.mPlayListener.onPlayFail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onDecode(0, 0);
            }
            if (this.mPlayListener != null) {
                this.mPlayListener.onPlayFail();
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void play() {
        // Restarts from the first frame as a single run; onDraw clears mIsPlaying when the run
        // reaches the end.
        this.mMovieStart = 0L;
        this.mIsPlaying = true;
        this.mIsPlayed = false;
        this.mAutoPlay = false;
        invalidate();
    }

    @Override
    public void autoPlay() {
        // Resumes looping from the current mMovieStart without resetting the play state flags.
        this.mAutoPlay = true;
        invalidate();
    }

    @Override
    public void stop() {
        // Clears all play flags, so onDraw shows the first frame as a still.
        this.mIsPlaying = false;
        this.mAutoPlay = false;
        this.mIsPlayed = false;
        invalidate();
    }

    public void setPlayListener(OnPlayListener playListener) {
        this.mPlayListener = playListener;
    }

    /**
     * Sets up the cache block directly if the cache is ready; otherwise it initializes the cache
     * on a new thread. It is called from each constructor.
     */
    public static void initializeFileCache(final Context context) {
        if (MultiNBCache.isInited()) {
            initBlock();
        } else {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    TMGifView.initMultiCache(context);
                }
            });
            thread.start();
        }
    }

    /**
     * An exception from init is only logged, and block setup is still attempted afterwards.
     */
    private static void initMultiCache(Context context) {
        if (!MultiNBCache.isInited()) {
            try {
                MultiNBCache.init("apiCache", context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initBlock();
    }

    private static void initBlock() {
        if (!initBlock) {
            // The GIF block stores entries uncompressed and unencrypted, and marks them removable.
            ConfigObject cfg = new ConfigObject();
            cfg.blockSize = 2;
            cfg.isCompress = false;
            cfg.isEncrypt = false;
            cfg.isRemovable = true;
            initBlock = MultiNBCache.setBlockConfig("gifBlock", cfg);
        }
    }

    /**
     * Returns null when the cache is not initialized, which makes downloadGif fetch from the
     * network.
     */
    private byte[] readFileCache(String key) {
        byte[] data = null;
        if (MultiNBCache.isInited()) {
            data = MultiNBCache.read("gifBlock", key);
        }
        return data;
    }

    private boolean putFileCache(String key, byte[] data) {
        boolean success = false;
        // Locks on this view only, so it orders writes from the same instance and not across
        // views.
        synchronized (this) {
            if (MultiNBCache.isInited()) {
                success = MultiNBCache.write("gifBlock", key, data, true, -1);
            }
        }
        return success;
    }

    /**
     * Separate from the play listener; both receive onDecode after a decode.
     */
    public void setDecodeListener(DecodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }
}
