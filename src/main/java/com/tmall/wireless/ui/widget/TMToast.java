/*
 * Shows a toast-like message as a view added directly to the WindowManager, so icon, text,
 * position and display time can be chosen freely. A TMToast collects icon, message, iconfont code,
 * gravity and duration through its setters or makeText factories. show() then hands these to the
 * inner TMToastView, which fills its inflated layout, adds itself to the window and posts a
 * delayed close message to its own Handler. The outer fields mLoadingRootView and mViewAdded are
 * shared with the inner view, so a second show() while the view is still attached updates it
 * instead of adding another.
 */
package com.tmall.wireless.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.tmall.wireless.mui.TMIconFontTextView;

import java.lang.reflect.Field;

public class TMToast {

    /**
     * Log tag used by the inner view when adding or removing the window view fails.
     */
    public static final String TAG = TMToast.class.getName();
    /**
     * Display time in milliseconds once setDuration has run; left at 0, showAsToast turns it into
     * 2000.
     */
    private int mDuration = 0;
    private Resources mResources;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Window gravity applied in addToWindow; by default the toast is centred on the screen.
     */
    private int mToastGravity = Gravity.CENTER;
    private Drawable icon = null;
    private CharSequence message = null;
    private String msgIconfontCode;
    /**
     * Static, so every TMToast shares this reference; each create() or show() replaces it with the
     * view last used.
     */
    private static TMToastView tmToastView;
    /**
     * Set by TMToastView.initView to the toast view itself, because inflating into a non-null
     * parent returns that parent; show() relies on this when it casts it back to TMToastView.
     */
    private View mLoadingRootView;
    //toast view是否已经被添加进windowmMnager
    private boolean mViewAdded = false;

    /**
     * Stores the application context rather than the one passed in; with a null context every
     * field stays null, create() returns null and show() does nothing.
     */
    public TMToast(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            mResources = context.getResources();
            mInflater = LayoutInflater.from(mContext);
        }
    }

    public void setToastIcon(Drawable iconDrawable) {
        icon = iconDrawable;
    }

    public void setToastIconWithIconfont(String iconCode) {
        msgIconfontCode = iconCode;
    }

    /**
     * Resolves the drawable resource id through the stored resources; without resources the icon
     * is left unchanged.
     */
    public void setToastIcon(int iconDrawable) {
        if(mResources != null) {
            setToastIcon(mResources.getDrawable(iconDrawable));
        }
    }

    public TMToast setToastGravity(int gravity) {
        this.mToastGravity = gravity;
        return this;
    }

    /**
     * A null message becomes an empty string, which getUtilHint passes through, so after this call
     * message is never null.
     */
    public void setToastMsg(CharSequence msg)
    {
        String str = "";
        if (msg != null) {
            str = msg.toString();
        }
        message = getUtilHint(str);
    }

    /**
     * Replaces raw network error texts with a readable string resource: any message containing
     * "Response empty" or "Response parsing error", such as "Response empty: 404", is swapped
     * whole for tm_str_response_parse_err_form_network; other text is returned as given.
     */
    public String getUtilHint(String msg){
        if (msg == null) {
            return "";
        }
        String RESP_PARSE_ERROR = "Response parsing error";
        String RESP_RMPTY = "Response empty";
        if (msg.contains(RESP_RMPTY) || msg.contains(RESP_PARSE_ERROR)) {
            msg = mContext.getString(R.string.tm_str_response_parse_err_form_network);
        }
        return msg;
    }

    public void setToastMsg(int msg)
    {
        if(mResources != null) {
            setToastMsg(mResources.getString(msg));
        }
    }

    /**
     *  0-短时间显示 1-长时间显示
     * @param mInterval
     */
    public void setDuration(int mInterval)
    {
        // Maps the two preset codes to milliseconds (1 to 4000, 0 to 2000); any other value is
        // kept and used as milliseconds directly, so 3000 shows for three seconds.
        mDuration = mInterval;
        if (mInterval == 1){
            mDuration = 4000;
        }else if (mInterval == 0){
            mDuration = 2000;
        }
    }

    /**
     * Builds a fresh TMToastView from the stored context and publishes it in the static field;
     * returns null when the constructor got no context.
     */
    public TMToastView create(){
        if(mContext == null){
            return null;
        }
        tmToastView = new TMToastView(mContext);
        return tmToastView;
    }

    public void show(){
        // While this TMToast's view is still in the window, that same view is reused and
        // refreshed, so repeated calls do not stack windows; otherwise a new view is created.
        tmToastView = mViewAdded ? (TMToastView) mLoadingRootView : create();
        if (tmToastView == null) {
            return;
        }
        tmToastView.showAsToast(icon, message, msgIconfontCode, mDuration);
    }

    /**
     * The style goes through TMWidgetBase.getIconRes, so style 0 gives the default icon and
     * unknown values are used as drawable ids.
     */
    public static TMToast makeText(Context context, int style, CharSequence msg, int duration){
        TMToast toast = new TMToast(context);
        toast.setToastIcon(TMWidgetBase.getIconRes(style));
        toast.setToastMsg(msg);
        toast.setDuration(duration);
        return toast;
    }

    public static TMToast makeText(Context context, int style, int msgResId, int duration){
        TMToast toast = new TMToast(context);
        toast.setToastIcon(TMWidgetBase.getIconRes(style));
        toast.setToastMsg(msgResId);
        toast.setDuration(duration);
        return toast;
    }

    public static TMToast makeTextSuccess(Context context, int msgResId, int duration){
        return makeText(context, TMWidgetBase.ICON_SUCCESS, msgResId, duration);
    }

    public static TMToast makeTextFailed(Context context, int msgResId, int duration){
        return makeText(context, TMWidgetBase.ICON_ERROR, msgResId, duration);
    }

    public static TMToast makeText(Context context, CharSequence msg, int duration){
        return makeText(context, 0, msg, duration);
    }

    /**
     * Leaves the drawable icon null and stores an iconfont glyph; initView shows the glyph
     * whenever the code is non-empty.
     */
    public static TMToast makeText(Context context, CharSequence msg, int duration, String msgIconfontCode){
        TMToast toast = new TMToast(context);
        toast.setToastIconWithIconfont(msgIconfontCode);
        toast.setToastMsg(msg);
        toast.setDuration(duration);
        return toast;
    }

    public static TMToast makeText(Context context, int msgResId, int duration){
        return makeText(context, 0, msgResId, duration);
    }


    /**
     * The window view itself: it inflates the toast layout into itself, copies the outer TMToast's
     * content in initView, attaches to the WindowManager with the outer gravity and removes itself
     * when its Handler delivers the close message. Its icon, message, iconfont and context fields
     * shadow the outer ones of the same name.
     */
    public class TMToastView extends LinearLayout {
        private final int MSG_CLOSE_TOASTVIEW = 1;
        private ImageView imageView;
        private TextView toastMessage;
        private Drawable icon = null;
        private CharSequence message = null;
        private String msgIconfontCode;
        private Context mContext;

        /**
         * Created without a Looper argument, so it runs on the thread that built the view, which
         * must have a Looper; the close message arrives there and calls dismiss().
         */
        private Handler uiHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_CLOSE_TOASTVIEW:
                        dismiss();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * initView runs here before any parameters are set, so this first pass only inflates the
         * layout and applies the padding; showAsToast calls it again to fill in the content.
         */
        public TMToastView(Context context){
            super(context);
            mContext = context;
            initView();
        }

        public void setParameters(Drawable icon, CharSequence message, String msgIconfontCode){
            this.icon = icon;
            this.message = message;
            this.msgIconfontCode = msgIconfontCode;
        }

        public void initView(){
            // Inflates only on the first call; later calls find children already present and reuse
            // this view, so the layout is never added twice.
            mLoadingRootView = getChildCount() == 0 ? inflate(getContext(), R.layout.tm_widget_toast_base, this) : this;
            int marginBottom = mContext.getResources().getDimensionPixelSize(R.dimen.TMToast_y_offset);
            // Bottom padding is three times the TMToast_y_offset dimension, so 20 px gives 60 px,
            // lifting the content above the window's bottom edge.
            mLoadingRootView.setPadding(0, 0, 0, marginBottom * 3);
            // A non-empty iconfont code takes precedence over a drawable; only the iconfont view
            // is made visible here, while the ImageView's visibility is left to the layout.
            if (!TextUtils.isEmpty(msgIconfontCode)) {
                TMIconFontTextView tvMsgIconfont = mLoadingRootView.findViewById(R.id.iconfont_toast_icon);
                tvMsgIconfont.setText(msgIconfontCode);
                tvMsgIconfont.setVisibility(VISIBLE);
            } else if(icon != null) {
                imageView = mLoadingRootView.findViewById(R.id.toast_icon);
                imageView.setImageDrawable(icon);
            }
            // A null message leaves whatever text the layout or an earlier show set.
            if(message != null) {
                toastMessage = mLoadingRootView.findViewById(R.id.toast_msg);
                toastMessage.setText(message);
            }
        }

        /**
         * Content is stored before initView so it gets drawn, and the view is attached before the
         * close timer is armed. The 0 and 1 mapping repeats setDuration's, so a TMToast whose
         * setDuration never ran (mDuration 0) still shows for 2000 ms.
         */
        public void showAsToast(Drawable icon, CharSequence message, String msgIconfontCode, int duration) {
            setParameters(icon, message, msgIconfontCode);
            initView();

            addToWindow();

            if (duration == 1){
                duration = 4000;
            }else if (duration == 0){
                duration = 2000;
            }
            dismiss(duration);
        }

        /**
         * Runs on the Handler's thread after the delay and acts only when the view is attached: it
         * hides the view, removes it at once and clears mViewAdded, so the next show() adds a
         * fresh window. A failed removal is logged and mViewAdded stays true.
         */
        private void dismiss(){
            if(mViewAdded){
                mLoadingRootView.setVisibility(View.GONE);
                WindowManager localWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
                if(localWindowManager != null){
                    try {
                        localWindowManager.removeViewImmediate(mLoadingRootView);
                        mViewAdded = false;
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }

        private void dismiss(int duration){
            // Pending close messages are dropped first, so showing again restarts the timer
            // instead of closing early on the old one.
            uiHandler.removeMessages(MSG_CLOSE_TOASTVIEW);
            Message msg = uiHandler.obtainMessage();
            msg.what = MSG_CLOSE_TOASTVIEW;
            uiHandler.sendMessageDelayed(msg, duration);
        }

        /**
         * Any exception from sizing or adding the window is logged and swallowed; a failed addView
         * leaves mViewAdded false, so the later dismiss does nothing.
         */
        private void addToWindow(){
            try {
                int h = getLoadingHeight();
                // A height of 0, which getLoadingHeight returns for any non-Activity context,
                // makes the window fill the screen height.
                if(h <= 0) {
                    h = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                // Full width, never takes touches or focus so the app underneath keeps working,
                // keeps the screen on while shown, and is translucent so the layout's transparent
                // areas show through.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        h,
                        WindowManager.LayoutParams.TYPE_TOAST,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                WindowManager localWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
                lp.gravity = mToastGravity;
                // An attached view only gets its layout parameters updated, since the
                // WindowManager throws when a view that is already added is added again.
                if(mViewAdded){
                    localWindowManager.updateViewLayout(mLoadingRootView, lp);
                }else{
                    mLoadingRootView.setVisibility(View.VISIBLE);
                    localWindowManager.addView(mLoadingRootView, lp);
                    mViewAdded = true;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        /**
         * For an Activity context, gives the visible height below the status and action bars: a
         * visible frame bottom of 1920 px, a status bar of 72 px and an action bar of 168 px give
         * 1680 px. Any other context gives 0.
         */
        private int getLoadingHeight(){
            int msgHeight = 0;
            if(mContext instanceof Activity){
                int mStatusBarHeight = 0;
                int mActionbarheight = 0;
                Rect frame = new Rect();
                Activity activity = ((Activity)mContext);
                //获取应用可现实区域高度，不统计statusbar
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                mStatusBarHeight = frame.top;
                // When the visible frame reports no top inset, the status bar height is read from
                // the system dimension instead.
                mStatusBarHeight = mStatusBarHeight ==0? getStatusBarHeight():mStatusBarHeight;
                if (activity.getActionBar() != null) {
                    mActionbarheight = activity.getActionBar().getHeight();
                    // An action bar that reports a height of 0 is replaced by the theme's
                    // actionBarSize.
                    mActionbarheight = mActionbarheight == 0? getActionBarHeight(): mActionbarheight;
                }
                msgHeight = frame.bottom - mStatusBarHeight - mActionbarheight;
            }
            return msgHeight;
        }

        /**
         * Resolves the theme's actionBarSize attribute and converts the stored complex dimension
         * to pixels with the display metrics; returns 0 if the theme does not define it.
         */
        private int getActionBarHeight() {
            int actionBarHeight = 0;
            TypedValue tv = new TypedValue();
            if (mContext.getTheme().resolveAttribute(
                    android.R.attr.actionBarSize, tv, true))
            {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                        mContext.getResources().getDisplayMetrics());
            }
            return actionBarHeight;
        }

        /**
         * 获得状态栏的高度
         *
         * @return
         */
        private int getStatusBarHeight() {

            // Reads the status_bar_height resource id by reflection on the platform's internal
            // dimension class and resolves it to pixels; any failure, such as the class or field
            // being absent, prints the trace and returns 0.
            int statusHeight = 0;
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                int x = Integer.parseInt(field.get(object).toString());
                statusHeight = mContext.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return statusHeight;
        }
    }

}
