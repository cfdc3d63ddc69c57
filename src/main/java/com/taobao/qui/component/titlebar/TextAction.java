/*
 * Shows an action as a single-line, centered TextView built lazily on the first buildContentView
 * call and reused afterwards. Text, size, color and listener are stored in fields, so setters
 * called before the view exists are applied when it is built and go straight to the view after
 * that. It overrides setTextColor, so color changes pushed by the title bar reach it.
 */
package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.qui.QUI;

/**
 * Action for TextView.
 */
public class TextAction extends Action {
    private TextView textView;
    /**
     * Used only when no string title is set; 0 means none.
     */
    private int titleResId;
    private String title;
    static final float TEXT_SIZE = 14;
    /**
     * Size in sp, the unit TextView.setTextSize(float) takes; CoTitleBar sets 16 for its title.
     */
    private float titleSize = TEXT_SIZE;
    private int color = CoTitleBar.ACTION_TEXT_COLOR;
    private View.OnClickListener onClickListener;

    public TextAction(int title) {
        this.titleResId = title;
    }

    public TextAction(int title, View.OnClickListener onClickListener) {
        this.titleResId = title;
        this.onClickListener = onClickListener;
    }

    public TextAction(String title) {
        this.title = title;
    }

    public TextAction(String title, View.OnClickListener onClickListener) {
        this.title = title;
        this.onClickListener = onClickListener;
    }

    @Override
    public void setTextColor(int color) {
        this.color = color;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        this.titleSize = size;
        if (textView != null) {
            textView.setTextSize(size);
        }
    }

    public void setText(String title) {
        this.title = title;
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public View getView() {
        return textView;
    }

    @Override
    public void setEnabled(boolean enable) {
        if (textView != null) {
            textView.setEnabled(enable);
        }
    }

    @Override
    protected View buildContentView(Context context) {
        if (textView == null) {
            textView = new TextView(context);
            // Takes the full height of the parent, so the centered gravity places the text in the
            // vertical middle of the bar.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            int lp = QUI.dp2px(context, LEFT_PADDING);
            int rp = QUI.dp2px(context, RIGHT_PADDING);
            textView.setPadding(lp, 0, rp, 0);
            textView.setTextSize(titleSize);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            // Long text keeps its start and end and drops the middle.
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // A string title wins over a resource id when both are set; with neither, the view
            // stays empty.
            if (title != null) {
                textView.setText(title);
            } else if (titleResId > 0) {
                textView.setText(titleResId);
            }
            // A null listener leaves the view untouched here, whereas setActionListener passes
            // null through.
            if (onClickListener != null) {
                textView.setOnClickListener(onClickListener);
            }
        }
        return textView;
    }

    @Override
    protected void setVisible(boolean visible) {
        // Ignored until the view exists, so hiding an action before adding it has no effect.
        if (textView != null) {
            this.visible = visible;
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void setActionListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
    }
}
