/*
 * Measures elapsed time for each action name, keeping start times in a static map, and writes it
 * to the debug log.
 */
package com.quararex.sdw.woa;

import java.util.HashMap;
import java.util.Map;

public class TimeUtil {
	private static Map timeMarks = new HashMap();
	
	public static void markStart(String action){
		long time = System.currentTimeMillis();
		// A second mark for the same action replaces the first.
		timeMarks.put(action, time);
	}
	
	public static void logElapsed(String action){
		long time2 = System.currentTimeMillis();
		try{
			// The mark is kept, so repeated calls all measure from it: a mark at 1000 ms and a log
			// at 1250 ms prints 250. A missing mark fails unboxing, and only the exception message
			// is logged.
			long time1 = (Long) timeMarks.get(action);
			LogUtil.logDebug("TimeUtil", "Times    "+action+" :=="+(time2 - time1));
		}catch(Exception e){
			LogUtil.logDebug("TimeUtil", "Times stat   "+e.getMessage());
		}
	}
}
