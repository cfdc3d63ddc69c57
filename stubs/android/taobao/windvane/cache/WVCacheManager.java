package android.taobao.windvane.cache;

import android.taobao.windvane.config.GlobalConfig;

import java.io.File;

/** Stand-in for WindVane's cache manager: the cache folders under the app's cache dir. */
public class WVCacheManager {
    private static final WVCacheManager sInstance = new WVCacheManager();

    public static WVCacheManager getInstance() {
        return sInstance;
    }

    /** The image cache folder (true) or the other files' one (false), made when missing. */
    public String getCacheDir(boolean image) {
        File dir = new File(GlobalConfig.context.getCacheDir(), image ? "wvcache/image" : "wvcache/file");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
