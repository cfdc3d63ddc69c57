/*
 * Keeps one shared set of config-client settings, created eagerly when the class loads and reached
 * through getInstance. Each field is volatile, so a value written on one thread is seen by later
 * reads on any other thread without locking. Each getter returns whatever was last set, or the
 * defaults until then.
 */
package com.taobao.orange;

import android.content.Context;

/**
 * Settings of the config client shared by its parts: server, environment, app secret and the
 * application context, filled in by init and setAppSecret.
 */
public class GlobalOrange {

    public enum ENV {
        ONLINE(0), PREPARE(1), TEST(2);

        private final int envMode;

        ENV(int envMode) {
            this.envMode = envMode;
        }

        public int getEnvMode() {
            return envMode;
        }

        /** Unknown modes count as ONLINE. */
        public static ENV valueOf(int envMode) {
            // Linear scan of the three constants: valueOf(2) gives TEST, while valueOf(7) or
            // valueOf(-1) falls through to ONLINE.
            for (ENV env : values()) {
                if (env.envMode == envMode) {
                    return env;
                }
            }
            return ONLINE;
        }
    }

    public enum SERVER {
        TAOBAO, YOUKU
    }

    private static final GlobalOrange mInstance = new GlobalOrange();

    public volatile SERVER mServer = SERVER.TAOBAO;
    private volatile ENV mEnv = ENV.ONLINE;
    private volatile String mAppSecret;
    private volatile Context mContext;

    private GlobalOrange() {
    }

    public static GlobalOrange getInstance() {
        return mInstance;
    }

    public ENV getEnv() {
        return mEnv;
    }

    public void setEnv(ENV env) {
        mEnv = env;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public void setAppSecret(String appSecret) {
        mAppSecret = appSecret;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
