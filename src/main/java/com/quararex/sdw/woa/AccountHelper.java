/*
 * Starts account and balance queries for a caller's CallBack. Each call builds a new AccountQuery
 * whose reply goes to QueryAccountCallBack or QueryBalanceCallBack. The local variants read the
 * DesUtil-encrypted "LoginName" or "PTAccount" entry that the register callbacks save and decrypt
 * it. AccountQuery then encrypts it again with DesCipherUtil for the request.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;

public class AccountHelper {
	private CallBack callBack;
	private Context context;

	public AccountHelper(Context context, CallBack callBack) {
		this.callBack = callBack;
		this.context = context;
	}

	/**
	 * "LoginName" may hold the phone number instead of the account, because RegisterHandleCallBack
	 * saves the phone under that key.
	 */
	public void queryLocalAccount() {
		String account = DesUtil.decrypt(CacheUtil.getPermanentData(context,
				"LoginName"));
		AccountQuery queryHandler = new AccountQuery(context,
				new QueryAccountCallBack(context, callBack));
		queryHandler.queryAccountInfo(account);
	}

	public void queryLocalBalance() {
		String account = DesUtil.decrypt(CacheUtil.getPermanentData(context,
				"PTAccount"));
		AccountQuery queryHandler = new AccountQuery(context, 
				new QueryBalanceCallBack(context, callBack));
		queryHandler.queryBalanceInfo(account);
	}

	/**
	 * The caller passes a plain account here; it is not read from storage or decrypted.
	 */
	public void queryAccount(String account) {
		AccountQuery queryHandler = new AccountQuery(context,
				new QueryAccountCallBack(context, callBack));
		queryHandler.queryAccountInfo(account);
	}

}
