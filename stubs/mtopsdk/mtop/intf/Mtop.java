package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.global.SDKConfig;

/**
 * Stand-in for the mtop SDK's entry: one instance per process; builds requests that go to the
 * in-process server (mtopsdk.server.LocalMtopServer). No network.
 */
public class Mtop {
    private static Mtop sInstance;
    private final MtopConfig mtopConfig = new MtopConfig();

    public static Mtop instance(Context context) {
        return instance(context, null);
    }

    public static synchronized Mtop instance(Context context, String ttid) {
        if (context != null && SDKConfig.getInstance().getGlobalContext() == null) {
            SDKConfig.getInstance().setGlobalContext(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        if (sInstance == null) {
            sInstance = new Mtop();
        }
        return sInstance;
    }

    public MtopBuilder build(IMTOPDataObject inData, String ttid) {
        return new MtopBuilder(this, inData, ttid);
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    /** Forgets this instance; the next instance() makes a new one (the server keeps its data). */
    public void unInit() {
        synchronized (Mtop.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
