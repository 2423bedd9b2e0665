/*
 * Starts SIM-based registration. It needs a carrier id from OaUtil.getCarrierId, then passes the
 * SMS text, SMS number and carrier id to ModifyPasswordHandle.modifyPassword, with
 * SimVerifyCallBack wrapping the caller's CallBack.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;

public class SimRegisterHelper {
	private CallBack callBack;
	private Context context;
	public SimRegisterHelper(Context context,CallBack callBack){
		this.callBack = callBack;
		this.context = context;
	}
	public void registerWithSim(String smsMessage,String smsNumber){
		String simCarrierId = OaUtil.getCarrierId(context);
		// Without a carrier id the caller gets onUnSIM and no request is started.
		if (StringUtil.isEmpty(simCarrierId)) {
			callBack.onUnSIM(JsonUtil.toJsonPair("Message", "Sim card does not exist or is not available"));
			return;
		}
		ModifyPasswordHandle modifyPasswordHandle =new ModifyPasswordHandle(context,new SimVerifyCallBack(context,callBack));
		modifyPasswordHandle.modifyPassword(smsMessage,smsNumber,simCarrierId);
	}
}
