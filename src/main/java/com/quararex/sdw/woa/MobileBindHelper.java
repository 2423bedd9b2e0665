/*
 * Starts a bind-status query by handing the account to InitConfigHandle.getInitConfigData. A
 * ConfigVersionHandler wrapping the caller's CallBack receives the result. Each call builds new
 * handler objects.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.handle.InitConfigHandle;

public class MobileBindHelper {
	private Context context;
	private CallBack callBack;
	public MobileBindHelper(Context context,CallBack callBack){
		this.context = context;
		this.callBack = callBack;
	}
	
	public void queryBindStatus(String account){
		InitConfigHandle bindStatusQuery = new InitConfigHandle(context,new ConfigVersionHandler(context, callBack));
		bindStatusQuery.getInitConfigData(account);
	}
}
