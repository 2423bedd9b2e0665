/*
 * Turns a login or registration reply into RegisterCallBack events. Codes "1", "-1" and "-2" carry
 * a message in item 1, and any other item 0 is read as JSON text whose "Result" decides success.
 * On success it decrypts the account fields, caches them in memory with the session values, sets
 * LoginStatus to true and keeps SessionKey in permanent storage.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.util.JSONUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterResultCallBack implements HandleCallBack{

	private Context context;
	private RegisterCallBack callBack;
	public RegisterResultCallBack(Context context,RegisterCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}
	@Override
	public void handleCallback(String[] response) {
		String code = StringUtil.getItemAt(response,0);
		// "1" and "-1" are handled alike as plain failures.
		if ("1".equals(code)||"-1".equals(code)) {
			String message = StringUtil.getItemAt(response,1);
			Map map = new HashMap();
			map.put("Message", message);
			callBack.onFailure(JsonUtil.toJson(map));
		} else if("-2".equals(code)){
			String message = StringUtil.getItemAt(response, 1);
			Map map = new HashMap();
			map.put("Message", message);
			callBack.onHTTPException(JsonUtil.toJson(map));
		}else {
			// Here item 0 is a JSON document rather than a code. It is read through JSONUtil from
			// the util package, a different class from JsonUtil.
			String resultCode = JSONUtil.parseValue(code,"Result");
			if("0".equals(resultCode)){
				// sdid, pt and pwd arrive DesCipherUtil-encrypted, while the session fields are
				// used as received.
				String sdid = DesCipherUtil.decrypt(JSONUtil.parseValue(code,"sdid"));
				String pt = DesCipherUtil.decrypt(JSONUtil.parseValue(code,"pt"));
				String pwd = DesCipherUtil.decrypt(JSONUtil.parseValue(code,"pwd"));
				String sessionId = JSONUtil.parseValue(code,"SessionID");
				String sessionKey = JSONUtil.parseValue(code,"SessionKey");
				String authenticId = JSONUtil.parseValue(code,"AuthenticID");
				CacheUtil.putObjectCache("Account", pt);
				CacheUtil.putObjectCache("NUMAccount", sdid);
				CacheUtil.putObjectCache("Password", pwd);
				CacheUtil.putObjectCache("sessionID", sessionId);
				CacheUtil.putObjectCache("AuthenticID", authenticId);
				CacheUtil.putObjectCache("LoginStatus", true);
				// SessionKey is the only value saved to permanent storage, and it is left out of
				// the success JSON.
				CacheUtil.savePermanentData(context, "SessionKey", sessionKey);
				Map map = new HashMap();
				map.put("NumAccount", sdid);
				map.put("PTAccount", pt);
				map.put("Password", pwd);
				map.put("SessionID", sessionId);
				map.put("AuthenticID", authenticId);
				map.put("Message","success!");
				callBack.onSuccess(JsonUtil.toJson(map));
			}else {
				// Any Result value other than "0" reports the "Error" field as the failure
				// message.
				String message = JSONUtil.parseValue(code,"Error");
				Map map = new HashMap();
				map.put("Message", message);
				callBack.onFailure(JsonUtil.toJson(map));
			}
		}
	}
	
}
