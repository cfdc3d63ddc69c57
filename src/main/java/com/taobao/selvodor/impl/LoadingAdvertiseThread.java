/*
 * Two handler threads, one for flash (full-screen) adverts and one for floating adverts, download
 * advert images into a cache folder and publish them through EventBus. run() sets the context and
 * creates the folder before the looper starts, and onLooperPrepared() then creates the handler and
 * posts a ready event. Callers send what == 1 with an AdvertiseInfo in obj and an event type in
 * arg1. loadImage() picks a size-specific url, checks that it can be opened, names the file after
 * the MD5 of the original url, and reuses a cached copy or downloads a new one. The handler
 * decodes the file and posts the bitmap.
 */
package com.taobao.selvodor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.AdvertiseInfo;
import com.taobao.selvodor.utils.AdvertiseEvent;
import com.taobao.selvodor.utils.AdvertiseUtils;
import com.taobao.selvodor.utils.Utils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoadingAdvertiseThread extends HandlerThread {
	/**
	 * Replaced by the thread name in the constructor, so each instance logs under its own tag.
	 */
	public String TAG = "advertise";

	public static final String FLOATING_FOLDER = "floating_advertise";
	public static final String FLASH_FOLDER = "flash_advertise";

	/**
	 * 1 means flash and 2 means floating; this selects the cache folder, the target image size and
	 * the ready event.
	 */
	public int threadType = 1;
	/**
	 * Set on the looper thread and read from other threads, so callers can tell when
	 * getLoadingHanlder() is no longer null.
	 */
	public volatile boolean loopPrepared = false;

	/**
	 * Stays null until createFileDir() succeeds; while it is null, messages are ignored.
	 */
	public File mFolder;
	/**
	 * Written by loadImage() and read by the handler when the result is 0; only the looper thread
	 * touches it.
	 */
	public File mImageFile;

	/**
	 * Both instances are built when the class loads with priority 0, and each must be started
	 * before it has a handler.
	 */
	public static LoadingAdvertiseThread flashInstance = new LoadingAdvertiseThread("FlashAdvertiseThread",
			0, 1);
	public static LoadingAdvertiseThread floatingInstance = new LoadingAdvertiseThread("FloatingAdvertiseThread",
			0, 2);

	public static LoadingAdvertiseThread getFlashInstance() {
		return flashInstance;
	}

	public static LoadingAdvertiseThread getFloatingInstance() {
		return floatingInstance;
	}

	private Handler loadingHanlder;
	private Context mContext;

	private LoadingAdvertiseThread(String name, int priority, int type) {
		super(name, priority);
		threadType = type;
		TAG = name;
	}

	// 保存开屏等待时间
	private void saveSplashWaitAdvetiseTime(long splashWaitAdvertiseTimeMS) {
		SharedPreferences sharedPreferences = GlobalConfig.getApplication().getSharedPreferences(
				"advertise_preference", 0);
		long savedWaitTime = sharedPreferences.getLong("splash_wait_advertise_time_ms", 0);
		TaoLog.Logd(TAG, "savedWaitTime: " + savedWaitTime + ", needWaitTime: " + splashWaitAdvertiseTimeMS);
		// Skips the write when the stored value already matches.
		if (savedWaitTime == splashWaitAdvertiseTimeMS) {
			return;
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("splash_wait_advertise_time_ms", splashWaitAdvertiseTimeMS);
		editor.commit();
		long testTime = sharedPreferences.getLong("splash_wait_advertise_time_ms", 0);
		TaoLog.Logd(TAG, "Test time:" + testTime);
	}

	@Override
	public void onLooperPrepared() {
		TaoLog.Logd(TAG, "onLooperPrepared");
		// onLooperPrepared() runs on this thread after Looper.prepare(), so the handler is bound
		// to this thread's looper.
		loadingHanlder = new LoadingHnadler();
		loopPrepared = true;
		LocalBroadcastManager.getInstance(GlobalConfig.getApplication());
		// Posts event 2 for flash or 3 for floating, which signals that messages can now be sent.
		if (threadType == 1) {
			EventBus.getDefault().post(new AdvertiseEvent(2));
		} else {
			EventBus.getDefault().post(new AdvertiseEvent(3));
		}
	}

	/**
	 * Returns null until onLooperPrepared() has run; check loopPrepared first.
	 */
	public Handler getLoadingHanlder() {
		return loadingHanlder;
	}

	private class LoadingHnadler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			TaoLog.Logd(TAG, "Current Thread ID: " + Thread.currentThread().getId());
			switch (msg.what) {
			case 1:
				AdvertiseInfo info = (AdvertiseInfo) msg.obj;
				if (mFolder == null || info == null) {
					return;
				}
				//事件类型为2时，保存等待时间
				if (msg.arg1 == 2) {
					// secs is converted to milliseconds, for example 5 becomes 5000.
					saveSplashWaitAdvetiseTime(info.secs * 1000);
				}
				int result = loadImage(info.imgUrl);
				//图片已就绪，解码为bitmap
				if (result == 0) {
					TaoLog.Logd(TAG, "load success msg.arg1:" + msg.arg1 + ", file path: "
							+ mImageFile.getAbsolutePath());
					Bitmap bitmap = null;
					try {
						// decodeFile returns null for a file it cannot decode. An OutOfMemoryError
						// is also caught, so the event is still posted, with a null bitmap.
						bitmap = BitmapFactory.decodeFile(mImageFile.getAbsolutePath());
					} catch (OutOfMemoryError e) {
						TaoLog.Logd(TAG, "decode BitMap Exception: " + e);
					}
					TaoLog.Logd(TAG, "load success bitmap:" + bitmap);
					if (msg.arg1 == 2) {
						TaoLog.Logd(TAG, "Send sticky floating advertise event");
						// Sticky, so a subscriber that registers after this post still gets the
						// last floating advert.
						EventBus.getDefault().postSticky(new AdvertiseEvent(1, bitmap, info));
						
					} else if(msg.arg1 == 1){
						TaoLog.Logd(TAG, "Send flash advertise event");
						EventBus.getDefault().post(new AdvertiseEvent(6, bitmap, info));
					}
				}
				break;
			default:
				break;
			}

		}
	}
	
	/** 加载图片 */
    private int loadImage(String url) {
    	TaoLog.Logd(TAG, "loadImage url:" + url);
        // The key comes from the original url rather than the resized one, so the cached file name
        // stays the same whichever url is finally used.
        String key = hashKeyForUrl(url);
        String onDecideUrl = url;
        int result = -1;
        String suffix;

        if (threadType == 1) {
            // The flash image is sized to the full screen minus the status bar.
            onDecideUrl = AdvertiseUtils.getInstance(mContext).onDecide(url, Constants.screen_width, Constants.screen_height - Constants.statusBarHeight, false);

        } else {
            // The floating image targets 290 x 400 dp, converted to pixels for this device.
            int w = Utils.dip2px(GlobalConfig.getApplication(), 290.0F);
            int h = Utils.dip2px(GlobalConfig.getApplication(), 400.0F);
            onDecideUrl = AdvertiseUtils.getInstance(mContext).onDecide(url, w, h, false);
        }
        //进行url最终查询，如果url出错，则有第二备份url地址
        String finanUrl = decideUrl(url, onDecideUrl);
        //解析后缀名
        suffix = parseSuffix(finanUrl);
        // An empty final url means both urls failed, because decideUrl then returns "".
        if (TextUtils.isEmpty(finanUrl)) {
            return result;
        }
        //拼接成文件名
		String fileName = mFolder.getPath() + File.separator + key + suffix;
		File file = new File(fileName);
		// Compares canonical paths, so a name that resolves outside mFolder is rejected before
		// anything is written.
		if (!isInsideFolder(file)) {
			TaoLog.Logd(TAG, "loadImage file outside folder: " + fileName);
			return result;
		}
		TaoLog.Logd(TAG, "loadImage file exist:" + file.exists());
		// An existing file counts as a finished download and is reused without any network access.
		if (file.exists()) {
			mImageFile = file;
			result = 0;
		}else{
			mImageFile = createFile(file);
			if (mImageFile != null) {
				result = tryToLoadImage(mImageFile, finanUrl);
				// 下载失败时删除不完整的文件，避免下次被当作缓存
				if (result != 0) {
					mImageFile.delete();
				}
			}
		}

        return result;
    }

    private boolean isInsideFolder(File file) {
        try {
            // The trailing separator stops a sibling folder whose name starts the same way, such
            // as flash_advertise2, from matching.
            String base = mFolder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            TaoLog.Logd(TAG, "isInsideFolder e " + e);
            return false;
        }
    }

    /**
     * Tries secondUrl (the resized url) first and then firstUrl. A url counts as usable when
     * getInputStream() does not throw, and the body is never read. Returns "" when both urls fail.
     */
    private String decideUrl(String firstUrl, String secondUrl) {
        boolean result = false;
        String finalUrl = "";
        HttpURLConnection connection = null;
        try {
            URL url = new URL(secondUrl);
            connection = (HttpURLConnection)url.openConnection();
            connection.getInputStream();
            result = true;
            finalUrl = secondUrl;
            TaoLog.Logd(TAG, "decideUrl first url OK");
        } catch (Exception e) {
            TaoLog.Logd(TAG, "decideUrl first url is unusable e: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // The original url is probed only when the resized url failed.
        if (!result) {
            try {
                URL url = new URL(firstUrl);
                connection = (HttpURLConnection)url.openConnection();
                connection.getInputStream();
                finalUrl = firstUrl;
                TaoLog.Logd(TAG, "decideUrl second url OK");
            } catch (Exception e) {
                TaoLog.Logd(TAG, "decideUrl second url :" + e);
            }finally{
                if (connection != null) {
                	connection.disconnect();
                }
            }
        }
        return finalUrl;
    }
    

    public String parseSuffix(String finalUrl) {
        String suffix = "";
        if (!TextUtils.isEmpty(finalUrl)) {
            int dot = finalUrl.lastIndexOf(".");
            if (dot > finalUrl.lastIndexOf("/")) {
                suffix = finalUrl.substring(dot);
            }
        }
        TaoLog.Logd(TAG, "parseSuffix suffix:" + suffix);
        return suffix;
    }
    
    /**
     * Streams the response into the file in 1 KB chunks and returns 0 only when the whole body has
     * been copied. After a failure, any partial file is left for the caller to delete.
     */
    private int tryToLoadImage(File file, String finalUrl) {
        int result = -1;
        URL url = null;
        HttpURLConnection connection = null;
        BufferedInputStream bis = null;
        OutputStream os = null;
        BufferedOutputStream bos = null;
        byte[] byteArr = new byte[1024];
        int len = 0;
        TaoLog.Logd(TAG, "tryToLoadImage finalUrl: " + finalUrl);
        try {
            url = new URL(finalUrl);
            connection = (HttpURLConnection)url.openConnection();
            bis = new BufferedInputStream(connection.getInputStream());
            os = new FileOutputStream(file);
            while((len = bis.read(byteArr)) != -1) {
                os.write(byteArr, 0, len);
            }
            TaoLog.Logd(TAG, "tryToLoadImage Success");
            result = 0;
        } catch (Exception e) {
            TaoLog.Logd(TAG, "tryToLoadImage e" + e);
        } finally {
            try {
                if (connection != null) {
                	connection.disconnect();
                }
                if (bis != null) {
                	bis.close();
                }
                if (os != null) {
                	os.close();
                }
                if (bos != null) {
                	bos.close();
                }
            } catch (Exception ioE) {
                TaoLog.Logd(TAG, "tryToLoadImage finally ioE" + ioE);
                ioE.printStackTrace();
            }
            
        }
        return result;
    }

	@Override
	public void run() {
		mContext = GlobalConfig.getApplication();
		TaoLog.Logd(TAG, "I am running, id: " + Thread.currentThread().getId());
		// 创建缓存文件夹
		createFileDir(mContext);
		super.run();
	}

	/**
	 * createNewFile() returns false instead of throwing when the file already exists, so this
	 * returns null only when an exception is thrown.
	 */
	public File createFile(File file) {
		File result = null;
		try {
			file.createNewFile();
			file.setWritable(true);
			result = file;
		} catch (Exception e) {
			TaoLog.Logd(TAG, "createFile e " + e);

		}
		TaoLog.Logd(TAG, "createFile: " + result);
		return result;
	}

	/**
	 * Uses the external cache when storage is mounted or not removable and that cache directory
	 * exists; otherwise it uses the internal cache. mkdir() creates only the last path level.
	 */
	public void createFileDir(Context context) {
		String cachePath = null;
		// 外存已挂载或不可拆卸，且外部缓存目录可用时使用外部缓存目录
		if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
				.isExternalStorageRemovable()) && context.getExternalCacheDir() != null
				&& context.getExternalCacheDir().getPath() != null) {

			cachePath = context.getExternalCacheDir().getPath();

		} else {
			if (context.getCacheDir() != null) {
				cachePath = context.getCacheDir().getPath();
			}
		}

		TaoLog.Logd(TAG, "cachePath: " + cachePath);

		if (cachePath != null) {
			String path = cachePath + File.separator
                    + (threadType == 1 ? FLASH_FOLDER : FLOATING_FOLDER);
			File folderDirectory = new File(path);
			boolean mkDirResult = false;
			if (!folderDirectory.exists()) {
				mkDirResult = folderDirectory.mkdir();
			}
			// Also accepts a folder that already existed, where mkdir() was never called.
			if (folderDirectory.exists() || mkDirResult) {
				mFolder = folderDirectory;
			}
			TaoLog.Logd(TAG, "mFolder: " + mFolder);

		}
	}

	/** 用图片Url的MD5值作为其Key值 */
	public static String hashKeyForUrl(String url) {
		String cacheKey;
		if(TextUtils.isEmpty(url)){
			cacheKey = "";
		}else{
			try {
				final MessageDigest mDigest = MessageDigest.getInstance("MD5");
				mDigest.update(url.getBytes());
				cacheKey = AdvertiseUtils.bytesToHexString(mDigest.digest());
			} catch (NoSuchAlgorithmException e) {
				cacheKey = String.valueOf(url.hashCode());
			}
			TaoLog.Logd("advertise hashKeyForUrl", " cacheKey: " + cacheKey);
		}
		
		return cacheKey;
	}

}
