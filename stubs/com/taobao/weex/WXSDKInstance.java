package com.taobao.weex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.SimpleJSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for a Weex page instance. There is no script engine: a bundle is the page's element tree
 * as JSON, the form the page script would have built - {"type":"div"|"text"|"image", "attr":{"value"
 * | "src"}, "style":{"width","height"}, "children":[...], "event":{"click":{"module","method","args"}}}
 * - and render turns it into views; a click element makes its module call. Module calls (from an
 * element or from WXBridgeManager.callModuleMethod) go to the instance's module objects, made from
 * the classes registered with WXSDKEngine, to the @JSMethod of that name; a JSCallback argument is a
 * page callback id (one is made when the page gave none). What the page receives is kept in order:
 * global events (name, data) and callback answers (callback id, data); an answer without keep-alive
 * uses its callback up.
 */
public class WXSDKInstance {
    private static final String TAG = "WXSDKInstance";
    private static final AtomicInteger sIds = new AtomicInteger();

    private final Context mContext;
    private final String mInstanceId;
    private String mBundleUrl;
    private final Map<String, WXModule> mModules = new HashMap<String, WXModule>();
    private final List<Map.Entry<String, Object>> mGlobalEvents = new ArrayList<Map.Entry<String, Object>>();
    private final List<Map.Entry<String, Object>> mCallbackAnswers = new ArrayList<Map.Entry<String, Object>>();
    private final Set<String> mUsedCallbacks = new HashSet<String>();
    private int mCallbackCount;

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(sIds.incrementAndGet());
        WXSDKManager.getInstance().add(this);
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    /** Builds the views of a bundle (JSON element tree); throws when it is not one. */
    public View render(String bundleUrl, String bundle) {
        mBundleUrl = bundleUrl;
        JSONObject root = JSON.parseObject(bundle);
        if (root == null) {
            throw new IllegalArgumentException("not an element tree");
        }
        return createView(root);
    }

    private View createView(JSONObject node) {
        String type = node.getString("type");
        JSONObject attr = node.getJSONObject("attr") != null ? node.getJSONObject("attr") : new JSONObject();
        View view;
        if ("text".equals(type)) {
            TextView text = new TextView(mContext);
            text.setText(attr.getString("value"));
            text.setTextSize(16);
            text.setPadding(24, 16, 24, 16);
            view = text;
        } else if ("image".equals(type)) {
            view = createImage(attr.getString("src"), node.getJSONObject("style"));
        } else {
            LinearLayout div = new LinearLayout(mContext);
            div.setOrientation(LinearLayout.VERTICAL);
            JSONArray children = node.getJSONArray("children");
            for (int i = 0; children != null && i < children.size(); i++) {
                div.addView(createView(children.getJSONObject(i)));
            }
            view = div;
        }
        JSONObject event = node.getJSONObject("event");
        final JSONObject click = event == null ? null : event.getJSONObject("click");
        if (click != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callModuleMethod(click.getString("module"), click.getString("method"), click.getJSONArray("args"));
                }
            });
        }
        return view;
    }

    private View createImage(String src, JSONObject style) {
        final ImageView image = new ImageView(mContext);
        DrawableStrategy strategy = new DrawableStrategy();
        strategy.width = style == null ? 0 : style.getIntValue("width");
        strategy.height = style == null ? 0 : style.getIntValue("height");
        image.setLayoutParams(new LinearLayout.LayoutParams(strategy.width > 0 ? strategy.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                strategy.height > 0 ? strategy.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        IDrawableLoader loader = WXSDKManager.getInstance().getDrawableLoader();
        if (loader != null) {
            loader.setDrawable(src, new IDrawableLoader.StaticTarget() {
                @Override
                public void setDrawable(android.graphics.drawable.Drawable drawable, boolean resetBounds) {
                    image.setImageDrawable(drawable);
                }
            }, strategy);
        }
        return image;
    }

    /** A page's module call; the method's result, or null when there is no such module or method. */
    public Object callModuleMethod(String module, String method, JSONArray args) {
        WXModule target = getModule(module);
        if (target == null) {
            WXLogUtils.e(TAG, "no module " + module);
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                Class<?>[] types = m.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = argument(types[i], args != null && i < args.size() ? args.get(i) : null);
                }
                try {
                    return m.invoke(target, values);
                } catch (InvocationTargetException e) {
                    WXLogUtils.e(TAG, module + "." + method + " failed: " + e.getCause());
                } catch (IllegalAccessException e) {
                    WXLogUtils.e(TAG, module + "." + method + ": " + e);
                }
                return null;
            }
        }
        WXLogUtils.e(TAG, "no method " + module + "." + method);
        return null;
    }

    private Object argument(Class<?> type, Object arg) {
        if (type == JSCallback.class) {
            return new SimpleJSCallback(mInstanceId, arg instanceof String ? (String) arg : "cb" + (++mCallbackCount));
        }
        if (type == String.class) {
            return arg == null || arg instanceof String ? arg : JSON.toJSONString(arg);
        }
        if (type == JSONObject.class) {
            return arg instanceof String ? JSON.parseObject((String) arg) : arg;
        }
        return arg;
    }

    private synchronized WXModule getModule(String name) {
        WXModule module = mModules.get(name);
        Class<? extends WXModule> cls = WXSDKEngine.getModuleClass(name);
        if (module == null && cls != null) {
            try {
                module = cls.newInstance();
            } catch (Exception e) {
                WXLogUtils.e(TAG, "cannot create module " + name + ": " + e);
                return null;
            }
            module.mWXSDKInstance = this;
            mModules.put(name, module);
        }
        return module;
    }

    public synchronized void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        mGlobalEvents.add(new AbstractMap.SimpleImmutableEntry<String, Object>(eventName, params));
    }

    public synchronized void onCallback(String callbackId, Object data, boolean keepAlive) {
        if (mUsedCallbacks.contains(callbackId)) {
            return;
        }
        if (!keepAlive) {
            mUsedCallbacks.add(callbackId);
        }
        mCallbackAnswers.add(new AbstractMap.SimpleImmutableEntry<String, Object>(callbackId, data));
    }

    /** The global events the page received: (event name, data). */
    public synchronized List<Map.Entry<String, Object>> getGlobalEvents() {
        return new ArrayList<Map.Entry<String, Object>>(mGlobalEvents);
    }

    /** The answers the page's callbacks received: (callback id, data). */
    public synchronized List<Map.Entry<String, Object>> getCallbackAnswers() {
        return new ArrayList<Map.Entry<String, Object>>(mCallbackAnswers);
    }

    /** Ends the page: its Destroyable modules are told. */
    public void destroy() {
        WXSDKManager.getInstance().remove(this);
        List<WXModule> modules;
        synchronized (this) {
            modules = new ArrayList<WXModule>(mModules.values());
            mModules.clear();
        }
        for (WXModule module : modules) {
            if (module instanceof Destroyable) {
                ((Destroyable) module).destroy();
            }
        }
    }
}
