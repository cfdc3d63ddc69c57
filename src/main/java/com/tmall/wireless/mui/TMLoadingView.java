/*
 * Shows a frame-animated loading indicator in a separate window added through the WindowManager,
 * on top of whatever the context is showing. A call to showLoading picks one of the inflated
 * ImageViews for the requested style, starts its AnimationDrawable, and then calls addToWindow.
 * addToWindow either adds the root view as a new bottom-anchored window or updates the layout of
 * the one already added. dismiss removes that window. mViewAdded and mLoadStyle are the shared
 * state that decides whether a later show adds, updates or is skipped.
 */
package com.tmall.wireless.mui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;
import com.tmall.wireless.mui.utils.TMLog;

import java.lang.reflect.Field;

/**
 * 此类描述的是：添加在Window上显示的loading动画
 */
public class TMLoadingView {

    /**
     * Each style picks which ImageView in the layout is shown; the two background styles share one
     * ImageView and differ only in the background drawable set on it.
     */
    public static enum LoadStyle{
        STYLE_ITEM,
        STYLE_CAT,
        STYLE_CAT_WITH_BG,
        STYLE_CAT_BLACK_BG,
    }

    public static final String  TAG = TMLoadingView.class.getName();
    /** 上下文 */
    private Context        mContext;

    /**
     * Style currently on screen; null after dismiss or after a failed first add, so that the next
     * showLoading call is never skipped by the equality check.
     */
    private LoadStyle     mLoadStyle;
    /** STYLE_ITEM 的动画 */
    private ImageView      mItemLoadingView;
    /** loading装载的动画View */
    private View           mLoadingRootView;
    /** 天猫猫的动画 */
    private ImageView      mCatLoadingView;
    /** 天猫猫带背景的动画 */
    private ImageView      mCatWithBgLoadingView;
    /** 标记，确定此动画View是否已添加在Window上 */
    private boolean        mViewAdded     = false;
    
    /**
     * When true, addToWindow adds FLAG_NOT_TOUCHABLE, so touches pass through the loading window
     * to the windows beneath; it is read only when the window is added or updated, so set it
     * before showLoading.
     */
    private boolean        mTouchble      = true;

    /**
     * 构造方法
     * @param context 上下文
     */
    public TMLoadingView(Context context){
        mContext = context;
        initView();
    }

    /**
     * 初始化页面上的子元素
     */
    private void initView(){
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the root becomes the top view of its own window in
        // addToWindow, not a child of an existing hierarchy.
        mLoadingRootView = inflater.inflate(R.layout.tm_loading_view, null);
        mItemLoadingView = (ImageView) mLoadingRootView.findViewById(R.id.loadingView_item);
        mCatLoadingView = (ImageView) mLoadingRootView.findViewById(R.id.loadingView_cat);
        mCatWithBgLoadingView = (ImageView) mLoadingRootView.findViewById(R.id.loadingView_cat_with_bg);
    }

    /** 显示loading的动画 */
    public void showLoading() {
        showLoading(LoadStyle.STYLE_CAT);
    }

    /** 显示loading的动画 */
    public void showLoading(LoadStyle style) {
        // A repeated call with the style already shown returns at once, without restarting the
        // animation or touching the window.
        if(mLoadStyle != null && mLoadStyle == style){
            return;
        }
        if(style == null){
            style = LoadStyle.STYLE_CAT;
        }
        mLoadStyle = style;
        if(mLoadStyle == LoadStyle.STYLE_ITEM){
            mItemLoadingView.setVisibility(View.VISIBLE);
            mCatLoadingView.setVisibility(View.GONE);
            mCatWithBgLoadingView.setVisibility(View.GONE);
            // The cast relies on the layout giving this ImageView an AnimationDrawable as its
            // image; any other drawable throws ClassCastException here.
            AnimationDrawable frameAnimation = (AnimationDrawable) mItemLoadingView.getDrawable();
            frameAnimation.start();
        }else if(mLoadStyle == LoadStyle.STYLE_CAT){
            mItemLoadingView.setVisibility(View.GONE);
            mCatLoadingView.setVisibility(View.VISIBLE);
            mCatWithBgLoadingView.setVisibility(View.GONE);
            AnimationDrawable frameAnimation = (AnimationDrawable) mCatLoadingView.getDrawable();
            frameAnimation.start();
        }else if(mLoadStyle == LoadStyle.STYLE_CAT_WITH_BG){
            mItemLoadingView.setVisibility(View.GONE);
            mCatLoadingView.setVisibility(View.GONE);
            mCatWithBgLoadingView.setVisibility(View.VISIBLE);
            // The background is set on every show of this style because STYLE_CAT_BLACK_BG
            // replaces it on the same view.
            mCatWithBgLoadingView.setBackgroundResource(R.drawable.tm_black_coner_shap);
            AnimationDrawable frameAnimation = (AnimationDrawable) mCatWithBgLoadingView.getDrawable();
            frameAnimation.start();
        }else if(mLoadStyle == LoadStyle.STYLE_CAT_BLACK_BG){
            mItemLoadingView.setVisibility(View.GONE);
            mCatLoadingView.setVisibility(View.GONE);
            mCatWithBgLoadingView.setVisibility(View.VISIBLE);
            mCatWithBgLoadingView.setBackgroundResource(R.drawable.tm_selvodor_loading_dark);
            AnimationDrawable frameAnimation = (AnimationDrawable) mCatWithBgLoadingView.getDrawable();
            frameAnimation.start();
        }
        // Runs for every style change, so switching styles while shown updates the existing window
        // rather than adding a second one.
        addToWindow();
    }

    /** 关闭loading的动画 */
    public void dismiss() {
        // Without a window added there is nothing to remove, so calling dismiss twice is harmless.
        if (mViewAdded) {
            mLoadingRootView.setVisibility(View.GONE);
            WindowManager windowManager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                try {
                    // The flags are reset only after removal succeeds; if it throws, mViewAdded
                    // stays true and the next showLoading updates the layout instead of adding the
                    // view.
                    windowManager.removeViewImmediate(mLoadingRootView);
                    mViewAdded = false;
                    mLoadStyle = null;
                } catch (Exception e) {
                    TMLog.Loge(TAG, e.getMessage());
                }
            }
        }
    }

    /** 将loading加入到Window上 */
    private void addToWindow() {
        // -1 is MATCH_PARENT, kept when getLoadingHeight returns 0 or less, for example for a
        // non-Activity context.
        int height = -1;
        try {
            int h = getLoadingHeight();
            if (h > 0) {
                height = h;
            }
            // 构建windowLayoutParams
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            if(mTouchble){
                flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            // Width -1 fills the screen width; the translucent pixel format lets the layout's
            // transparent areas show what is underneath.
            final WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams(-1,
                    height, WindowManager.LayoutParams.TYPE_TOAST, flags,
                    PixelFormat.TRANSLUCENT);
            WindowManager windowManager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            // Bottom gravity with the computed height makes the window cover the area from the
            // screen bottom up to just under the status and action bars.
            windowLayoutParams.gravity = Gravity.BOTTOM;
            // An already-added view only gets new params; calling addView again for the same view
            // would throw.
            if (mViewAdded) {
                windowManager.updateViewLayout(mLoadingRootView, windowLayoutParams);
            } else {
                mLoadingRootView.setVisibility(View.VISIBLE);
                windowManager.addView(mLoadingRootView, windowLayoutParams);
                mViewAdded = true;
            }
        } catch (Exception e) {
            // Clearing the style only on a failed first add lets a retry with the same style get
            // past the early return in showLoading.
            if (!mViewAdded) {
                mLoadStyle = null;
            }
            TMLog.Loge(TAG, e.getMessage());
        }
    }

    /**
     * 根据Activity可见区域的下边位置，减去状态栏和标题栏，求出loading的高度
     * @return loading的高度值，非Activity时为0
     */
    private int getLoadingHeight() {
        int height = 0;
        // Only an Activity has a window whose visible frame can be measured.
        if (!(mContext instanceof Activity)) {
            return height;
        }
        Rect r = new Rect();
        Activity activity = (Activity) mContext;
        // The visible display frame's top is taken as the status bar height and its bottom as the
        // lowest visible pixel.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;
        // A top of 0 means the frame gave no status bar offset, so the height is read from system
        // resources instead.
        if (statusBarHeight == 0) {
            statusBarHeight = getStatusBarHeight();
        }
        if (activity.getActionBar() != null) {
            int actionBarHeight = activity.getActionBar().getHeight();
            // An action bar that has not been laid out yet reports 0, so the theme's actionBarSize
            // is used. Example: bottom 1920, status bar 72, action bar 168 gives a loading height
            // of 1920 - 72 - 168 = 1680.
            if (actionBarHeight == 0) {
                actionBarHeight = getActionBarHeight();
            }
            height = r.bottom - statusBarHeight - actionBarHeight;
        } else {
            height = r.bottom - statusBarHeight;
        }
        return height;
    }

    /** 获得标题栏的高度 */
    private int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Resolving with true follows attribute references to the final dimension value, which
        // complexToDimensionPixelSize then turns into pixels for this display.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mContext
                    .getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * 获取手机状态栏的高度
     * @return 状态栏的高度
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // The field holds the resource id of the platform dimension, looked up by reflection;
            // any failure along the way leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = mContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
    
    /**
     * Takes effect the next time addToWindow runs, not on a window already shown.
     */
    public void setOutsideTouchble(boolean touchble){
        this.mTouchble = touchble;
    }
}
