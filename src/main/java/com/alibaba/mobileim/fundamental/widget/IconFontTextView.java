/*
 * Draws this TextView's text with an icon font, so glyph characters in the text appear as icons.
 * The font is loaded once from the app's assets and kept in a static field shared by every
 * instance. onAttachedToWindow applies the font each time the view attaches, and
 * onDetachedFromWindow clears it. The three background setters put the image in as a left compound
 * drawable and clear the text.
 */
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.mobileim.channel.util.WxLog;

/**
 * 自定义字体样式的TextView（主要用于iconfont）
 */
public class IconFontTextView extends TextView {

    private static final String TAG = "IconFontTextView";

    /**
     * Stays null if loading fails, so every later getTypeface call tries the asset load again.
     */
    private static Typeface sIconFont;

    /**
     * Kept so that getTypeface can reach the asset manager when it first loads the font.
     */
    private Context mContext;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public Typeface getTypeface() {
        // The font loads on first use; if loading throws, the error is logged and null is
        // returned.
        if (sIconFont == null) {
            try {
                sIconFont = Typeface.createFromAsset(
                        // 避免内存泄露
                        mContext.getApplicationContext().getAssets(),
                        // 字体路径在assets目录下
                        "iconfont/iconfont.ttf");
            } catch (Exception e) {
                WxLog.e(TAG, "getTypeface error", e);
            }

        }
        return sIconFont;
    }

    @Override
    protected void onAttachedToWindow() {
        // Applied again on every attach, because onDetachedFromWindow sets the typeface to null.
        setTypeface(getTypeface());
        super.onAttachedToWindow();

        /**
         * 设置字体居中显示
         */
        super.setIncludeFontPadding(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 如果不设为null，view会一直持有它的引用，不容易被GC
        setTypeface(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Clears the text so only the image shows, and draws the resource at its own size on the
        // left.
        setText(null);
        setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
    }

    @Override
    public void setBackground(Drawable background) {
        setText(null);
        // setCompoundDrawables uses whatever bounds the drawable already has, unlike the resource
        // variant above.
        setCompoundDrawables(background, null, null, null);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        setText(null);
        setCompoundDrawables(background, null, null, null);
    }
}
