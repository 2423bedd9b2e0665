package com.quararex.sdw.woa.util;

/**
 * @desc 字符串处理工具类
 * 
 */
public class StringUtil {

	/**
	 * @decs 判断是否为非空字符串
	 * @param source
	 * @return
	 */
	public static boolean isNotNull(String source) {
		return !isNull(source);
	}
	
	/**
	 * @desc 判断是否为非空
	 * @param obj
	 * @return
	 */
	public static boolean isNotNull(Object obj){
		return !isNull(obj);
	}

	/**
	 * @desc 判断是否为非空数组
	 * @param result
	 * @return
	 */
	public static boolean isNotNull(String[] result) {
		return !isNull(result);
	}

	/**
	 * @desc 判断字符串是否为空null||""||"null"||" "
	 * @param source
	 * @return
	 */
	public static boolean isNull(String source) {
		if (source == null || "".equals(source) || "null".equals(source)
				||" ".equals(source)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @desc 判断是否为空
	 * @param obj
	 * @return
	 */
	public static boolean isNull(Object obj){
		if(obj == null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * @desc 判断字符数组是否为空
	 * @param result
	 * @return
	 */
	public static boolean isNull(String[] result) {
		if (result == null || result.length == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @desc 去掉字符串两边的空格
	 * @param source
	 * @return
	 */
	public static String trim(String source) {
		if (source != null && !"null".equals(source)) {
			return source.trim();
		} else {
			return "";
		}
	}

	/**
	 * @desc 获取字符串数组指定下标的字符串
	 * @param result
	 * @param index
	 * @return
	 */
	public static String getString(String[] result, int index) {

		if (result == null) {
			return null;
		} else if (result.length <= index) {
			return null;
		} else {
			return result[index];
		}
	}

}
