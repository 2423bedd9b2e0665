/*
 * Turns a handle's result array into one CallBack call. A first item of 0 gives onSuccess with a
 * fixed message, -2 gives onHTTPException, and any other code gives onFailure; the last two carry
 * the second item as the message. The charge timing is logged after whichever branch ran.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

public class ChargeResultHandler implements HandleCallBack
{
	private CallBack callBack;
	private Context context;

	public ChargeResultHandler(Context context,CallBack callBack)
	{
		this.context=context;
		this.callBack=callBack;
	}

	public void handleCallback(String[] datas)
	{
		String errorCode=StringUtil.getItemAt(datas, 0);
		if("0".equals(errorCode))
		{
			callBack.onSuccess(JsonUtil.toJsonPair("Message", "submit finished"));
		}
		else if("-2".equals(errorCode))
		{
			callBack.onHTTPException(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(datas, 1)));
		}
		else
		{
			callBack.onFailure(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(datas, 1)));
		}
		TimeUtil.logElapsed("charge");
	}
}
