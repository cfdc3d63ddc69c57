/*
 * Wraps an Android LruCache so callers can add, look up, remove and clear entries by key, holding
 * 30 entries unless a size is given. Every method checks the cache for null first and then does
 * nothing or returns null.
 */
package com.tmall.wireless.common.configcenter.database;

import android.util.LruCache;

/**
 *
 * 间接使用的是便于管理的cache，直接面向的数据仍然是数据库
 *
 *
 */
public class TMConfigCenterCacheManager<K, V> {
	
	private static final int DEFAULT_CACHE_MAX_SIZE = 30;
	/**
	 * 内存中的LRU缓存
	 */
	private LruCache<K, V> cache;
	/**
	 * 使用默认缓存大小
	 */
	public TMConfigCenterCacheManager() {
		cache = new LruCache<K, V>(DEFAULT_CACHE_MAX_SIZE);
	}
	/**
	 *
	 * @param maxSize cache大小
	 *
	 */
	public TMConfigCenterCacheManager(int maxSize) {
		cache = new LruCache<K, V>(maxSize);
	}

	public void addLruCache(K key, V value) {
		if (cache != null) {
			cache.put(key, value);
		}
	}

	public V getLruCache(K key) {
		// A null result means either a miss or no cache; callers cannot tell the two apart.
		return cache != null ? cache.get(key) : null;
	}

	public void removeLruCache(K key) {
		if (cache != null) {
			cache.remove(key);
		}
	}
	/**
	 * clean all caches
	 */
	public void clearAllCache() {
		if (cache != null) {
			cache.evictAll();
		}
	}
}
