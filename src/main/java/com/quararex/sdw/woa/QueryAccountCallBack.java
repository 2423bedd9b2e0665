/*
 * Maps an account-query response to CallBack events. Code "0" becomes a JSON success with the
 * decrypted account fields. "-2" becomes an HTTP exception and any other code a failure, both with
 * item 1 as Message.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.HashMap;
import java.util.Map;

public class QueryAccountCallBack implements HandleCallBack {
	private Context context;
	private CallBack callBack;
	public QueryAccountCallBack(Context context,CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void handleCallback(String[] response) {
		String code = StringUtil.getItemAt(response,0);
		if ("0".equals(code)) {
			onQuerySuccess(response);
		} else if ("-2".equals(code)) {
			callBack.onHTTPException(JsonUtil.toJsonPair("Message",StringUtil.getItemAt(response, 1)));
		} else {
			callBack.onFailure(JsonUtil.toJsonPair("Message",StringUtil.getItemAt(response, 1)));
		}
	}

	/**
	 * Items 1 and 2 are the DesCipherUtil-encrypted PT and number accounts. A null item stays null
	 * in the map, and one that fails to decrypt is passed on as received.
	 */
	public void onQuerySuccess(String[] response) {
		String ptAccount = StringUtil.getItemAt(response, 1);
		if (ptAccount != null) {
			ptAccount = DesCipherUtil
					.decrypt(ptAccount);
		}

		String numAccount = StringUtil.getItemAt(response, 2);
		if (numAccount != null) {
			numAccount = DesCipherUtil.decrypt(numAccount);
		}
		Map map = new HashMap();
		map.put("PTAccount", ptAccount);
		map.put("NumAccount", numAccount);
		map.put("Message", "query  success");
		callBack.onSuccess(JsonUtil.toJson(map));
	}
}
