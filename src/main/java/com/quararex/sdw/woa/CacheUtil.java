/*
 * Keeps values at three lifetimes: staticCache and objectCache live in memory for the process,
 * while permanent data lives in the private SharedPreferences file UserInfo and survives restarts.
 * OaUtil.getCarrierId reads carriersId first from objectCache and then from that file.
 */
package com.quararex.sdw.woa;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;

public class CacheUtil {
	/**
	 * Hashtable rejects null, so putStaticCache with a null key or value throws
	 * NullPointerException.
	 */
	private static final Hashtable staticCache = new Hashtable();
	private static final Hashtable objectCache = new Hashtable();
	
	public static Object getStaticCache(String key){
		return staticCache.get(key);
	}

	public static void putStaticCache(String key,Object value){
		staticCache.put(key,value);
	}
	
	public static String getPermanentData(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public synchronized static void savePermanentData(Context context,
			String key, String data) {
		LogUtil.logDebug("CacheUtil","save permanent data. key("+key+")");
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(key, data);
		// commit writes synchronously, so the value is stored when this returns.
		editor.commit();
	}
	
	public static void removePermanentData(Context context,
			String key){
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.remove(key);
		editor.commit();
	}
	
	public static void clearPermanentData(Context context){
		SharedPreferences.Editor editor = getPreferences(context).edit();
		// Removes every key in UserInfo, not only the ones one caller wrote.
		editor.clear();
		editor.commit();
	}
	
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("UserInfo",
				Context.MODE_PRIVATE);
	}

	
	public static Object getObjectCache(String key){
		return objectCache.get(key);
	}
	
	public static void putObjectCache(String key,Object value){
		// A null value, or one whose toString is blank, is not stored, and any older entry under
		// that key stays in place.
		if(value!=null&&value.toString().trim().length()!=0){
			objectCache.put(key,value);
		}
	}
	
	public static void removeObjectCache(String key){
		objectCache.remove(key);
	}
	
	public static void clearObjectCache(){
		objectCache.clear();
	}
	
	public static void clearStaticCache(){
		staticCache.clear();
	}
	
}
