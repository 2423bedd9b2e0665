/*
 * Times named intervals in milliseconds: start stores the current time under a key in a static
 * map, and stat logs the current time minus that stored time.
 */
package com.quararex.sdw.woa.util;

import java.util.HashMap;
import java.util.Map;

public class TimeUtil {
	private static final boolean isStatTimes = true;
	private static final String TAG = "TimeUtil";
	private static Map<String,Long> map = new HashMap<String,Long>();
	
	public static void start(String key){
		if(isStatTimes){
			long start = System.currentTimeMillis();
			map.put(key, start);
		}
	}
	
	public static void stat(String key){
		if(isStatTimes){
			long end = System.currentTimeMillis();
			try{
				// When start was never called for this key, unboxing the missing value throws, and
				// the catch logs that instead.
				long start = map.get(key);
				long times = end - start;
				LogUtil.d(TAG, "Times    "+key+" :=="+times);
			}catch(Exception e){
				LogUtil.d(TAG, "Times stat   "+e.getMessage());
			}
		}
	}
}
