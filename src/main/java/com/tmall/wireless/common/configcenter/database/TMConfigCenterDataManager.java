/*
 * Serves module configuration and tracks downloadable config files. A module lookup tries the
 * in-memory LRU cache, then the database (copying hits into the cache), and only while the
 * database is considered empty falls back to data read from a local config file. For files,
 * downloadAddFiles records the configured list in the database, collects rows whose download
 * status is 0 and hands them to a download manager. This object registers as that manager's
 * observer, so onFileDownloadUpdated marks each finished file as 1. init must run before lookups,
 * and getModuleItem calls it itself; after shutdown the database manager and caches are null.
 */
package com.tmall.wireless.common.configcenter.database;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tmall.wireless.common.configcenter.file.IDownloadObserver;
import com.tmall.wireless.common.configcenter.file.TMConfigFile;
import com.tmall.wireless.common.configcenter.file.TMConfigFileDownloadManager;
import com.tmall.wireless.common.configcenter.file.TMConfigFileManager;
import com.tmall.wireless.common.configcenter.file.TMLocalConfig;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModule;
import com.tmall.wireless.common.configcenter.utils.TMConfigUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 封装各种管理组件，统一管理
 *
 */
public class TMConfigCenterDataManager implements IDownloadObserver{
	/**
	 * 模块数据的内存缓存
	 */
	private TMConfigCenterCacheManager<String, TMFetchConfigResponseDataModule> moduleLruCache;
	/**
	 * 数据库里无数据时使用的本地配置文件名
	 */
	private String localFileName;
	/**
	 * 记录本地数据
	 */
	public TMConfigCenterDatabaseManager databaseManager;
	/**
	 * 数据库为空时读取本地配置使用
	 */
	private TMLocalConfig localConfig;
	/**
	 * 数据库为空时使用的data数据
	 */
	private Map<String, TMFetchConfigResponseDataModule> localModuleCache;
	private Context context;
	/**
	 * 文件下载管理组件，本对象注册为其下载观察者
	 */
	private TMConfigFileDownloadManager downloadManager;
	/**
	 * 数据库状态
	 */
	private boolean isDatabaseEmpty;

	/**
	 * Only init synchronizes on this lock; the other methods read and write the shared fields
	 * without it.
	 */
	private final Object lockObject;
	
	/**
	 *
	 * @param fileName 默认名称
	 */
	public TMConfigCenterDataManager(Context ctx, String fileName) {
		this.lockObject = new Object();
		// Starting as empty makes the first init load the local config file before the database is
		// checked.
		this.isDatabaseEmpty = true;
		databaseManager = new TMConfigCenterDatabaseManager(ctx);
		localFileName = fileName;
		context = ctx;
		
	}
	/**
	 * 1、判定数据库是否有数据，没有使用本地读取
	 * 2、初始化内存缓存
	 */
	public void init(Context ctx) {
		synchronized (this.lockObject) {
			// While the database counts as empty, every init rereads the local file and rechecks
			// the database; once rows exist, this block is skipped for good.
			if(this.isDatabaseEmpty) {
				localConfig = new TMLocalConfig(ctx, localFileName);
				localModuleCache = localConfig.getLocalData();
				// The local map is loaded before this check, so it is still there as a fallback if
				// the database turns out to be empty.
				this.isDatabaseEmpty = databaseManager.isDatabaseEmpty();
			}
			
			// Created once and reused; shutdown sets it to null, and a later init creates a new,
			// empty cache.
			if (moduleLruCache == null) {
				moduleLruCache = new TMConfigCenterCacheManager<String, TMFetchConfigResponseDataModule>();
			}
		}
	}
	
	public void shutdown() {
		if (this.context != null) {
			this.context = null;
		}
		if (this.localConfig != null) {
			this.localConfig = null;
		}
		if (this.databaseManager != null) {
			this.databaseManager.destroy();
			this.databaseManager = null;
		}
		if (this.downloadManager != null) {
			// Stops download callbacks from reaching this object.
			this.downloadManager.removeDownloadObserver(this);
		}
		if (this.moduleLruCache != null) {
			moduleLruCache.clearAllCache();
			moduleLruCache = null;
		}
		if (this.localModuleCache != null) {
			localModuleCache.clear();
			localModuleCache = null;
		}
	}
	
	/**
	 * get module data
	 * @param name id标识
	 * @return
	 */
	public TMFetchConfigResponseDataModule getModuleItem(String name) {
		// Each lookup runs init, so the cache exists and the empty flag is refreshed while the
		// database is still empty.
		init(context);
		TMFetchConfigResponseDataModule module = null;
		if(moduleLruCache != null) module = getModuleItemFromCache(name);
		
		if (module == null) {
			module = databaseManager.getModuleItemFromDatabase(name);
			if (module != null) {
				// Caching the database hit lets the next lookup for the same name skip the
				// database.
				moduleLruCache.addLruCache(name, module);
			}
		}
		
		// The local file is used only while the flag says the database is empty; once it holds
		// data, a name missing from both cache and database returns null.
		if(module == null && isDatabaseEmpty) {
			module = localModuleCache.get(name);
		}
		return module;
	}
	
	private TMFetchConfigResponseDataModule getModuleItemFromCache(String name) {
		return moduleLruCache != null ? moduleLruCache.getLruCache(name) : null;
	}
	
	@Deprecated
	public void addModuleItemToCache(TMFetchConfigResponseDataModule module) {
    	if (moduleLruCache != null && module != null ) {
    		moduleLruCache.addLruCache(module.name, module);
    	}
    }
	
	@Deprecated
	public void deleteModuleFromCache(TMFetchConfigResponseDataModule module) {
		if (moduleLruCache != null && module != null) {
			moduleLruCache.removeLruCache(module.name);
		}
	}
	
	@Deprecated
	private boolean isJSONDataInCache(String name) {
		if (moduleLruCache != null) {
			TMFetchConfigResponseDataModule fromCache = moduleLruCache.getLruCache(name);
			if (fromCache != null) {
				String isJson = fromCache.json;
				// Only the exact string "true" counts as JSON; null or "TRUE" give false.
				return "true".equals(isJson) ? true : false; 
			}
		} 
		return false;
	}
	
	/**
	 *  
	 * 数据库获取json检查方法
	 */
	@Deprecated
	public boolean isJSONData(String name) {
		return databaseManager != null ? databaseManager.isJSONDataInDatabase(name) : false;
	}
	
	/**
	 * 资源更新后调用，更新操作存储在数据库中
	 * 数据库中文件的下载状态由事件触发，前置条件是更新
	 * @param configList 列表
	 */
	public void updateConfigFile(@NonNull List<TMConfigFile> configList) {
		for (TMConfigFile newFile : configList) {
			if (databaseManager != null) {
				TMConfigFile oldFile = databaseManager.retrieveFile(newFile.name);
				if (oldFile != null) {
					//文件版本更新
					if (newFile.version > oldFile.version) {
						newFile.isDownload = 0;
						databaseManager.updateFile(newFile);
					}
				} else {
					//添加了新文件
					databaseManager.addFile(newFile);
				}
			}
		}
	}
	
	/**
	 * 资源或者文件更新时，相应的下载状态变化，记录的是资源是否下载成功
	 * 这里下载成功将文件下载状态设置为1,失败将文件下载状态设置为0
	 * @param fileName 输入参数
	 */
	private void setFileDownloadSuccessful(@NonNull String fileName) {
		if (databaseManager != null) {
			TMConfigFile file = databaseManager.retrieveFile(fileName);
			if (file != null) {
				// Status 1 means downloaded, and getNotDownloadFiles skips the file.
				file.isDownload = 1;
				databaseManager.updateFile(file);
			}
		}
	}
	
	private void setFileDownloadFailed(@NonNull String fileName) {
		if (databaseManager != null) {
			TMConfigFile file = databaseManager.retrieveFile(fileName);
			if (file != null) {
				// Status 0 puts the file back into the list from getNotDownloadFiles.
				file.isDownload = 0;
				databaseManager.updateFile(file);
			}
		}
	}
	
	/**
	 * 获取未下载成功的文件列表，重新请求资源时，判断该列表是否为空
	 * @return 未下载成功的文件列表
	 */
	public LinkedList<TMConfigFile> getNotDownloadFiles() {
		LinkedList<TMConfigFile> fileList = new LinkedList<TMConfigFile>();
		if (databaseManager != null) {
			List<TMConfigFile> fromDatabase = databaseManager.getAllFiles();
			for (TMConfigFile file : fromDatabase) {
				// Example: rows a (1), b (0), c (0) yield the list [b, c] in database order.
				if (file.isDownload == 0) {
					fileList.add(file);
				}
			}
		}
		return fileList;
	}
	/**
	 * 删除数据库中多余的文件信息，同时返回多余的文件列表
	 */
	public List<TMConfigFile> getIllegalFiles() {
		List<TMConfigFile> illegalFileList = new ArrayList<TMConfigFile>();
		if (databaseManager != null) {
			List<TMConfigFile> filesInDb = databaseManager.getAllFiles();
			List<TMConfigFile> jsonFiles = TMConfigUtils.getFileConfig();
			List<String> actualFiles = TMConfigFileManager.getDownloadFileList(context);
			// If the download directory list or the database rows are null, nothing is checked and
			// an empty list is returned.
			if (actualFiles != null && filesInDb != null) {
				for (int i = 0; i < filesInDb.size(); ++i) {
					// Two separate checks: a row whose file is absent from the download directory
					// is marked 0 but kept, and a row absent from the configured list is deleted
					// and returned. One row can hit both.
					if (!TMConfigFileManager.isFileNameInList(filesInDb.get(i), actualFiles)) {
						//下载目录中没有该文件，标记为未下载
						setFileDownloadFailed(filesInDb.get(i).name);
					}
					if (!TMConfigFileManager.isFileInList(filesInDb.get(i), jsonFiles)) {
						illegalFileList.add(filesInDb.get(i));
						// Rows are deleted by name while the loop walks the list fetched earlier,
						// so the indices stay valid.
						databaseManager.deleteFile(filesInDb.get(i).name);
					}
				}
			}
		}
		return illegalFileList;
	}
	
	/**
	 * download files observer successful
	 * 文件下载成功后更新数据库中文件状态
	 */
	@Override
	public void onFileDownloadUpdated(String fileName) {
		setFileDownloadSuccessful(fileName);
	}
	/**
	 * 注册为下载观察者，下载完成一个文件后通过onFileDownloadUpdated更新文件状态
	 * @param downloadManager
	 */
	public void setDownloadSubject(TMConfigFileDownloadManager downloadManager) {
		// The field is what shutdown uses to unregister this object.
		this.downloadManager = downloadManager;
		//事件触发时其实是对数据库数据的更新
		downloadManager.registerDownloadObserver(this);
	}
	
	public void cleanLruCache() {
		if (moduleLruCache != null) {
			moduleLruCache.clearAllCache();
		}
	}
	
	/**
	 * Only a successful load rechecks the database; false leaves the flag as it was.
	 */
	public void setDataLoadSuccess(boolean succ) {
		 if(succ && databaseManager != null) {
			 isDatabaseEmpty = databaseManager.isDatabaseEmpty();
		 }
	}
	/**
	 * 下载数据库中最新文件数据，下载列表和名称来源于配置文件
	 */
	public void downloadAddFiles() {
		List<TMConfigFile> jsonFiles = TMConfigUtils.getFileConfig();
		// Recording the list first gives new or newer files status 0, so the next step picks them
		// up.
		updateConfigFile(jsonFiles);
		LinkedList<TMConfigFile> noDownloadFiles = getNotDownloadFiles();
		if (noDownloadFiles != null && noDownloadFiles.size() > 0) {
			// Each call with pending files builds a new download manager, which becomes the one
			// stored for shutdown.
			TMConfigFileDownloadManager fileDownloadThread = new TMConfigFileDownloadManager(context);
			setDownloadSubject(fileDownloadThread);
			fileDownloadThread.setDownloadList(noDownloadFiles);
			fileDownloadThread.setDownloadPath(TMConfigFileManager.getDownloadDir(context));
			fileDownloadThread.startDownloadFiles();
		}
	}


}
