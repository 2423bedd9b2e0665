package com.quararex.sdw.woa.util;

import android.util.Log;

public class LogUtil {

	public static boolean logIsOpen = true;

	/**
	 * 输出Debug级别日志
	 * 
	 * @param tag
	 *            日志的TAG
	 * @param msg
	 *            日志的消息
	 */
	public static void d(String tag, String msg) {
		if (logIsOpen) {
			Log.d(tag, "[ " + msg + " ]");
		}
	}

	/**
	 * 输出Error级别日志
	 * 
	 * @param tag
	 *            日志的TAG
	 * @param msg
	 *            日志的消息
	 */
	public static void e(String tag, String msg) {
		if (logIsOpen) {
			Log.e(tag, "[ " + msg + " ]");
		}
	}

	/**
	 * 输出Info级别日志
	 * 
	 * @param tag
	 *            日志的TAG
	 * @param msg
	 *            日志的消息
	 */
	public static void i(String tag, String msg) {
		if (logIsOpen) {
			Log.i(tag, "[ " + msg + " ]");
		}
	}

	/**
	 * 输出Verbose级别日志
	 * 
	 * @param tag
	 *            日志的TAG
	 * @param msg
	 *            日志的消息
	 */
	public static void v(String tag, String msg) {
		if (logIsOpen) {
			Log.v(tag, "[ " + msg + " ]");
		}
	}

	/**
	 * 输出Warn级别日志
	 * 
	 * @param tag
	 *            日志的TAG
	 * @param msg
	 *            日志的消息
	 */
	public static void w(String tag, String msg) {
		if (logIsOpen) {
			Log.w(tag, "[ " + msg + " ]");
		}
	}
	

	
}
