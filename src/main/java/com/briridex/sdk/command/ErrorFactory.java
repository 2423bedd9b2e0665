/*
 * Maps numeric reply codes to Error descriptions, filling a static table with eight fixed entries
 * the first time getError is called.
 */
package com.briridex.sdk.command;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误类型工厂.用来保存所有标准的错误类型.并根据错误值,返回错误实例.
 *
 */
public class ErrorFactory {
	
	
	/**
	 * Set only at the end of init, so the table is filled once.
	 */
	private static boolean init = false;
	
	
	
	private static Map<Integer, Error> errorMap = new HashMap<Integer, Error>();
	
	private static void init(){
		Error error_200 = new Error(200,"调用成功！","OK");
		errorMap.put(200,error_200);
		Error error_298 = new Error(298,"如果有一个或者一个以个的API调用失败.请不要批量调用和执行次序有关的API","failed数组");
		errorMap.put(298,error_298);
		Error error_304 = new Error(304,"调用时指定了参数version,并且服务器上目录的version和指定version一致(意味着服务上的数据和客户端当前的数据一致)","info: 'Data Not Modified'");
		errorMap.put(304,error_304);
		Error error_400 = new Error(400,"输入参数格式不正确","error:{error_code: <code>, reason: '<reason>'}");
		errorMap.put(400,error_400);
		Error error_402 = new Error(402,"进行文件操作时,用户剩余空间不足","");
		errorMap.put(402,error_402);
		Error error_403 = new Error(403,"用户可能权限有问题,禁止此操作！","");
		errorMap.put(403,error_403);
		Error error_409 = new Error(409,"调用API的时没有指定version或者指定的version和服务器version不一致","error:{error_code: <code>, reason: '<reason>'}");
		errorMap.put(409,error_409);
		Error error_412 = new Error(412,"指定的转化类型与文件自身类型不一致.比如JPG文件要转变成MP3","error:{error_code: <code>, reason: '<reason>'}");
		errorMap.put(412,error_412);
		init = true;
	}
	
	/**
	 * 根据错误码,返回错误实例.没有的话,返回 null.
	 * @param code_value
	 * @return
	 */
	public static synchronized Error getError(int code_value){
		// The check and the filling run under this method's lock, so init runs once even with
		// several threads; init itself takes no lock.
		if (!init)
			init();
		// Codes outside the table, such as 500, give null, which CommandResponseInterface turns
		// into its unknown-error text.
		return errorMap.get(code_value);
	}
}
