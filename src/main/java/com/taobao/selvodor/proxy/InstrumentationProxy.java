/*
 * Records every activity launch for the debug floating window and then performs it through the
 * wrapped Instrumentation. execStartActivity builds a text summary of the caller, the target
 * class, the action and the extras that getBundleData formats. It adds that summary to the
 * floating window and the log, then reflectively invokes the hidden launch method on the stored
 * instance. Launches keep working only while that reflective call succeeds; otherwise a toast is
 * shown and null is returned.
 */
package com.taobao.selvodor.proxy;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.taobao.selvodor.tools.DebugToolsWindow;
import com.taobao.selvodor.util.ToolsBusinessOutData;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * 悬浮窗功能的Instrumentation proxy，记录startActivity信息后转发给原Instrumentation。
 */
public class InstrumentationProxy extends Instrumentation {
    public static final String EXEC_START_ACTIVITY = "execStartActivity";
    public static final String TAG = "SELVODOR_DEBUG_TOOL_INSTRUMENTATIONPROXY";
    /**
     * The real Instrumentation. The reflective call targets this object rather than the proxy, so
     * the framework's own launch logic runs unchanged.
     */
    public Instrumentation oldInstrumentation;


    public InstrumentationProxy(Instrumentation mInstrumentation) {
        oldInstrumentation = mInstrumentation;
    }

    /**
     * Same signature as the hidden Instrumentation method, so launches pass through here. The
     * launch is recorded for the floating window, then forwarded. An exception thrown by the
     * forwarded call is rethrown to the caller; any other exception only shows a toast and returns null.
     */
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        ActivityResult activityResult = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The caller is printed through its toString, so the entry shows the context's class
            // and identity.
            stringBuilder.append("from = [" + who + "], \r\n");
            if (intent != null) {
                if (intent.getComponent() != null) {
                    stringBuilder.append("current = [" + intent.getComponent().getClassName() + "]\r\n");
                }
                if (intent.getAction() != null) {
                    stringBuilder.append("action = [" + intent.getAction() + "]\r\n");
                }
                // Extras from the options bundle come first, then the intent's own extras; an
                // empty result skips the whole Bundle block.
                String boundInfo = getBundleData(intent, options);
                if (!TextUtils.isEmpty(boundInfo)) {
                    stringBuilder.append("Bundle {\r\n" + boundInfo + "}");
                }
            }
            // A null intent, or an intent with this one action, is still forwarded below but is
            // not recorded or logged.
            if (intent != null && !"com.alipay.mobilepay.android".equals(intent.getAction())) {
                ToolsBusinessOutData data = new ToolsBusinessOutData();
                data.allInfoData = stringBuilder.toString();
                DebugToolsWindow.getInstance().addFloatWindowInfo(data);
                TaoLog.Logd(TAG, stringBuilder.toString());
            }

            // The method is looked up on the Instrumentation class on every call and made
            // accessible, because it is hidden from the public API.
            Method execStartActivity = Instrumentation.class.getDeclaredMethod(EXEC_START_ACTIVITY, Context.class, IBinder.class,
                    IBinder.class, Activity.class, Intent.class, int.class, Bundle.class);
            execStartActivity.setAccessible(true);

            activityResult = (ActivityResult) execStartActivity.invoke(oldInstrumentation, who, contextThread,
                    token, target, intent, requestCode, options);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (Exception e) {
            MessageUtils.showToast("execStartActivity=" + e.getMessage());
        }
        return activityResult;
    }

    /**
     * Formats each entry on its own line with a seven-space indent. Options entries are "key =>
     * value". Intent extras add the value's simple class name and skip null values, so an extra
     * id=5 becomes "       id => 5(Integer)\r\n". Returns an empty string when neither bundle has
     * entries.
     */
    public String getBundleData(Intent intent, Bundle options) {
        String data = "";
        int count = 0;
        if (options != null) {
            Set<String> readyKeys = options.keySet();
            for (String key : readyKeys) {
                data += "       " + key + " => " + options.get(key) + "\r\n";
                count++;
            }
        }
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Set<String> readyKeys = bundle.keySet();
            Object obj;
            for (String key : readyKeys) {
                obj = bundle.get(key);
                if (obj != null) {
                    String clsname = obj.getClass().getSimpleName();
                    data += "       " + key + " => " + obj + "(" + clsname + ")\r\n";
                }
            }
        }

        return data;
    }

}
