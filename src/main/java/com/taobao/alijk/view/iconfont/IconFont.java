package com.taobao.alijk.view.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标字体文本：a TextView drawn with the icon font from assets (iconfont/iconfont.ttf). When the
 * app carries no such font the text keeps the default typeface.
 */
public class IconFont extends TextView {
    private static final String FONT_PATH = "iconfont/iconfont.ttf";
    private static Typeface sTypeface;
    private static boolean sLoaded = false;

    public IconFont(Context context) {
        this(context, null);
    }

    public IconFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static synchronized Typeface getIconTypeface(Context context) {
        if (!sLoaded) {
            sLoaded = true;
            try {
                sTypeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                sTypeface = null;
            }
        }
        return sTypeface;
    }
}
