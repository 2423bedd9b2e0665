/*
 * Reports a registration status reply to RegisterCallBack. Code "0" is success with item 1 as
 * NumAccount, "-2" is an HTTP exception, and any other code is a failure; the last two carry item
 * 1 as Message.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.HashMap;
import java.util.Map;

public class RegisterStatusCallBack implements HandleCallBack {
	private Context context;
	private RegisterCallBack callBack;

	public RegisterStatusCallBack(Context context, RegisterCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void handleCallback(String[] response) {
		String stateCode = StringUtil.getItemAt(response, 0);
		if ("0".equals(stateCode)) {
			// The number is passed on as received, without DesCipherUtil.decrypt, and nothing is
			// cached or stored.
			String num = StringUtil.getItemAt(response, 1);
			Map map = new HashMap();
			map.put("NumAccount", num);
			map.put("Message", "register success");
			callBack.onSuccess(JsonUtil.toJson(map));
		} else if ("-2".equals(stateCode)) {
			Map map = new HashMap();
			map.put("Message", StringUtil.getItemAt(response, 1));
			callBack.onHTTPException(JsonUtil.toJson(map));
		} else {
			Map map = new HashMap();
			map.put("Message", StringUtil.getItemAt(response, 1));
			callBack.onFailure(JsonUtil.toJson(map));
		}
	}
	
	
}
