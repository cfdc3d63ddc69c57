package com.alibaba.aliweex.bundle;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.IConfigAdapter;
import com.alibaba.aliweex.adapter.WXCrashReportListener;
import com.taobao.weex.WXSDKInstance;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AliWeex's page fragment: shows one Weex page in the host's container. The render URL
 * is loaded from the app's assets (file:///android_asset/...) or a file (file://...); any other
 * URL cannot be loaded here (no network) and, like a missing file, reports wx_network_error; a
 * bundle that is not an element tree reports wx_create_instance_error; the config switch
 * weex_config/degrade "true" stops rendering with wx_user_intercept_error. Errors ask to degrade.
 */
public class WeexPageFragment extends Fragment {
    private static final String ARG_URL = "arg_url";
    private static final String ARG_RENDER_URL = "arg_render_url";

    protected WXSDKInstance mWXSDKInstance;
    private WXRenderListenerAdapter mRenderListener;
    private FrameLayout mContainer;

    /** Hands the page to the activity's container; the page renders once the fragment's view exists. */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> clazz, String url,
                                              String renderUrl, HashMap<String, Object> options, String initData, int containerId) {
        WeexPageFragment fragment;
        try {
            fragment = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_RENDER_URL, renderUrl != null ? renderUrl : url);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        return fragment;
    }

    /** The instance of the page shown (null before the first render). */
    public WXSDKInstance getWXSDKInstance() {
        return mWXSDKInstance;
    }

    public void setRenderListener(WXRenderListenerAdapter listener) {
        mRenderListener = listener != null ? listener : new WXRenderListenerAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new FrameLayout(getActivity());
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        render();
    }

    /** Renders the page again in a new instance. */
    public void reload() {
        render();
    }

    /** Sends a global event to the page. */
    public void fireEvent(String eventName, Map<String, Object> params) {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.fireGlobalEventCallback(eventName, params);
        }
    }

    private void render() {
        if (mRenderListener == null) {
            mRenderListener = new WXRenderListenerAdapter();
        }
        if (mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
        }
        mContainer.removeAllViews();
        mWXSDKInstance = new WXSDKInstance(getActivity());
        String renderUrl = getArguments().getString(ARG_RENDER_URL);
        WXCrashReportListener crashListener = AliWeex.getInstance().getCrashReportListener();
        if (crashListener != null) {
            crashListener.setCurCrashUrl(renderUrl);
        }
        IConfigAdapter config = AliWeex.getInstance().getConfigAdapter();
        if (config != null && "true".equals(config.getConfig("weex_config", "degrade", "false"))) {
            mRenderListener.onException(mWXSDKInstance, true, "wx_user_intercept_error", "wx_user_intercept_error:degrade");
            return;
        }
        String bundle = load(renderUrl);
        if (bundle == null) {
            mRenderListener.onException(mWXSDKInstance, true, "wx_network_error", "wx_network_error:cannot load " + renderUrl);
            return;
        }
        View view;
        try {
            view = mWXSDKInstance.render(renderUrl, bundle);
        } catch (RuntimeException e) {
            mRenderListener.onException(mWXSDKInstance, true, "wx_create_instance_error", "wx_create_instance_error:" + e.getMessage());
            return;
        }
        view = mRenderListener.onCreateView(mWXSDKInstance, view);
        mContainer.addView(view);
        mRenderListener.onViewCreated(mWXSDKInstance, view);
        mRenderListener.onRenderSuccess(mWXSDKInstance, mContainer.getWidth(), mContainer.getHeight());
    }

    private String load(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        String path = uri.getPath();
        try {
            InputStream in = path.startsWith("/android_asset/")
                    ? getActivity().getAssets().open(path.substring("/android_asset/".length()))
                    : new FileInputStream(new File(path));
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
        }
        super.onDestroy();
    }

    /** The host's view of a render: every step has a default that does nothing. */
    public static class WXRenderListenerAdapter {
        public View onCreateView(WXSDKInstance instance, View view) {
            return view;
        }

        public void onViewCreated(WXSDKInstance instance, View view) {
        }

        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        }

        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        }

        public void onException(WXSDKInstance instance, boolean shouldDegrade, String errCode, String msg) {
        }
    }
}
