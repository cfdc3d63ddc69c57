/*
 * Shows a content view in a dialog pinned to the bottom edge at full width. Both public init
 * methods go through setContent, which applies one height to the content layout params and to the
 * window attributes. getContentView then hands back that view, and returns null before either init
 * method is called.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.briretec.bbclient.android.R;

/**
 * 从屏幕底部弹出的对话框：initView固定为屏幕高度的六成，initViewAutoHeight随内容高度
 */
public class BottomDialog extends Dialog {
    private View mContentView;

    public BottomDialog(Context context) {
        super(context, R.style.BootomBaseDialog);
    }

    public void initView(View view) {
        // The height is 60% of the screen's pixel height, truncated: a 1920 px screen gives 1152
        // px.
        setContent(view, (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6f));
    }

    public void initViewAutoHeight(View view) {
        setContent(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setContent(View view, int height) {
        mContentView = view;
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        Window window = getWindow();
        // When there is no window, only the content layout params carry the height, and the window
        // keeps its default gravity and size.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            window.setAttributes(lp);
        }
    }

    public View getContentView() {
        return mContentView;
    }
}
