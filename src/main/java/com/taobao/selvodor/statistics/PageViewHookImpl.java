/*
 * Tracks taps on an activity's views by attaching click hooks to its whole view tree. On resume,
 * one listener is registered for both global-layout and scroll callbacks on the decor view's tree
 * observer. Each callback queues at most one hook pass on the main looper, and that pass walks the
 * decor view through HookViewClickUtil to install a shared click and item-click listener. A tapped
 * view's path is hashed with MD5 and looked up in JKStaConfig: a match is reported through
 * UTHelper, and every tap is also recorded in MonitorStreamManager. Calls must go constructor,
 * then onResume/onPause pairs, then onDestroy last, because onDestroy clears the activity
 * reference that every other path dereferences.
 */
package com.taobao.selvodor.statistics;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.statistics.HookViewClickUtil;
import com.taobao.alijk.statistics.IJKStaPoint;
import com.taobao.alijk.statistics.JKStaConfig;
import com.taobao.selvodor.monitor.ClickMonitorInfo;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.JKFileUtil;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.orange.util.MD5Util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * pager点击事件hook
 * <p>
 * 能够监听各种view事件，利用{@link ViewTreeObserver.OnGlobalLayoutListener} 和{@link ViewTreeObserver.OnScrollChangedListener}
 * 监听view，当这两个方法回调时,hook页面中的所有view，给view添加监听器
 */
 public class PageViewHookImpl {

    private Activity mActivity;
    /**
     * A single instance serves as both the layout and the scroll listener, so onPause removes
     * exactly the object that onResume added.
     */
    private ViewChangeListener mViewChangeListener = new ViewChangeListener();
    /**
     * One instance is passed to the hook walk as both the plain click listener and the adapter
     * item-click listener.
     */
    private ViewHookClickListener mHookClickListener = new ViewHookClickListener();

    private final static String TAG = "ViewClickHook";

    /**
     * Null until the first onResume, so startHookView does nothing before then.
     */
    private ClickHookHandler hookHandler;

    private HandlerThread hookThread;

    /**
     * The code of the only message the handler acts on; startHookView checks for a pending one to
     * coalesce passes.
     */
    private static final int HOOK_HANDLER_MSG_START = 10;


    public PageViewHookImpl(Activity activity) {
        this.mActivity = activity;
        if (mActivity == null)
            throw new NullPointerException("activity cant be null");
    }

    //在onResume()中调用
    public void onResume() {
        registerViewChangeListener();
    }

    //在onPause()中调用
    public void onPause() {
        unregisterViewChangeListener();
    }

    //在onDestroy()中调用
    public void onDestroy() {

        // Stops the hook thread and drops any pending hook pass before the activity reference is
        // released.
        if (hookThread != null) {
            hookThread.getLooper().quit();
        }
        if (hookHandler != null) {
            hookHandler.removeMessages(HOOK_HANDLER_MSG_START);
        }
        mActivity = null;
    }

    /**
     * 注册监听，监听各view
     */
    private void registerViewChangeListener() {
        // The first resume starts the hook thread; later resumes reuse it, and onDestroy quits it.
        // The hook pass itself is posted to the main thread, which owns the view tree.
        if (hookThread == null) {
            hookThread = new HandlerThread(this.getClass().getSimpleName());
            hookThread.start();
            hookHandler = new ClickHookHandler(Looper.getMainLooper());
        }
        //监听布局变化，和页面滚动变化
        ViewTreeObserver viewObserver = mActivity.getWindow().getDecorView().getViewTreeObserver();
        // A tree observer dies when the view tree replaces it, and calling add methods on a dead
        // observer throws IllegalStateException, so registration is skipped instead.
        if (viewObserver == null || !viewObserver.isAlive()) return;
        // Scrolling can reveal views and layout can add new ones, so both events trigger a fresh
        // hook pass.
        viewObserver.addOnScrollChangedListener(mViewChangeListener);
        viewObserver.addOnGlobalLayoutListener(mViewChangeListener);
    }

    /**
     * 取消监听
     */
    private void unregisterViewChangeListener() {
        ViewTreeObserver viewObserver = mActivity.getWindow().getDecorView().getViewTreeObserver();
        if (viewObserver == null || !viewObserver.isAlive()) return;
        viewObserver.removeOnScrollChangedListener(mViewChangeListener);
        // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener and
        // removes the same registration.
        viewObserver.removeGlobalOnLayoutListener(mViewChangeListener);
    }


    /**
     * 上传埋点信息
     */
    private void commitPoint(View view) {
        // An empty path gives no lookup key, so nothing is reported or logged for that view.
        String viewTree = HookViewClickUtil.getPath(view, mActivity);
        if (TextUtils.isEmpty(viewTree)) {
            TaoLog.Loge(TAG, "viewTree empty");
            return;
        }
        // The MD5 of the path is the key for the configured point, so equal path strings always
        // map to the same point.
        String md5 = MD5Util.md5(viewTree);
        IJKStaPoint pointInfo = JKStaConfig.getInstance().getViewClickPoint(md5);
        if (pointInfo != null) {
            // Only views that have a configured point are reported; other taps reach just the
            // monitor stream in the click listener.
            UTHelper.ctrlClickedWithAutoPoint(pointInfo.getUtName(), pointInfo.getSpmName());
        }
        if (GlobalConfig.isDebug()) {
            if (pointInfo != null) {
                MessageUtils.showToast(pointInfo.toString(), 0);
            }
            logFile(view, md5, viewTree);
        }
    }

    /**
     * 打日志信息，以便调试
     */
    private void logFile(View view, String md5, String viewTree) {
        String activityName = mActivity.getClass().getSimpleName();
        String id = getId(view);
        // For example, a hash "ab12" and id "btn_ok" give the tag "ab12:btn_ok,".
        String tag = md5 + ":" + id + ",";

        Log.d(TAG, "ID:" + id +
                "   Class:" + mActivity + " \n " + "被点击了: " +
                HookViewClickUtil.checkoutView(view) + "\n viewTree:" + viewTree +
                "\n md5:" + md5);

        TaoLog.Logi(TAG, "commitPoint:" + tag);
    }

    /**
     * 通过资源名取得view的id名，取不到时返回"-"
     */
    private String getId(View view) {
        String id = "";
        try {
            // Resource names have the form "package:type/entry", so "com.x:id/btn_ok" splits into
            // entry "btn_ok". A view without a resource id throws here; id then stays "" and
            // becomes "-".
            id = mActivity.getResources().getResourceName(view.getId());
            String[] split = id.split("/");
            //截取路径后的id
            if (split.length > 0)
                id = split[1];
        } catch (Exception e) {
            e.getMessage();
        }

        if (TextUtils.isEmpty(id))
            id = "-";
        return id;
    }

    /**
     * 写入文件
     */
    public void writeTextFile(String name, String Msg, boolean newLine) throws IOException {
        // The target file is resolved by JKFileUtil relative to this activity; its parent
        // directories are created if missing.
        File file = JKFileUtil.getExternalFile(this.mActivity, 3, name);

        File parent = file.getParentFile();
        if (null != parent && !parent.exists()) {
            parent.mkdirs();
            parent.createNewFile();
        }
        // Append mode: each call adds Msg to the end of the file instead of replacing its
        // contents.
        FileWriter fw = new FileWriter(file, true);

        fw.write(Msg);
        if (newLine) {
            fw.write(System.getProperty("line.separator"));
        }
        fw.close();
    }

    //**********************************listener****************************************
    private class ViewChangeListener implements ViewTreeObserver.OnGlobalLayoutListener,
            ViewTreeObserver.OnScrollChangedListener {

        @Override
        public void onGlobalLayout() {
            startHookView();
        }

        @Override
        public void onScrollChanged() {
            startHookView();
        }
    }

    private void startHookView() {
        //发消息监听view的点击事件
        if (hookHandler != null && !hookHandler.hasMessages(HOOK_HANDLER_MSG_START)) {
            hookHandler.sendEmptyMessage(HOOK_HANDLER_MSG_START);
        }
    }

    /**
     * Bound to the main looper: the pass reads and changes views, which only the main thread may
     * touch, and onDestroy, also on the main thread, drops a pending pass before the activity is
     * cleared.
     */
    private class ClickHookHandler extends Handler {

        private ClickHookHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HOOK_HANDLER_MSG_START:
                    HookViewClickUtil.findAndHookAllClickView(mActivity.getWindow().getDecorView(), mHookClickListener, mHookClickListener);
                    break;
                default:
                    break;
            }
        }
    }

    private class ViewHookClickListener implements HookViewClickUtil.OnHookClickItemListener, HookViewClickUtil.OnHookClickListener {

        @Override
        public void onClick(View view) {
            // Failures while reporting are logged and swallowed, so they never leave the hook's
            // onClick.
            try {
                commitPoint(view);
                String id = getId(view);
                String name = HookViewClickUtil.checkoutView(view);
                MonitorStreamManager.getInstance().addViewClickInfo(id, name, ClickMonitorInfo.VIEW_CLICK);
            } catch (Exception e){
                e.printStackTrace();
                TaoLog.Loge(TAG, "onClick Exception:" + e.getMessage());
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                commitPoint(view);
                // Combines the item and list ids, for example "row_title@list: lv_goods". Either
                // side becomes "-" when it has no id.
                String clickT = getId(view) + "@list: " + getId(parent);
                String name = HookViewClickUtil.checkoutView(view);
                MonitorStreamManager.getInstance().addViewClickInfo(clickT, name, ClickMonitorInfo.ITEM_CLICK);
            } catch (Exception e){
                e.printStackTrace();
                TaoLog.Loge(TAG, "onItemClick Exception:" + e.getMessage());
            }
        }

    }
}
