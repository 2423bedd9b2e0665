package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a balance-query reply through CallBack. Code 0 gives onSuccess with the balance and a
 * success message, -2 gives onHTTPException, and other codes give onFailure with the second item
 * as the message. Unlike PayQueryCallBack, the balance text is passed on without parsing.
 */
public class QueryBalanceCallBack implements HandleCallBack {
	private Context context;
	private CallBack callBack;
	public QueryBalanceCallBack(Context context,CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void handleCallback(String[] response) {
		String code = StringUtil.getItemAt(response,0);
		if ("0".equals(code)) {
			Map map = new HashMap();
			map.put("Balance", StringUtil.getItemAt(response, 1));
			map.put("Message", "query banlance success");
			callBack.onSuccess(JsonUtil.toJson(map));
		} else if ("-2".equals(code)) {
			callBack.onHTTPException(JsonUtil.toJsonPair("Message",StringUtil.getItemAt(response, 1)));
		} else {
			callBack.onFailure(JsonUtil.toJsonPair("Message",StringUtil.getItemAt(response, 1)));
		}
	}
}
