/*
 * Handles a registration reply whose items are DesCipherUtil-encrypted. Code "0" stores the
 * returned phone number and PT account, codes "3" and "4" store only the phone, and "-2" or any
 * other code reports item 1 as an error. Stored values are encrypted again with DesUtil before
 * savePermanentData. The password in the success message comes from the in-memory cache, not from
 * the reply.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.HashMap;
import java.util.Map;

public class RegisterHandleCallBack implements HandleCallBack {
	private Context context;
	private RegisterCallBack callBack;

	public RegisterHandleCallBack(Context context, RegisterCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void handleCallback(String[] response) {
		String statusCode = StringUtil.getItemAt(response, 0);
		if ("0".equals(statusCode)) {
			onRegisterSuccess(response);
		} else if ("3".equals(statusCode)) {
			onAccountExistReply(response);
		} else if ("4".equals(statusCode)) {
			onAccountExistReply(response);
		} else if ("-2".equals(statusCode)) {
			callBack.onHTTPException(JsonUtil.toJsonPair("Message", StringUtil
					.getItemAt(response, 1)));
		} else {
			callBack.onFailure(JsonUtil.toJsonPair("Message", StringUtil
					.getItemAt(response, 1)));
		}
	}

	/**
	 * when service sends number and account back, restore them.
	 * 
	 * @param response
	 *            String
	 */
	public void onRegisterSuccess(String[] response) {
		// DesCipherUtil.decrypt turns a null item into "". Only a value that passes both isValid
		// and OaUtil.isMobileNumber is stored.
		String mobileNum = DesCipherUtil.decrypt(StringUtil.getItemAt(response,1));
		if (StringUtil.isValid(mobileNum)){
			if(OaUtil.isMobileNumber(mobileNum)){
				String phoneEnc = DesUtil.encrypt(mobileNum);
				CacheUtil.savePermanentData(context, "Phone",phoneEnc);
				// "LoginName" now holds the phone number, so AccountHelper.queryLocalAccount
				// queries by phone after this.
				CacheUtil.savePermanentData(context, "LoginName", phoneEnc);
			}
		}
		String ptAccount = DesCipherUtil.decrypt(StringUtil.getItemAt(response,2));
		if (StringUtil.isValid(ptAccount))
			CacheUtil.savePermanentData(context, "PTAccount", DesUtil.encrypt(ptAccount));
		// Depends on an earlier CacheUtil.putObjectCache("Password") in this process, such as the
		// one in RegisterAccountCallBack or RegisterResultCallBack.
		String ptpwd = (String) CacheUtil.getObjectCache("Password");
		Map map = new HashMap();
		map.put("PTAccount", ptAccount);
		map.put("MobileNum", mobileNum);
		// The returned LoginName is the PT account even when the stored "LoginName" was just set
		// to the phone number.
		map.put("LoginName",ptAccount);
		map.put("Password", ptpwd);
		map.put("Message", "register success");
		callBack.onSuccess(JsonUtil.toJson(map));
	}

	/**
	 * Account exist
	 * 
	 * @param response
	 *            String
	 */
	private void onAccountExistReply(String[] response) {
		String mobileNum = DesCipherUtil.decrypt(StringUtil.getItemAt(response,1));
		// Unlike onRegisterSuccess, no isValid check comes before the mobile-number test.
		if (OaUtil.isMobileNumber(mobileNum)){
			String phoneEnc = DesUtil.encrypt(mobileNum);
			CacheUtil.savePermanentData(context, "Phone",phoneEnc);
			CacheUtil.savePermanentData(context, "LoginName", phoneEnc);
		}
		Map map = new HashMap();
		map.put("MobileNum", mobileNum);
		map.put("Message", "account exist");
		callBack.onAccountExist(JsonUtil.toJson(map));
	}
}
