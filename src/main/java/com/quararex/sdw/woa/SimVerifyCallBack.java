/*
 * Turns a reply array into a CallBack outcome: code "0" gives success with a fixed message, "-2"
 * an HTTP exception, and any other code a failure, both of the latter carrying response[1].
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

public class SimVerifyCallBack implements HandleCallBack{
	private Context context;
	private CallBack callBack;
	public SimVerifyCallBack(Context context,CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void handleCallback(String[] response) {
		String code = StringUtil.getItemAt(response,0);
		if("0".equals(code)){
			callBack.onSuccess(JsonUtil.toJsonPair("Message", "operate success"));
		}else if ("-2".equals(code)){
			callBack.onHTTPException(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(response,1)));
		}else {
			callBack.onFailure(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(response,1)));
		}
		// The elapsed time is logged under "modifyPassword" after whichever callback ran.
		TimeUtil.logElapsed("modifyPassword");
	}
}
