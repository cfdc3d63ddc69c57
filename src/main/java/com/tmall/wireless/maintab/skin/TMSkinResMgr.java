/*
 * Holds one process-wide skin configuration parsed from JSON and serves its resources once the
 * active style's image archive is ready. init parses the JSON into mConfig through
 * extractRequests, then, when the active style names an archive URL and MD5, has handleImgZipFile
 * download, verify and extract it under the app cache folder, and indexes the extracted files into
 * the style's imgMap. getImgPath and both getRes overloads read mConfig without checking the init
 * status, while isValid also requires a successful init and a server time inside the style's
 * window.
 */
package com.tmall.wireless.maintab.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMSkinResMgr {    
    /**
     * Set true only when init extracts and indexes an image archive; isValid requires it.
     */
    private boolean skinResMgrInitStatus = false;
    private TMSkinConfig mConfig;
    private static final String TAG = "tm_skin_skinresmgr";
	
	public static TMSkinResMgr getInstance() {
		return INSTANCE_HOLDER.instance;
	}
	
	/**
	 * The instance is created when getInstance first loads this holder class, relying on the JVM
	 * running class initialisation once.
	 */
	private static final class INSTANCE_HOLDER {
		public static final TMSkinResMgr instance = new TMSkinResMgr();
	}

	private TMSkinResMgr() {
	}
    public String getImgPath(String fileName) {
        if (mConfig != null && mConfig.currentStyle != null
                && mConfig.currentStyle.imgMap != null) {
            // Keys are bare file names as indexed by getImgMap and values are full paths under the
            // extracted folder; the result is null before a successful init or for an unknown
            // name.
            return mConfig.currentStyle.imgMap.get(fileName);
        }
        return null;
    }
    
    public Object getRes(String modelName, String resId) {
    	if (mConfig != null && mConfig.currentStyle != null) {
			Object obj = mConfig.currentStyle.modules.get(modelName);
			// Module values are the JSON objects stored by extractRequests; opt returns null for
			// an absent resId.
			if(obj != null && obj instanceof JSONObject){
				return ((JSONObject)obj).opt(resId);
			}
		}
    	
    	return null;
    }
    
    public Object getRes(String modelName) {
    	if (mConfig != null && mConfig.currentStyle != null) {
    		return mConfig.currentStyle.modules.get(modelName);
    	}
    	
    	return null;
    }
    
    public boolean isValid(long serverTime) {
        // Both bounds are inclusive: with startTime 100 and endTime 200, serverTime 200 is valid
        // and 201 is not.
        if (!skinResMgrInitStatus || mConfig == null 
				|| !mConfig.enable 
				|| mConfig.currentStyle == null
				|| serverTime < mConfig.currentStyle.startTime
				|| serverTime > mConfig.currentStyle.endTime
				) {
            return false;
        } else {
            return true;
        }
    }
	

    public boolean init(Context context, String skinConf) {
    	if(context == null) {
    		Log.e(TAG, "maybe config is null or disable!!!");
    		skinResMgrInitStatus = false;
    		return false;
    	}
        try {
        	
        	// extractRequests replaces mConfig only when the JSON parses and has a non-empty
        	// styles array; otherwise the earlier config, if any, is what gets checked below.
        	extractRequests(skinConf);

        	if (mConfig == null || !mConfig.enable || mConfig.currentStyle == null) {
        		Log.e(TAG, "maybe config is null or disable!!!");
        		skinResMgrInitStatus = false;
        		return false;
        	}
        	
            String imgZipDownloadUrl = mConfig.currentStyle.imgZipUrl;
            String imgZipDownloadMD5 = mConfig.currentStyle.imgZipMd5;
            
            // img文件下载和解压到同步操作
            if (!TextUtils.isEmpty(imgZipDownloadUrl) && !TextUtils.isEmpty(imgZipDownloadMD5)) {
            	
            	StringBuilder strSet = new StringBuilder();
            	strSet.append(context.getCacheDir().getPath()).append(File.separator).append("sk_zipfolder");
            	
            	String unZipPath = handleImgZipFile(imgZipDownloadUrl, imgZipDownloadMD5, strSet.toString());
                
                if (!TextUtils.isEmpty(unZipPath)) {
                    // The map is filled only after the archive is verified and extracted, so
                    // getImgPath returns null until this point.
                    mConfig.currentStyle.imgMap = InnerUtils.getImgMap(unZipPath);
                    if(mConfig.currentStyle.imgMap == null){
                        skinResMgrInitStatus = false;
                        return false;
                    }
                    skinResMgrInitStatus = true;
                    return true;
                } else {
                   skinResMgrInitStatus = false;
                   return false;
                }
            }
            return true;
            
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "maybe config is null or disable!!!");
            skinResMgrInitStatus = false;
            return false;
        }

    }

	/**
	 * 
	 * 处理图片压缩包并返回解压路径
	 * 
	 * @param zipDownloadUrl
	 * @param zipMd5
	 * @param unZipFolderDfsPath
	 * @return 解压后的路径
	 */
	public String handleImgZipFile(String zipDownloadUrl,String zipMd5,String unZipFolderDfsPath) {
		
		File unZipFolder = new File(unZipFolderDfsPath);
		
		// Working layout: the zip is stored as <md5>.zip and extracted into a folder named <md5>,
		// both directly under this folder, so a new MD5 gives new paths.
		if(!unZipFolder.exists() && !unZipFolder.mkdirs()){
			// mkdirs error
        	Log.e(TAG, "make dir failure!!!");
			return null;
		}
		
		//dwn file
		StringBuilder strSet = new StringBuilder(unZipFolderDfsPath);
		strSet.append(File.separator).append(zipMd5).append(".zip");
		
		String imgZipFilePathName = strSet.toString();
		File imgZipFile = new File(imgZipFilePathName);
		// Rejects an MD5 value whose resolved zip path leaves the working folder.
		if (!isInsideDir(unZipFolder, imgZipFile)) {
			Log.e(TAG, "imgZip File path invalid!!!");
			return null;
		}
		// An existing zip is not downloaded again but still goes through the MD5 check below.
		if(!imgZipFile.exists()){
			try {
				if(!imgZipFile.createNewFile()){
					Log.e(TAG, "create imgZip File failure!!!");
				    return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			
			if (!InnerUtils.downloadZipFile(zipDownloadUrl, imgZipFilePathName)) {
				Log.e(TAG, "downloadZipFile failure!!!");
				return null;
			}
		}

		// 检测下载文件是否有效
		boolean isImgZipFileValid = InnerUtils.isMD5Equal(imgZipFilePathName,zipMd5);

		// 如果下载失败 则多下几次
		int i = 0;
		// Up to three more downloads follow a mismatch, so a new archive is fetched at most four
		// times; a failed download still uses up one try.
		while (!isImgZipFileValid && i < 3) {
			i++;
			// 删除无效文件
			if (imgZipFile.exists() && !imgZipFile.delete()) {
				Log.e(TAG, "delete imgZipFile failed when retry download " +
						"imgzip files");
				return null;
			}
			
			// 重新下载文件
			if (!InnerUtils.downloadZipFile(zipDownloadUrl,imgZipFilePathName)) {
				Log.e(TAG, "downloadZipFile failure in while loop!!! "+"i="+i);
				continue;
			}

			isImgZipFileValid = InnerUtils.isMD5Equal(imgZipFilePathName,zipMd5);
		}

		// 根据是否存在有效文件来返回空
		if (!isImgZipFileValid) {
			Log.e(TAG, "after try to download "+"pic zips 3 times,"
					+ " still " + "not got return fasle");
			return null;
		}

		// 解压文件到指定文件夹
        strSet.delete(0, strSet.length());
        strSet.append(unZipFolderDfsPath).append(File.separator).append(zipMd5);
		String	unZipPath = strSet.toString();
		
        File unZipPathFile = new File(unZipPath);
        if (!isInsideDir(unZipFolder, unZipPathFile)) {
        	Log.e(TAG, "unZip path invalid!!!");
        	return null;
        }
        // An existing extraction folder is reused as is without unzipping again; a failed
        // extraction removes its folder so a later call unzips again.
        if(!unZipPathFile.exists() && !InnerUtils.unZipImagePackage(imgZipFilePathName, unZipPath)){
        	Log.e(TAG, "unZipImagePackage failure!!!");
			// Individual delete failures are ignored here, so part of the folder can remain.
			deleteRecursively(unZipPathFile);
			unZipPath = null;
        }
        
		return unZipPath;
	}
	
    private static void deleteRecursively(File file) {
    	File[] children = file.listFiles();
    	if (children != null) {
    		for (File child : children) {
    			deleteRecursively(child);
    		}
    	}
    	file.delete();
    }

    private static boolean isInsideDir(File dir, File file) {
    	try {
    		String base = dir.getCanonicalPath();
    		String target = file.getCanonicalPath();
    		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    		// A path that cannot be resolved to its canonical form counts as outside.
    		return target.startsWith(prefix);
    	} catch (IOException e) {
    		e.printStackTrace();
    		return false;
    	}
    }
	
    private void extractRequests(String configJson) {
    	try {
	        JSONObject conf = new JSONObject(configJson);
	        TMSkinConfig config = new TMSkinConfig();
	
	        // optLong yields 0 for an absent key, so a style without an id matches a config
	        // without currentSytleId.
	        config.currentSytleId = conf.optLong("currentSytleId");
	        config.enable = conf.optBoolean("enable");
	        JSONArray styleArray = conf.optJSONArray("styles");
	        if (styleArray != null && styleArray.length() > 0) {
	            for (int index = 0; index < styleArray.length(); index++) {
	                // A null entry in styles throws on the next line; the exception is caught and
	                // mConfig stays unchanged.
	                JSONObject styleJson = styleArray.optJSONObject(index);
	                TMSkinConfig.Style s = new TMSkinConfig.Style();
	                s.name = styleJson.optString("name");
	                s.id = styleJson.optLong("id");
	                s.startTime = styleJson.optLong("startTime");
	                s.endTime = styleJson.optLong("endTime");
	                s.imgZipUrl = styleJson.optString("imgZipUrl");
	                s.imgZipMd5 = styleJson.optString("imgZipMd5");
	                s.modules = new HashMap<>();
	
	                JSONArray moudleArray = styleJson.optJSONArray("modules");
	                if (moudleArray != null && moudleArray.length() > 0) {
	                    for (int i = 0; i < moudleArray.length(); i++) {
	                        JSONObject moduleJson = moudleArray.optJSONObject(i);
	                        if(moduleJson != null) {
	                        	// Modules are keyed by name; a later module with the same name
	                        	// replaces the earlier one.
	                        	s.modules.put(moduleJson.optString("name"), moduleJson);
	                        }
	                        
	                    }
	                }
	                config.styles.add(s);
	                // When several styles share the current id, the last of them becomes
	                // currentStyle.
	                if (s.id == config.currentSytleId) {
	                    config.currentStyle = s;
	                }
	
	            }
	            this.mConfig = config;
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
