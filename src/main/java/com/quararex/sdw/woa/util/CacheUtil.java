/*
 * Static facade over the inherited caches: the tmp-data methods route to the object cache and the
 * person methods to the static cache, adding no state or checks of their own.
 */
package com.quararex.sdw.woa.util;

/**
 * SDK缓存: 持久化数据为"UserInfo"配置, 临时数据为内存对象缓存, Person临时表为静态缓存.
 * 与com.quararex.sdw.woa.CacheUtil共用同一份存储, 持久化数据的方法直接继承.
 */
public class CacheUtil extends com.quararex.sdw.woa.CacheUtil {

	public static Object getTmpData(String key) {
		return getObjectCache(key);
	}

	/**
	 * 空值不保存, 原有值保留
	 */
	public static void saveTmpData(String key, Object value) {
		putObjectCache(key, value);
	}

	public static void removeTmpData(String key) {
		removeObjectCache(key);
	}

	public static void clearTmpData() {
		clearObjectCache();
	}

	public static Object getPersonTmpData(String key) {
		return getStaticCache(key);
	}

	public static void savePersonTmpData(String key, Object value) {
		putStaticCache(key, value);
	}

	/**
	 * Empties only the static cache; clearTmpData handles the object cache.
	 */
	public static void clearPersonCache() {
		clearStaticCache();
	}
}
