package com.taobao.selvodor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Test support: the app started, a Weex page opened as the router opens it, and the page's module calls. */
public final class WeexPages {
    public static final String PAGE = "http://h5.m.example.com/weex/index.html?_wx_tpl=file:///android_asset/weex/index.json";

    public static void started() {
        assertTrue(JKStartupManager.getInstance(RuntimeEnvironment.getApplication()).waitUntilFinish(60000));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SelvodorWeexActivity open(String url) {
        SelvodorWeexActivity activity = Robolectric.buildActivity(SelvodorWeexActivity.class,
                Util.getIntent(RuntimeEnvironment.getApplication(), url, false)).setup().get();
        idle();
        return activity;
    }

    public static WXSDKInstance page(FragmentActivity activity) {
        return ((WXPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.weex_layout)).getWXSDKInstance();
    }

    /** The page calls module.method(args...) (JSON texts); the data of the page's last callback answer, or null. */
    public static Object call(FragmentActivity activity, String module, String method, String... args) {
        JSONArray list = new JSONArray();
        for (String arg : args) {
            list.add(JSON.parse(arg));
        }
        WXSDKInstance page = page(activity);
        int answered = page.getCallbackAnswers().size();
        WXBridgeManager.getInstance().callModuleMethod(page.getInstanceId(), module, method, list);
        idle();
        return lastAnswer(page, answered);
    }

    /** Whether the screen shows a view with exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The first shown text view with exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The data of the last answer after the first `after` ones, or null. */
    public static Object lastAnswer(WXSDKInstance page, int after) {
        List<Map.Entry<String, Object>> answers = page.getCallbackAnswers();
        return answers.size() > after ? answers.get(answers.size() - 1).getValue() : null;
    }
}
