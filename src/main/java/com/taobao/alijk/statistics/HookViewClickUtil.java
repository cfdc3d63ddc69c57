/*
 * Wraps the existing click and item-click listeners of a view tree in proxies, so that a hook
 * callback runs before each original listener; it also builds text and path descriptions of
 * clicked views. findAndHookAllClickView walks the tree depth first. For each view the need
 * methods read the current listener through reflection on View's mListenerInfo and AdapterView's
 * mOnItemClickListener, and return null when there is nothing to wrap or the listener is already a
 * proxy. The hook methods then write a proxy back into the same field. checkoutView and getPath
 * are standalone helpers that gather visible text and a class-and-index path up to the content
 * root.
 */
package com.taobao.alijk.statistics;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog;

import java.lang.reflect.Field;

/**
 * 重载View.OnClickListener 时拿不到view就乖乖去用反射吧。
 * hook需要，将proxy代理赋值OnClickListener
 */
public class HookViewClickUtil {
    private static final String TAG = "ViewClickHook";

    /**
     * Callback run for every click on a hooked view, before that view's own listener.
     */
    public interface OnHookClickListener {
        public void onClick(View view);
    }

    /**
     * Callback run for every item click on a hooked AdapterView, before its own item listener.
     */
    public interface OnHookClickItemListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Replaces the view's click listener in place through reflection instead of calling
     * setOnClickListener. Any reflection failure is printed and the view keeps its old listener.
     */
    private static void hookViewClick(View view, View.OnClickListener listener, OnHookClickListener hookClickListener) {
        View.OnClickListener onlistenerProxy = new OnClickListenerProxy(listener, hookClickListener);
        try {
            Field r_mListenerInfo = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
            r_mListenerInfo.setAccessible(true);
            // mListenerInfo is null when no listener of any kind has been set, and then nothing is
            // replaced.
            Object mlistenerInfo = r_mListenerInfo.get(view);
            if (mlistenerInfo != null) {
                Field r_onclickLinstener = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
                r_onclickLinstener.setAccessible(true);
                if (!r_onclickLinstener.isAccessible()) {
                    r_onclickLinstener.setAccessible(true);
                }
                // Stores the proxy so later clicks reach the hook first and then the wrapped
                // original listener.
                r_onclickLinstener.set(mlistenerInfo, onlistenerProxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the proxy straight into AdapterView's mOnItemClickListener field. On failure the
     * original listener stays in place.
     */
    private static void hookItemViewClick(AdapterView view, AdapterView.OnItemClickListener listener, OnHookClickItemListener hookClickItemListener) {
        OnItemClickListenerProxy onItemClickListenerProxy = new OnItemClickListenerProxy(listener, hookClickItemListener);
        try {
            Field r_mOnItemSelectedListener = Class.forName("android.widget.AdapterView").getDeclaredField("mOnItemClickListener");
            r_mOnItemSelectedListener.setAccessible(true);
            r_mOnItemSelectedListener.set(view, onItemClickListenerProxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the original listener and the hook together; instanceof checks on this class mark a
     * view as already hooked.
     */
    private static class OnClickListenerProxy implements View.OnClickListener {
        private View.OnClickListener object;
        private OnHookClickListener mHookClickListener;

        private OnClickListenerProxy(View.OnClickListener object, OnHookClickListener listener) {
            this.object = object;
            this.mHookClickListener = listener;
        }

        /**
         * The hook runs first, then the original listener; either one may be null and is then
         * skipped.
         */
        @Override
        public void onClick(View view) {
            if (mHookClickListener != null) {
                mHookClickListener.onClick(view);
            }
            if (object != null) {
                object.onClick(view);
            }
        }
    }

    /**
     * Item-click counterpart of OnClickListenerProxy, also used as the already-hooked marker.
     */
    private static class OnItemClickListenerProxy implements AdapterView.OnItemClickListener {
        private AdapterView.OnItemClickListener object;
        private OnHookClickItemListener mHookClickListener;

        private OnItemClickListenerProxy(AdapterView.OnItemClickListener listener, OnHookClickItemListener hookClickItemListener) {
            this.object = listener;
            this.mHookClickListener = hookClickItemListener;
        }

        /**
         * Same order as the click proxy: hook callback first, then the original item listener.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mHookClickListener != null) {
                mHookClickListener.onItemClick(parent, view, position, id);
            }
            if (object != null) {
                object.onItemClick(parent, view, position, id);
            }
        }
    }


    /**
     * 反射view是否需要重新hookView，已经被重新hook的view返回null
     *
     * @return null 表示不需要，非null，表示需要hookView
     */
    private static View.OnClickListener needOnClickHookView(View view) {
        View.OnClickListener onclickLinstener = null;
        // Views that are not clickable are never inspected, so the method returns null for them.
        if (view != null && view.isClickable()) {
            try {
                Field r_mListenerInfo = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
                r_mListenerInfo.setAccessible(true);
                // Null here means the view has no listeners at all, so null is returned.
                Object mlistenerInfo = r_mListenerInfo.get(view);
                if (mlistenerInfo != null) {
                    Field r_onclickLinstener = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
                    r_onclickLinstener.setAccessible(true);
                    if (!r_onclickLinstener.isAccessible()) {
                        r_onclickLinstener.setAccessible(true);
                    }
                    onclickLinstener = (View.OnClickListener) r_onclickLinstener.get(mlistenerInfo);
                    // An existing proxy is reported as not needing a hook. Repeated scans of the
                    // same tree therefore never wrap a proxy inside another proxy.
                    if (onclickLinstener != null && onclickLinstener instanceof OnClickListenerProxy) {
                        onclickLinstener = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "e:" + e.getMessage());
            }
        }
        // Null covers five cases: not clickable, no listener info, no click listener, already
        // proxied, or a reflection error.
        return onclickLinstener;
    }


    /**
     * Returns the current item listener only when the view is an AdapterView whose listener is set
     * and is not yet a proxy; otherwise it returns null.
     */
    private static AdapterView.OnItemClickListener needOnItemClickHookView(View view) {
        AdapterView.OnItemClickListener mOnItemClickListener = null;
        if (view instanceof AdapterView) {
            try {
                Field r_mOnItemSelectedListener = Class.forName("android.widget.AdapterView").getDeclaredField("mOnItemClickListener");
                r_mOnItemSelectedListener.setAccessible(true);
                mOnItemClickListener = (AdapterView.OnItemClickListener) r_mOnItemSelectedListener.get(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mOnItemClickListener != null && mOnItemClickListener instanceof OnItemClickListenerProxy) {
                mOnItemClickListener = null;
            }
        }
        return mOnItemClickListener;
    }

    /**
     * Hooks the item listener and then the click listener of parent, then recurses into every
     * child of a ViewGroup. A null hook argument turns off that kind of hooking, and a null parent
     * ends that branch.
     */
    public static void findAndHookAllClickView(View parent, OnHookClickListener hookClickListener, OnHookClickItemListener hookItemListener) {
        if (parent != null) {
            if (hookItemListener != null) {
                AdapterView.OnItemClickListener itemClickListener = needOnItemClickHookView(parent);
                if (itemClickListener != null) {
                    // The cast is safe because needOnItemClickHookView only returns non-null for
                    // AdapterView instances.
                    hookItemViewClick((AdapterView) parent, itemClickListener, hookItemListener);
                }
            }

            if (hookClickListener != null) {
                View.OnClickListener onclickLinstener = needOnClickHookView(parent);
                if (onclickLinstener != null) {
                    hookViewClick(parent, onclickLinstener, hookClickListener);
                }
            }
            // Children are visited whether or not the parent itself was hooked, so clickable views
            // nested inside groups are reached too.
            if (parent instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) parent;
                for (int j = 0; j < vp.getChildCount(); j++) {
                    View vchild = vp.getChildAt(j);
                    findAndHookAllClickView(vchild, hookClickListener, hookItemListener);
                }
            }
        }
    }


    /**
     * 检索view
     *
     * @param befoundView 遍历所有view
     */
    public static String checkoutView(View befoundView) {
        // First collects text from the view itself or its descendants.
        String viewText = checkoutDeepView(befoundView);

        String viewParentText;
        // Throws ClassCastException if the parent is a ViewParent that is not a ViewGroup.
        View parentView = (ViewGroup) befoundView.getParent();
        // Without text of its own, the clicked view is described by the deep text of its parent.
        // Otherwise only the parent's own text is added, which is null unless the parent is a
        // TextView. Example: a Button "Buy" inside a LinearLayout yields "viewText:Buy
        // viewParentText:null".
        if (TextUtils.isEmpty(viewText)) {
            viewParentText = HookViewClickUtil.checkoutDeepView(parentView);
        } else {
            viewParentText = HookViewClickUtil.checkoutThisView(parentView);
        }

        return "viewText:" + viewText + "   viewParentText:" + viewParentText;
    }

    /**
     * 检索view
     *
     * @param befoundView 遍历所有view
     */
    private static String checkoutThisView(View befoundView) {
        // Stays null for null input, for non-TextViews and for IconFont views; no children are
        // searched.
        String buffet = null;
        if (befoundView != null) {
            if ((befoundView instanceof TextView) && !(befoundView instanceof IconFont)) {
                buffet = ((TextView) befoundView).getText().toString();
            }
        }

        return buffet;
    }

    /**
     * 检索view
     *
     * @param befoundView 遍历所有view
     */
    private static String checkoutDeepView(View befoundView) {
        // Starts from "" rather than null, so callers can test emptiness with TextUtils.isEmpty.
        String buffet = "";
        if (befoundView != null) {
            if ((befoundView instanceof TextView) && !(befoundView instanceof IconFont)) {
                buffet = ((TextView) befoundView).getText().toString();

            } else if (befoundView instanceof ViewGroup) {
                ViewGroup linearlayout = (ViewGroup) befoundView;
                // Children are scanned from last to first, and each piece is prefixed with a
                // space. Example: TextViews "A" and "B" give " B A". Children that are neither
                // text nor groups add nothing.
                for (int i = linearlayout.getChildCount() - 1; i >= 0; i--) {
                    View childview = linearlayout.getChildAt(i);
                    if ((childview instanceof TextView) && !(childview instanceof IconFont)) {
                        buffet = buffet + " " + ((TextView) childview).getText().toString();

                    } else if (childview instanceof ViewGroup) {
                        // Recursion adds a separator even when the nested group has no text, which
                        // leaves a lone space.
                        buffet = buffet + " " + checkoutDeepView(childview);
                    }
                }
            }
        }

        return buffet;
    }


    /**
     * Builds the activity's simple name followed by one {[ClassName][index]} segment per step from
     * the view up to, but not including, the root container. Returns null if either argument is
     * null.
     */
    public static String getPath(View view, Activity activity) {
        if (view == null || activity == null) {
            return null;
        }
        StringBuffer path = new StringBuffer();
        String activityName = activity.getClass().getSimpleName();
        int count = 0;
        path.append(activityName);
        ViewGroup viewGroup;
        // Example: a Button at index 2 of a LinearLayout that sits at index 0 of the
        // android.R.id.content frame gives "MainActivity{[Button][2]},{[LinearLayout][0]}". The
        // loop stops once the content frame is the current view.
        while (true) {
            if (view.getParent() != null && ViewGroup.class.isInstance(view.getParent())) {
                viewGroup = (ViewGroup) view.getParent();
                int index = getViewPositionInParent(viewGroup, view);
                String viewName = view.getClass().getSimpleName();
                // count only marks the first segment, which is appended straight after the
                // activity name with no comma.
                if (count == 0) {
                    count++;
                    path.append("{[").append(viewName).append("][").append(index).append("]}");
                } else {
                    path.append(",{[").append(viewName).append("][").append(index).append("]}");
                }

                view = viewGroup;
                // The root check runs after the segment is appended, so the root itself never
                // appears in the path.
                if (isRootContainer(viewGroup)) {
                    break;
                }
            } else {
                // A parent that is null or not a ViewGroup, such as a detached view, ends the path
                // early at whatever has been built so far.
                TaoLog.Loge(TAG, "error:" + (view.getParent() == null ? "null" : view.getParent().getClass().getName()));
                break;
            }
        }

        return path.toString();
    }


    /**
     * Finds the child's index by identity; a view not found among the children also yields 0.
     */
    private static int getViewPositionInParent(ViewGroup viewGroup, View view) {
        int index = 0;
        // Any ListView parent and the tab content frame always give 0, so every row or tab page
        // maps to the same path segment regardless of position.
        if (ListView.class.isInstance(viewGroup)) {
            return index;
        } else if (viewGroup.getId() == android.R.id.tabcontent) {
            return index;
        } else {
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                if (viewGroup.getChildAt(i) == view) {
                    index = i;
                }
            }

            return index;
        }
    }

    /**
     * The walk in getPath ends at the window's content frame or the action bar container,
     * whichever is reached first.
     */
    private static boolean isRootContainer(View view) {
        int id = view.getId();
        if (id == android.R.id.content)
            return true;

        if (id == R.id.action_bar_container)
            return true;

        return false;
    }
}
