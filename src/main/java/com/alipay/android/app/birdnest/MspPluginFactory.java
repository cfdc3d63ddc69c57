/*
 * Creates native plugin views for template elements, choosing the class from the element's type
 * attribute. Most plugins receive the business id that the runtime last set. One type is loaded by
 * class name through reflection, so it is available only when that class exists at run time.
 * Unknown or missing types yield null.
 */
package com.alipay.android.app.birdnest;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.app.birdnest.gifimage.GifImagePlugin;
import com.alipay.android.app.birdnest.input.PasswordInputPlugin;
import com.alipay.android.app.birdnest.navbar.NavBarPlugin;
import com.alipay.android.app.birdnest.notify.NotifyPlugin;
import com.alipay.android.app.birdnest.render.RenderPlugin;
import com.alipay.android.app.template.FBPlugin;
import com.alipay.android.app.template.FBPluginCtx;
import com.alipay.android.app.template.FBPluginFactory;
import com.alipay.android.app.util.LogUtils;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * mBusinessId is read at each creation, so every plugin gets the value from the latest
 * setmBusinessId call.
 */
public class MspPluginFactory implements FBPluginFactory{
    private int mBusinessId;

    public void setmBusinessId(int mBussinessId) {
        this.mBusinessId = mBussinessId;
    }

    public int getmBusinessId() {
        return mBusinessId;
    }

    @Override
    public FBPlugin createPluginInstance(Context context, FBPluginCtx fbPluginCtx,
            Map<String, String> attrs) {
        // The type is matched exactly. A missing type is null and matches nothing, so the method
        // returns null.
        String pluginType = attrs.get("type");
        if (TextUtils.equals("MQPPayPwdView", pluginType)) {
            return new PasswordInputPlugin(context, fbPluginCtx, mBusinessId);
        } else if (TextUtils.equals("MQPPayGifView", pluginType)) {
            // The GIF plugin is the only one built without the business id.
            return new GifImagePlugin(context, fbPluginCtx);
        } else if (TextUtils.equals("MQPBNPopAd", pluginType)) {
            return new RenderPlugin(context, fbPluginCtx, mBusinessId);
        } else if (TextUtils.equals("MQPBNNavBar", pluginType)) {
            return new NavBarPlugin(context, fbPluginCtx, mBusinessId);
        } else if (TextUtils.equals("VIPayPluginView", pluginType)) {
            final String className = VIUnitedPluginClassName;
            return getFBPluginByClassName(className, context, fbPluginCtx, mBusinessId);
        } else if (TextUtils.equals("MQPBNNotification", pluginType)) {
            return new NotifyPlugin(context, fbPluginCtx, mBusinessId);
        }
        return null;
    }
    private static final String VIUnitedPluginClassName = "com.alipay.mobile.verifyidentity.module.dynamic.ui.plugin.VIFBUnitedView";

    /**
     * Loads className, requires a public constructor taking Context, FBPluginCtx and int, and
     * calls it with the given arguments. Any failure is logged and yields null: a missing class,
     * no such constructor, a constructor that throws, or an object that isn't an FBPlugin.
     */
    public static FBPlugin getFBPluginByClassName(String className,
            Context context, FBPluginCtx fbPluginCtx, int bizId) {
        FBPlugin object = null;
        try {
            Class<?> clazz = Class.forName(className);
            if (clazz != null) {
                Constructor<?> constructor = clazz.getConstructor(new Class[] {
                        Context.class, FBPluginCtx.class, int.class });
                object = (FBPlugin) constructor.newInstance(context, fbPluginCtx, bizId);
            }
            if (object != null) {
                return object;
            }
        } catch (Throwable throwable) {
            LogUtils.printExceptionStackTrace(throwable);
        }
        return null;
    }
}
