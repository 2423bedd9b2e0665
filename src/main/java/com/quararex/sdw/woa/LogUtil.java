/*
 * The four level methods pass the tag and the message, wrapped as [ msg ], to android.util.Log,
 * and drop it when debug is false. logException depends only on printStackTrace, which starts
 * false, so exceptions are not printed even with debug on; logSilent does nothing.
 */
package com.quararex.sdw.woa;

import android.util.Log;

/*
 * When issuing formal version, to close log, please set the variable "debug" as "false".Others unmodifiable.
 * 
 * */
public class LogUtil {
    public static boolean debug = true;
    public static boolean printStackTrace = false;

    public static void logDebug(String tag, String msg) {
        if (debug)
            Log.d(tag, "[ " + msg + " ]");
    }

    public static void logError(String tag, String msg) {
    	if (debug)
    		Log.e(tag, "[ " + msg + " ]");
    }
    
    public static void logInfo(String tag, String msg) {
    	if (debug)
    		Log.i(tag, "[ " + msg + " ]");
    }
    
    public static void logVerbose(String tag, String msg) {
    	if (debug)
    		Log.v(tag, "[ " + msg + " ]");
    }
    
    public static void logSilent(String tag) {
    }
    
    public static void logException(Exception ex) {
    	if (printStackTrace)
    		ex.printStackTrace();
    }
    
    
}
