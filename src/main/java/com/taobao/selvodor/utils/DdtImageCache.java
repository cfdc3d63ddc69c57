/*
 * Deletes the app's stored data on background threads and wraps a persistent key-value file cache.
 * deleteDataFile collects the external files directory, the external package directory and the
 * internal cache directory and hands them to RemoveDataFile. RemoveDataFile records the division
 * database path and the shared_prefs path in static fields before walking each tree with
 * removeFile, which uses those fields to keep that database and the shared_prefs directory, also
 * keeps .so files, and is followed by a local broadcast. The last static block obtains a FileDir
 * named "cache" from FileCache, trying the flag true then false, and readCache, writeCache and
 * deleteCache return null or false when none was obtained. getRootPath and its helpers build a
 * storage root under external storage when mounted, else under the files directory.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.filecache.FileCache;
import com.taobao.diandian.filecache.FileDir;
import com.taobao.tao.log.TLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DdtImageCache {
	private static final String TAG = "DdtImageCache";
	public static final String ROOT_PATH;
	public static final String CACHE_PATH_NAME;
	public static final String CACHE_NAME = "Cache";
	public static final String ROOT_NAME = "citic21User";
	private static String CACHENAME = "cache";
	// 清除缓存完成后发送的广播
	public static final String ACTION_DEL_ALL_IMAGE_CACHE = "com.citic21.user_delImageCache";
	/**
	 * Written by RemoveDataFile.run and read by removeFile; while null, no file counts as the
	 * division database.
	 */
	private static String mDivisionDBPath;
	private static String mUserPath;
	/**
	 * Stays null when FileCache returned no directory for either flag.
	 */
	private static FileDir persistedCache;
	static {
		ROOT_PATH = File.separator + ROOT_NAME + File.separator;
		CACHE_PATH_NAME = CACHE_NAME + File.separator;
	}
	
	public static void deleteDataFile(final Context mContext) {
		List<File> fileList = new ArrayList<File>();
		//  外部文件存储
		if(mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null) {
			// getExternalFilesDir(DIRECTORY_MOVIES) is a subfolder of the app's external files
			// directory, so its parent covers the whole directory.
			fileList.add(mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getParentFile());
		}
		if(DdtImageCache.checkCachePath(mContext)) {
			// The external cache directory's parent is the app's external package directory, which
			// holds both the files and cache folders.
			fileList.add(mContext.getExternalCacheDir().getParentFile()); 
		}
		if(mContext.getCacheDir() != null) {
			fileList.add(mContext.getCacheDir());
		}
		// Deletion runs on a new thread and this returns at once; passing true makes the thread
		// broadcast when it finishes.
		RemoveDataFile remove = new RemoveDataFile(mContext, fileList, true);
		remove.start();
	}
	
	public static boolean checkCachePath(Context mContext) {
		boolean canUse = false;
		// True when the external cache directory is non-null and either its path is empty or it
		// exists on disk.
		File filecache = mContext.getExternalCacheDir();
		if(filecache != null) {
			canUse = true;
			String path = filecache.getPath();
			if(!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if(!file.exists()) {
					canUse = false;
				}
			}
		}
		return canUse;
	}
	
	//清除指定文件 
	public static class RemoveDataFile implements Runnable  {
		private List<File> fileList;
		private Context mContext;
		private boolean mSend;
		
		public RemoveDataFile(Context mContext, List<File> fileList, boolean mSend) {
			this.mContext = mContext;
			this.fileList = fileList;
			this.mSend = mSend;
		}
		
		@Override
		public void run() {
			if(mContext != null) {
				try {
					// Recording this path makes removeFile keep that database file during the walk
					// below.
					mDivisionDBPath = mContext.getDatabasePath("tmdivisiondb").getAbsolutePath();
				} catch (Exception e) {
					TLog.logd(TAG, "Division DB not exist");
				}
				
				// removeFile neither descends into nor deletes a directory at this path.
				mUserPath = Environment.getDataDirectory() + "/data/" + mContext.getPackageName() + "/shared_prefs";
				for(int i = 0; i < fileList.size(); i++) {
					File fileDir = fileList.get(i);
					if(fileDir == null) {
						continue;
					}
					String path = fileDir.getPath();
					if(TextUtils.isEmpty(path)) {
						continue;
					}
					removeFile(path);
				}
				// Sent once after every path has been walked, whether or not the deletions
				// succeeded.
				if(mSend) {
					Intent intent = new Intent();
			        intent.setAction(DdtImageCache.ACTION_DEL_ALL_IMAGE_CACHE);
			        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
			}
		}
		
		public void start() { 
			new Thread(this).start();
		}
	};
	
	//清除过程
	public static class RemoveFile implements Runnable {
		private String mFileName;
		private Context mContext;
		private boolean mSend;

		public RemoveFile(Context mContext, String path, boolean mSend) {
			this.mContext = mContext;
			this.mFileName = path;
			this.mSend = mSend;
		}
		
		@Override
		public void run() {
			// Broadcasts only when removeFile reports the top path deleted; the skip paths are
			// whatever RemoveDataFile last stored.
			boolean suc = removeFile(mFileName);
			if(suc && mContext != null && mSend) {
				Intent intent = new Intent();
		        intent.setAction(DdtImageCache.ACTION_DEL_ALL_IMAGE_CACHE);
		        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
		}

		public void start() { 
			new Thread(this).start();
		}
	}
	
	/**
	 * Returns whether this path itself was deleted; kept .so and database files report false, and
	 * a directory's delete fails while any kept child remains inside it.
	 */
	public static boolean removeFile(String delpath) {
		boolean suc = false;
		File file = new File(delpath);
		if (!file.isDirectory()) { // 普通文件
			if(isDivisionDBFile(file) || isSoFile(file)) {
				suc = false;
			} else {
				suc = file.delete();
			}
		} else {
			String[] filelist = file.list();
			// A directory is deleted only when it is non-empty and is not the shared_prefs path,
			// so empty directories stay and return false. While mUserPath is unset, as before
			// RemoveDataFile.run sets it, no directory is treated as the shared_prefs path.
			if ((!file.getPath().equals(mUserPath)) && filelist != null && (filelist.length > 0)) {
				for (int i = 0; i < filelist.length; i++) {
					removeFile(delpath + "/" + filelist[i]);
				}
				suc = file.delete();
			}
		}
		return suc;
	}
	
	/**
	 * 校验是否短途递DB
	 * 
	 * @param file
	 *            文件对象
	 * @return
	 */
	private static boolean isDivisionDBFile(File file) {
		return (mDivisionDBPath != null && file != null && file
				.getAbsolutePath().equals(mDivisionDBPath));
	}

	/**
	 * 校验是否so文件
	 * 
	 * @param file
	 *            文件对象
	 * @return
	 */
	private static boolean isSoFile(File file) {
		return (file != null && file.getName().endsWith(".so"));
	}
	
	/**
	 * Both branches end with ROOT_PATH, so the result is a folder path with a trailing separator.
	 */
	public static String getRootPath(Context mContext) {
		String rootPath = "";
		if (checkMounted()) { // 判断SD卡是否存在 如果存在 优先存储SD卡
			rootPath = getRootPathOnSdcard();
		} else {
			rootPath = getRootPathOnPhone(mContext); // 不存在SD卡存储到手机
		}
		return rootPath;
	}
	
	public static String getRootPathOnPhone(Context mContext) {
		File phoneFiles = mContext.getFilesDir();
		String rootPath = phoneFiles.getAbsolutePath() + ROOT_PATH;
		Log.e("rootPath===============",rootPath);
		return rootPath;
	}
	
	/**
	 * getRootPath already ends with a separator, so only the cache folder name and its separator
	 * are appended.
	 */
	public static String getCacheDirPath(Context mContext) {
		String imagePath = getRootPath(mContext) + CACHE_PATH_NAME;
		return imagePath;
	}
	
	public static String getRootPathOnSdcard() {
		File sdcard = Environment.getExternalStorageDirectory();
		String rootPath = sdcard.getAbsolutePath() + ROOT_PATH;
		return rootPath;
	}

	public static boolean checkMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
	
	public static byte[] readCache(String mCacheKey){
		byte[] temp = null;
		if(persistedCache != null){
			temp = persistedCache.read(mCacheKey);
		}
		return temp;
	}
	
	public static boolean deleteCache(String mCacheKey){
		boolean isSuccess = false;
		if(persistedCache != null){
			isSuccess  = persistedCache.delete(mCacheKey);
		}
		return isSuccess;
	}
	
	public static boolean writeCache(String mCacheKey,byte[] data){
		boolean isSuccess = false;
		if(persistedCache != null){
			// ByteBuffer.wrap shares the array rather than copying it.
			isSuccess  = persistedCache.write(mCacheKey,ByteBuffer.wrap(data));
		}
		return isSuccess;
	}
	
	
	public static void onDestory(){
		if(persistedCache != null){
			// The directory is released by name and by whether it was placed on the SD card.
			FileCache.getInsatance(GlobalConfig.getApplication()).releaseFileDir(CACHENAME, persistedCache.isInSdcard());
		}
	}
	

	// 初始化持久化缓存目录，优先使用SD卡
	static{
		// Runs once when the class is first used, after the ROOT_PATH block, and calls
		// GlobalConfig.getApplication() at that moment.
		if(persistedCache == null){
			persistedCache = FileCache.getInsatance(GlobalConfig.getApplication()).getFileDirInstance(CACHENAME, true);
			if(persistedCache == null){
				persistedCache = FileCache.getInsatance(GlobalConfig.getApplication()).getFileDirInstance(CACHENAME, false);
			}			
			if(persistedCache != null){
				persistedCache.init(null, null);
				persistedCache.setCapacity(2000);
			}
		}
	}	
}
