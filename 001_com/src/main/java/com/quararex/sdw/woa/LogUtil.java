package com.quararex.sdw.woa;

import android.util.Log;

/*
 * When issuing formal version, to close log, please set the variable "debug" as "false".Others unmodifiable.
 * 
 * */
public class LogUtil {
    public static boolean debug = true;
    public static boolean printStackTrace = false;

    public static void logDebug(String smfTag, String msg) {
        if (debug)
            Log.d(smfTag, "[ " + msg + " ]");
    }

    public static void logError(String smfTag, String msg) {
    	if (debug)
    		Log.e(smfTag, "[ " + msg + " ]");
    }
    
    public static void logInfo(String smfTag, String msg) {
    	if (debug)
    		Log.i(smfTag, "[ " + msg + " ]");
    }
    
    public static void logVerbose(String smfTag, String msg) {
    	if (debug)
    		Log.v(smfTag, "[ " + msg + " ]");
    }
    
    public static void logSilent(String smfTag) {
    }
    
    public static void logException(Exception ex) {
    	if (printStackTrace)
    		ex.printStackTrace();
    }
    
    
}
