package com.quararex.sdw.woa.interfaces;

import android.content.Context;

import com.quararex.sdw.woa.impls.OpenAPIDelegate;
import com.quararex.sdw.woa.util.Constants;

/**
 * 该类对外API访问
 */
public final class OAData {

	/**
	 * 获得产品id
	 * 
	 * @返回类型：String
	 */
	public static String getProductID() {
        return Constants.getProductID();
	}

	/**
	 * 获得运营商
	 * @param context
	 * @return
	 */
	public static String getCarrierID(Context context) {
        return OpenAPIDelegate.getCarrierID(context);
	}
	

	/**
	 * 获取啪啪账号 如果未登录返回空字符串
	 * @param context 上下文对象
	 * @return 返回啪啪账号
	 */
	public static String getPTAccount(Context context){
		return OpenAPIDelegate.getPTAccount(context);
	}
	
	/**
	 * 获取防窃号 如果未登录返回空字符串
	 * @param context 上下文对象
	 * @return 返回防窃号
	 */
	public static String getNumAccount(Context context) {
		return OpenAPIDelegate.getNumAccount(context);
	}
	
	/**
	 * 获取绑定手机号 如果未登录返回空字符串
	 * @param context 上下文对象
	 * @return 获取绑定手机号
	 */
	public static String getPhoneNum(Context context) {
		return OpenAPIDelegate.getPhoneNum(context);
	}
	
	/**
	 * 获取登录账号 如果未登录返回空字符串
	 * @param context 上下文对象
	 * @return 获取登录账号
	 */
	public static String getLoginName(Context context){
		return OpenAPIDelegate.getLoginName(context);
	}
	

	/**
	 * 清除用户登陆后的缓存信息（啪啪、黑户号码、登陆名称、完全匹配手机号码、模糊匹配手机号码、完全匹配imsi、模糊匹配imsi等）
	 */
	public static void clearPersonCache() {
		OpenAPIDelegate.clearPersonCache();
	}
	

}
