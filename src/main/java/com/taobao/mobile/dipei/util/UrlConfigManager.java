/*
 * Resolves service URLs and semicolon-separated URL filter lists by Android string resource id,
 * caching each result in static maps keyed by the id's decimal text. One lazily created instance
 * guards both lookups with its own monitor. The mode field picks the source: in local mode each
 * call reads the resource again and overwrites the cache. In preferences mode the cache is tried
 * first, then the private preferences file keyed by id, then the resource.
 */
package com.taobao.mobile.dipei.util;

import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;

import java.util.HashMap;

public final class UrlConfigManager {
	private static UrlConfigManager urlConfigManager;
	private static final String URLCONFIGMANAGER_SHAREPREFERENCES = "urlconfigmanager_sharedpreferences";
	private static final int TYPE_FROM_SHAREPREFERENCES = 1;
	private static final int TYPE_FROM_LOCAL = 2;
	/**
	 * Filter arrays cached per id; the map is static, but every access below holds the singleton's
	 * monitor.
	 */
	private static HashMap<String, String[]> urlFilterMap = new HashMap<String, String[]>();
	private static HashMap<String, String> urlServerMap = new HashMap<String, String>();
	/**
	 * Source mode read by both public lookups; the constructor resets it to local.
	 */
	private static int getUrltype = TYPE_FROM_LOCAL;

	/**
	 * Synchronized on the class, so two threads cannot each create an instance.
	 */
	public static synchronized UrlConfigManager getInstance() {
		if (urlConfigManager == null) {
			urlConfigManager = new UrlConfigManager();
		}
		return urlConfigManager;
	}

	private UrlConfigManager() {
		TaoLog.Logv("UrlConfigManager", "new UrlConfigManager ");
		getUrltype = TYPE_FROM_LOCAL;
	}

	/**
	 * Reads the value stored under the id's decimal text, e.g. id 2131 reads key "2131", and
	 * caches it itself, even when it is null.
	 */
	private static String getUrlFromSharepreferences(int id) {
		SharedPreferences settings = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(
				URLCONFIGMANAGER_SHAREPREFERENCES, 0);
		String url = settings.getString(String.valueOf(id), null);
		urlServerMap.put(String.valueOf(id), url);
		return url;
	}

	public String getServiceUrl(int id) {
		synchronized (UrlConfigManager.this) {
			String resultUrl = "";
			TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server getUrltype=" + getUrltype);

			if (getUrltype == TYPE_FROM_LOCAL) {
				resultUrl = GlobalConfig.getApplication().getApplicationContext().getResources()
						.getString(id);
				urlServerMap.put(String.valueOf(id), resultUrl);
				TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server resultUrl1=" + resultUrl);
			}
			if (getUrltype == TYPE_FROM_SHAREPREFERENCES) {
				resultUrl = urlServerMap.get(String.valueOf(id));
				TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server resultUrl2=" + resultUrl);
				// A cached empty string counts as a miss, so preferences and then the resource are
				// tried again.
				if ((resultUrl == null) || "".equals(resultUrl)) {
					resultUrl = getUrlFromSharepreferences(id);
					TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server resultUrl3=" + resultUrl);
					urlServerMap.put(String.valueOf(id), resultUrl);
				}
				// Resource fallback when preferences hold no value; Resources.getString throws if
				// the id is not a string resource.
				if ((resultUrl == null) || "".equals(resultUrl)) {
					resultUrl = GlobalConfig.getApplication().getApplicationContext().getResources()
							.getString(id);
					urlServerMap.put(String.valueOf(id), resultUrl);
					TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server resultUrl4=" + resultUrl);
				}

			}
			return resultUrl;
		}
	}

	public String[] getFilterUrl(int id) {
		synchronized (UrlConfigManager.this) {
			String[] resultUrl = null;
			TaoLog.Logv("UrlConfigManager", "new UrlConfigManager getFilterUrl[] getUrltype=" + getUrltype);
			if (getUrltype == TYPE_FROM_LOCAL) {
				String temp = GlobalConfig.getApplication().getApplicationContext().getResources()
						.getString(id);
				resultUrl = getFilterUrlStrs(temp);
				TaoLog.Logv("UrlConfigManager", "new UrlConfigManager temp=" + temp);
				urlFilterMap.put(String.valueOf(id), resultUrl);
			}
			if (getUrltype == TYPE_FROM_SHAREPREFERENCES) {
				resultUrl = urlFilterMap.get(String.valueOf(id));
				// Only null counts as a miss here; an empty or one-empty-entry array stays cached.
				if (resultUrl == null) {
					String temp = getUrlFromSharepreferences(id);
					resultUrl = getFilterUrlStrs(temp);
					TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server getUrltype=" + getUrltype
							+ "resultUrl" + resultUrl);
					urlFilterMap.put(String.valueOf(id), resultUrl);
				}
				// Reached when preferences held nothing, since splitting a null value yields null.
				if (resultUrl == null) {
					String temp = GlobalConfig.getApplication().getApplicationContext().getResources()
							.getString(id);
					resultUrl = getFilterUrlStrs(temp);
					TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server getUrltype=" + getUrltype
							+ "resultUrl" + resultUrl);
					urlFilterMap.put(String.valueOf(id), resultUrl);
				}
			}
			return resultUrl;
		}
	}

	/**
	 * Splits on ';', e.g. "a.com;b.com" gives two entries; String.split drops trailing empties, so
	 * "a.com;" gives one, and an empty value gives a single empty entry. Null in gives null out.
	 */
	private static String[] getFilterUrlStrs(String value) {
		if (value != null) {
			String[] urls = value.split(";");
			return urls;
		}
		return null;
	}

}
