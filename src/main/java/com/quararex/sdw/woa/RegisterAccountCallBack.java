/*
 * Handles the reply to a registration made with an account and password kept from construction. On
 * success it caches both in memory and saves the DesUtil-encrypted account under "PTAccount" and
 * "LoginName", the entries AccountHelper and PayHelper read back. Code "2" reports an existing
 * account without storing anything.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.HashMap;
import java.util.Map;

public class RegisterAccountCallBack implements HandleCallBack {
	private String account;
	private String password;
	private boolean autoLogin;
	private Context context;
	private RegisterCallBack callBack;

	public RegisterAccountCallBack(String account, String password,
			boolean autoLogin, Context context, RegisterCallBack callBack) {
		this.account = account;
		this.password = password;
		this.autoLogin = autoLogin;
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void handleCallback(String[] response) {
		String code = StringUtil.getItemAt(response, 0);
		if ("0".equals(code)) {
			CacheUtil.putObjectCache("Account", account);
			CacheUtil.putObjectCache("Password", password);
			
			String accountEnc = DesUtil.encrypt(account);
			CacheUtil.savePermanentData(context, "PTAccount", accountEnc);
			CacheUtil.savePermanentData(context, "LoginName",accountEnc);
			
			Map map = new HashMap();
			map.put("PTAccount", account);
			map.put("Password",password);
			map.put("LoginName",account);
			map.put("Message","register success");
			// The success JSON carries the password exactly as given to the constructor.
			callBack.onSuccess(JsonUtil.toJson(map));
		} else if ("2".equals(code)) {
			// Code "2" means an existing account here, while RegisterHandleCallBack uses "3" and
			// "4" for that case.
			Map map = new HashMap();
			map.put("PTAccount", account);
			map.put("LoginName",account);
			map.put("Message", "account exist");
			callBack.onAccountExist(JsonUtil.toJson(map));
		} else if ("-2".equals(code)) {
			callBack.onHTTPException(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(response, 1)));
		} else {
			callBack.onFailure(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(response, 1)));
		}
	}
}
