package com.quararex.sdw.woa.util;

import android.util.Log;

/**
 * 与com.quararex.sdw.woa.LogUtil共用一个开关(debug), 由OpenAPI.setOpenLog设置
 */
public class LogUtil {

	/**
	 * 输出Debug级别日志
	 * 
	 * @param tag
	 *            日志的TAG
	 * @param msg
	 *            日志的消息
	 */
	public static void d(String tag, String msg) {
		if (com.quararex.sdw.woa.LogUtil.debug) {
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
		if (com.quararex.sdw.woa.LogUtil.debug) {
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
		if (com.quararex.sdw.woa.LogUtil.debug) {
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
		if (com.quararex.sdw.woa.LogUtil.debug) {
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
		if (com.quararex.sdw.woa.LogUtil.debug) {
			Log.w(tag, "[ " + msg + " ]");
		}
	}
	

	
}
