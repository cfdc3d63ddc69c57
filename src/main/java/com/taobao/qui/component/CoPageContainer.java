/*
 * Wraps a page in a fixed frame of title bar, thin progress bar and content area, all inflated
 * from one layout in the constructor. XML attributes, or later a style resource passed to
 * setStyle, configure the title bar colours, back action, immersive padding and the progress bar's
 * height and drawable. Callers add the page body with setContentView. Loading is reported either
 * directly with setProgress, or by starting a timed auto-progress that climbs to 90% and then
 * calling stopAutoProgress to finish it. The enableProgress flag gates every progress update.
 */
package com.taobao.qui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briretec.bbclient.android.R;
import com.taobao.qui.component.titlebar.CoTitleBar;

public class CoPageContainer extends RelativeLayout {

    CoTitleBar titleBar;
    ProgressBar progressBar;
    ViewGroup contentView;

    /**
     * When false, setProgress ignores every value, so neither manual nor automatic progress
     * touches the bar.
     */
    boolean enableProgress = true;

    /**
     * The container layout is inflated without a parent and added as a child, then the three
     * sub-views are looked up by id; the attribute handling below uses those references, so the
     * lookups must come first.
     */
    public CoPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.qui_page_container, null);
        addView(view);
        titleBar = (CoTitleBar) findViewById(R.id.titlebar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        contentView = (ViewGroup) findViewById(R.id.content_view);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoPageContainer);
        String title = ta.getString(R.styleable.CoPageContainer_title_text);
        Drawable td = ta.getDrawable(R.styleable.CoPageContainer_title_background);
        if (td != null) titleBar.setBackgroundDrawable(td);
        title = ta.getString(R.styleable.CoPageContainer_title_text);
        titleBar.setTitle(title);

        // Each colour falls back to the title bar's own default constant when the attribute is
        // absent, so the setter is always called.
        int color = ta.getColor(R.styleable.CoPageContainer_title_text_color, CoTitleBar.TITLE_TEXT_COLOR);
        titleBar.setTitleTextColor(color);

        // The back action defaults to on; if no drawable attribute is given, getDrawable yields
        // null and that null is passed to the title bar.
        boolean back = ta.getBoolean(R.styleable.CoPageContainer_back_action, true);
        if (back) {
            Drawable drawable = ta.getDrawable(R.styleable.CoPageContainer_back_action_drawable);
            titleBar.setBackActionDrawable(drawable);
        }
        color = ta.getColor(R.styleable.CoPageContainer_qui_divider_color, CoTitleBar.DIVIDER_DEF_COLOR);
        titleBar.setDividerColor(color);

        color = ta.getColor(R.styleable.CoPageContainer_action_text_color, CoTitleBar.ACTION_TEXT_COLOR);
        titleBar.setActionTextColor(color);

        if (ta.getBoolean(R.styleable.CoPageContainer_use_immersive_padding, false)) {
            titleBar.useImmersivePadding();
        }
        // -1 marks an absent height, and only a positive dimension replaces the layout height; for
        // example 3dp on a density of 2 gives 6.0 pixels, cast to 6.
        float height = ta.getDimension(R.styleable.CoPageContainer_progress_height, -1);
        if (height > 0) {
            ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
            lp.height = (int)height;
            progressBar.setLayoutParams(lp);
        }
        Drawable drawable = ta.getDrawable(R.styleable.CoPageContainer_progress_drawable);
        if (drawable != null) progressBar.setProgressDrawable(drawable);

        // Recycling hands the TypedArray back for reuse, so it must follow the last read.
        ta.recycle();
    }

    public void hideTitleBar() {
        if(titleBar != null) {
            titleBar.setVisibility(GONE);
        }
    }

    public void enableProgress(boolean enable) {
        this.enableProgress = enable;
        // Disabling hides the bar at once; enabling again does not show it, which waits for the
        // next setProgress value between 1 and 99.
        if (!enable) {
            progressBar.setVisibility(GONE);
        }
    }

    public void setProgressBarDrawable(Drawable drawable) {
        if (drawable != null) progressBar.setProgressDrawable(drawable);
    }

    /**
     * Replaces only the layer with id android.R.id.progress in the bar's current progress drawable
     * with a solid colour clipped from the left, so the filled part grows rightward. If the
     * current drawable is not a LayerDrawable the cast throws, and the exception is caught here
     * and logged.
     */
    public void setProgressColor(int color) {
        try {
            ColorDrawable colorDrawable = new ColorDrawable(color);
            // 将Drawable  转化为 ClipDrawable ，水平居左
            ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            ((LayerDrawable) progressBar.getProgressDrawable()).setDrawableByLayerId(android.R.id.progress, clipDrawable);
        } catch(Exception e) {
            Log.e("CoPageContainer", e.getMessage());
        }
    }

    /**
     * Inflating without a parent drops the root layout params from the XML; setContentView(View)
     * then assigns match-parent params.
     */
    public void setContentView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layoutId, null);
        setContentView(view);
    }

    /**
     * Views accumulate: each call adds another child to the content area rather than replacing the
     * previous one.
     */
    public void setContentView(View view) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        contentView.addView(view);
    }

    /**
     * The bar is visible only strictly between 0 and 100: 45 shows it at 45, while 0, 100 or
     * anything above hides it, so a call with 100 ends a loading cycle.
     */
    public void setProgress(int progress) {
        if (enableProgress) {
            progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
            progressBar.setProgress(progress);
            if (progress >= 100) {
                AlphaAnimation aniAlpha = new AlphaAnimation(1, 0);
                aniAlpha.setDuration(200);
            }
        }
    }

    /**
     * Re-applies the constructor's title-bar and progress-bar attributes, read from a style
     * resource instead of XML; title text and back action are not touched, and colours missing
     * from the style revert to the defaults.
     */
    public void setStyle(int styleId) {
        TypedArray ta = getContext().obtainStyledAttributes(null, R.styleable.CoPageContainer, 0, styleId);
        Drawable td = ta.getDrawable(R.styleable.CoPageContainer_title_background);
        if (td != null) titleBar.setBackgroundDrawable(td);

        int color = ta.getColor(R.styleable.CoPageContainer_title_text_color, CoTitleBar.TITLE_TEXT_COLOR);
        titleBar.setTitleTextColor(color);

        color = ta.getColor(R.styleable.CoPageContainer_qui_divider_color, CoTitleBar.DIVIDER_DEF_COLOR);
        titleBar.setDividerColor(color);

        color = ta.getColor(R.styleable.CoPageContainer_action_text_color, CoTitleBar.ACTION_TEXT_COLOR);
        titleBar.setActionTextColor(color);

        if (ta.getBoolean(R.styleable.CoPageContainer_use_immersive_padding, false)) {
            titleBar.useImmersivePadding();
        }
        float height = ta.getDimension(R.styleable.CoPageContainer_progress_height, -1);
        if (height > 0) {
            ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
            lp.height = (int)height;
            progressBar.setLayoutParams(lp);
        }
        Drawable drawable = ta.getDrawable(R.styleable.CoPageContainer_progress_drawable);
        if (drawable != null) progressBar.setProgressDrawable(drawable);

        ta.recycle();
    }

    public CoTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Wall-clock start of auto-progress; each tick measures elapsed time from it.
     */
    private long mStartTime = 0;

    /**
     * Milliseconds to reach 90%, replaced by each startAutoProgress call.
     */
    private long mDuration = 500;

    /**
     * Posted on the progress bar, it recomputes the percent from elapsed time on every tick rather
     * than counting ticks, so late ticks do not slow the bar.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long current = System.currentTimeMillis();
            long pass = current - mStartTime;

            // Linear scale to 90: with a 500 ms duration and 250 ms elapsed, 250 * 90 / 500 = 45.
            // Doing the multiplication in long before the cast avoids int overflow.
            int percent = (int) (pass * 90 / mDuration);
            setProgress(percent);

            // keeps advancing until 90%, the rest waits for setProgress(100)
            if(percent < 90) {
                // The same runnable instance is reposted, which lets removeCallbacks in
                // stopAutoProgress cancel it.
                long delay = 10;
                progressBar.postDelayed(runnable, delay);
            }
        }
    };

    /**
     * advance the progress automatically, reaching 90% after the given duration
     * @param duration time in milliseconds to reach 90%
     */
    public void startAutoProgress(int duration) {
        // Start time and duration are set before the first tick is posted, because the runnable
        // reads both.
        mStartTime = System.currentTimeMillis();
        mDuration = duration;

        progressBar.postDelayed(runnable, 10);
    }

    /**
     * stop the automatic progress and set progress to 100
     */
    public void stopAutoProgress() {
        // Pending ticks are cancelled first so none can reshow the bar after the value 100 hides
        // it.
        progressBar.removeCallbacks(runnable);
        mStartTime = 0;
        setProgress(100);
    }
}
