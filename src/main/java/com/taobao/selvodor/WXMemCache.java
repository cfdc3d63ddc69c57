/*
 * A per-user cache with two levels: an in-memory HashMap and a file store named CACHE_NAME, where
 * values are XOR-encoded and file names are hex-encoded keys. Every public key is suffixed with
 * the current user id. read checks memory, then disk, and turns JSON-object text into a
 * JSONObject. save always updates memory and can queue a disk write on a single background thread.
 * The instance is a lazily built singleton.
 */
package com.taobao.selvodor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.JKHexUtil;
import com.taobao.diandian.filecache.FileCache;
import com.taobao.diandian.filecache.FileDir;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.zipttid.StringXOR;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WXMemCache {

    private static final String TAG = "WXMemCache";

    /**
     * The same key is used by StringXOR.encode on write and decode on read; changing it makes
     * existing files decode to different text.
     */
    private static final String ENCRYP_KEY = "weex_cache";
    public static final String CACHE_NAME = "weex_local_cache";
    private Map<String, Object> mCache;
    private FileDir mFileCache;
    private final ExecutorService mWriteExecutor = Executors.newSingleThreadExecutor();

    private static WXMemCache mInstance;

    /**
     * Synchronized so concurrent first calls build only one instance and open the file store once.
     */
    public static synchronized WXMemCache getInstance(){
        if(mInstance == null){
            mInstance = new WXMemCache();
        }

        return  mInstance;
    }


    private WXMemCache(){
        mCache = new HashMap<String , Object>();

        // Tries getFileDirInstance with true first and then with false; if both return null,
        // mFileCache stays null and every disk step is skipped, so the cache is memory-only.
        mFileCache = FileCache.getInsatance(GlobalConfig.getApplication()).getFileDirInstance(CACHE_NAME, true);

        if(mFileCache == null){
            mFileCache = FileCache.getInsatance(GlobalConfig.getApplication()).getFileDirInstance(CACHE_NAME, false);
        }
        if (mFileCache != null) {
            mFileCache.init(null, null);
            mFileCache.setCapacity(2000);
        }

    }
    /**
     * 读取缓存
     * @param keyName
     * @return
     */
    public  Object read(String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return null;
        }
        // With keyName "cart" and user id "42" the key is "cart42", so different users never share
        // an entry.
        String key = keyName + UserInfo.getInstance().getUserId();//登录后每个用户一个key
        Object value = mCache.get(key);
        if (value == null) {
            // Passes the raw keyName because readLocal appends the user id itself. A disk hit is
            // not copied into mCache, so every memory miss reads the file again.
            value = readLocal(keyName);// 内存变量没有取到值，尝试打开文件读取缓存数据
        }
        if (value != null) {
            try {
                // Parses the toString of whatever was found; if the result is null or parsing
                // throws, as for text that is not a JSON object, the raw value is returned
                // unchanged.
                JSONObject obj = JSON.parseObject(value.toString());
                if (obj != null) {
                    value = obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 存储缓存
     * @param keyName
     * @param value
     */
    public void save(String keyName, Object value, boolean localCache) {
        if (TextUtils.isEmpty(keyName)) {
            return;
        }
        String key = keyName + UserInfo.getInstance().getUserId();//登录后每个用户一个key
        // Memory keeps the original object while disk keeps its toString. A null value is written
        // to disk as an empty string, and because mCache.get returns null for it, a later read
        // falls through to disk.
        mCache.put(key, value);
        if (localCache) {
            if (value == null)
                writeStringToFile(key, "");
            else
                writeStringToFile(key, value.toString());
        }
    }

    /**
     * 删除缓存
     * @param keyName
     */
    public void delete(String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return;
        }
        String key = keyName + UserInfo.getInstance().getUserId();//登录后每个用户一个key
        mCache.remove(key);
        // The file name is the hex of the key's bytes, matching what writeStringToFile and
        // readStringFromFile use.
        if (mFileCache != null)
            mFileCache.delete(JKHexUtil.bytesToHexString(key.getBytes()));
    }

    /**
     * 清除缓存
     */
    public void clear() {
        // Removes the entries of every user, not just the current one; writes still queued on the
        // executor are not cancelled and can recreate files after this.
        mCache.clear();
        if (mFileCache != null)
            mFileCache.clear();
    }

    public String readLocal(String keyName) {
        String key = keyName + UserInfo.getInstance().getUserId();//登录后每个用户一个key
        String str = readStringFromFile(key);
        return str;
    }

    /**
     * 写缓存到文件
     * @param key
     * @param value
     */
    private void writeStringToFile(final String key, final String value) {
        // The key already carries the user id, so it is non-empty whenever the caller's keyName
        // was.
        if (mFileCache != null && !TextUtils.isEmpty(key)) {
            TaoLog.Logd(TAG, "writeStringToFile:" + value);
            // Writes run one at a time on a single background thread, in the order they were
            // requested. The memory map already holds the new value.
            mWriteExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The value is XOR-encoded and the key hex-encoded from its
                        // default-charset bytes; readStringFromFile must apply the inverse steps
                        // in the same order.
                        String wrapValue = StringXOR.encode(value, ENCRYP_KEY);
                        String wrapKey = JKHexUtil.bytesToHexString(key.getBytes());
                        mFileCache.write(wrapKey, ByteBuffer.wrap(wrapValue.getBytes()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        TaoLog.Loge(TAG, "-------------------- save error");
                    }
                }
            });
        }
    }

    /**
     * 从本地文件读缓存数据
     * @param key
     * @return
     */
    private String readStringFromFile(String key) {
        if (mFileCache != null && !TextUtils.isEmpty(key)) {
            String str = null;
            try {
                String wrapKey = JKHexUtil.bytesToHexString(key.getBytes());
                // Runs synchronously on the caller's thread, so a file whose write is still queued
                // is not seen yet; memory covers that case after save.
                byte[] bytes = mFileCache.read(wrapKey);
                if (bytes != null) {
                    str = new String(bytes);
                    str = StringXOR.decode(str, ENCRYP_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TaoLog.Loge(TAG, "-------------------- read error");
            }
            TaoLog.Logd(TAG, "readStringFromFile:" + str);
            return str;
        } else {
            return null;
        }
    }
}
