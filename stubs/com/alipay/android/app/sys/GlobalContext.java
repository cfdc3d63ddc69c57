/*
 * Stand-in for the payment cashier runtime's global state: context, config and the submit flag.
 */
package com.alipay.android.app.sys;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alipay.android.app.helper.MspConfig;

public class GlobalContext {
    private static final GlobalContext sInstance = new GlobalContext();
    private static String sCurrentWinTpName;
    private Context mContext;
    private MspConfig mConfig;
    private volatile boolean mSubmitState;
    private String mTradeNo;
    private final long mProcessTime = System.currentTimeMillis();

    public static GlobalContext getInstance() {
        return sInstance;
    }

    public void init(Context context, MspConfig config) {
        mContext = context.getApplicationContext();
        mConfig = config;
    }

    /** The application that ActivityThread holds now (a host may make a new one), else the one init gave. */
    public Context getContext() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            // no running application
        }
        return mContext;
    }

    public MspConfig getConfig() {
        if (mConfig == null) {
            mConfig = MspConfig.create();
        }
        return mConfig;
    }

    public boolean isSubmitState() {
        return mSubmitState;
    }

    public void setIsSubmitState(boolean submit) {
        mSubmitState = submit;
    }

    public void setOnPauseSendFbTimeout(boolean value) {
    }

    public void setmTradeNo(String tradeNo) {
        mTradeNo = tradeNo;
    }

    public long getProcessTime() {
        return mProcessTime;
    }

    public String getUtdid() {
        return null;
    }

    public String getmGlobalSession() {
        return null;
    }

    public float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    public static void updateCurrentWinTpName(String name) {
        sCurrentWinTpName = name;
    }

    public static String getPackageName() {
        return sInstance.getContext().getPackageName();
    }

    public static String getPackageVersion() {
        try {
            Context c = sInstance.getContext();
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
