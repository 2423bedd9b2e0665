/*
 * Holds process-wide settings as mutable statics that other classes read directly, so
 * initLicenseKey must run before anything that needs productId or staticKey, such as
 * OAUtil.encrypt.
 */
package com.quararex.sdw.woa.util;

import android.content.Context;
import android.os.Build;

import com.quararex.sdw.woa.LicenseKeyConfig;
import com.quararex.sdw.woa.ResponseException;
import com.quararex.sdw.woa.common.LicenceKeyException;

/**
 * 全局常量与运行期参数: License信息、UA、系统信息、登录和提示开关
 */
public class Constants {

	/** 产品ID,来自license.key */
	public static String productId;

	/** 本地数据加密的静态密钥,来自license.key */
	public static String staticKey;

	/** 客户端UA,为空时由initUA重新生成 */
	public static String UA;

	public static final String OSNAME = "Android";

	/**
	 * Computed once at class load; a release outside the table in OAUtil.getOSVersion, such as
	 * "4.4", leaves this null.
	 */
	public static final String OSVERSION = OAUtil.getOSVersion(Build.VERSION.RELEASE);

	/** 本次静态登录是否自动登录 */
	public static boolean AUTOLOGIN = false;

	/** 请求时是否显示进度提示 */
	public static boolean isShowTipMessage = true;

	/**
	 * 读取license.key,没有或无法读取时抛出LicenceKeyException
	 * 
	 * @param context 上下文
	 */
	public static void initLicenseKey(Context context) {
		try {
			LicenseKeyConfig.initLicenseKey(context);
		} catch (ResponseException e) {
			// The checked ResponseException becomes unchecked, and the two fields below are not
			// touched, so they keep whatever values they held before.
			throw new LicenceKeyException(e.getMessage());
		}
		productId = LicenseKeyConfig.productId;
		staticKey = LicenseKeyConfig.staticKey;
	}

	/**
	 * 生成UA: 厂商|机型|系统版本
	 * 
	 * @param context 上下文
	 */
	public static void initUA(Context context) {
		UA = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
	}

	public static String getProductID() {
		return productId;
	}
}
