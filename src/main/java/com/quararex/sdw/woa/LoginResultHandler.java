/*
 * Reads a login response array and reports it through a LoginCallBack: item 0 is the error code
 * and item 1 is either a message or a security mode. A success that needs a second factor goes to
 * handleSecurity, which packs the challenge fields into JSON for one of three security callbacks.
 * A plain success goes through notifyLoginSuccess, which gathers the account details from the
 * permanent store, the cached Person and the object cache.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.LoginCallBack;
import com.quararex.sdw.woa.vo.Person;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginResultHandler implements HandleCallBack
{
	private LoginCallBack callBack;
	private Context context;
	
	public LoginResultHandler(Context context,LoginCallBack callBack)
	{
		this.context=context;
		this.callBack=callBack;
	}
	public void handleCallback(String[] datas)
	{
		String errorCode=StringUtil.getItemAt(datas, 0);
		String resultValue=StringUtil.getItemAt(datas, 1);
		// Result values "1", "2" and "3" select a security step. Any other value with code "0"
		// counts as a finished login, so the cached password is removed before success is
		// reported.
		if("0".equals(errorCode))
		{
			if("1".equals(resultValue)||"2".equals(resultValue)||"3".equals(resultValue))
			{
				handleSecurity(resultValue, datas);
			}
			else
			{
				CacheUtil.removeObjectCache("Password");
				notifyLoginSuccess(context, callBack);
			}
		}
		else if("1".equals(errorCode))
		{
			// On code "1" the failure payload also carries the decrypted stored account next to
			// the server message.
			String account=DesUtil.decrypt(CacheUtil.getPermanentData(context, "PTAccount"));
			Map<String,String> info=new WeakHashMap<String, String>();			
			info.put("Message", StringUtil.getItemAt(datas, 1));
			info.put("PTAccount", account);
			callBack.onFailure(JsonUtil.toJson(info));
		}
		else if("-2".equals(errorCode))
		{
			callBack.onHTTPException(JsonUtil.toJsonPair("Message", resultValue));			
		}
		else
		{
			callBack.onFailure(JsonUtil.toJsonPair("Message", resultValue));			
		}	
	}
	/**
	 * Fields are read by position with getItemAt, which returns the last item when the index is
	 * past the end: with five items, index 5 yields item 4 as the AuthenticID for types "1" and
	 * "2". Any type other than "1", "2" or "3" produces no callback.
	 */
	public void handleSecurity(String type, String[] datas)
	{		
		Map<String,String> info=null;
		if("1".equals(type))
		{
			String randomNum=StringUtil.getItemAt(datas, 2);
			String serialNum=StringUtil.getItemAt(datas, 3);
			String authenticId=StringUtil.getItemAt(datas, 5);
			info=new WeakHashMap<String, String>();		
			info.put("RandomNum", randomNum);
			info.put("SerialNum", serialNum);
			info.put("AuthenticID", authenticId);
			info.put("Message", "entry common security");
			callBack.onSecurityCommon(JsonUtil.toJson(info));
		}
		else if("2".equals(type))
		{
			String challenge=StringUtil.getItemAt(datas, 2);
			String serialNum=StringUtil.getItemAt(datas, 3);
			String authenticId=StringUtil.getItemAt(datas, 5);
			info=new HashMap<String, String>();
			info.put("Challenge", challenge);
			info.put("SerialNum", serialNum);
			info.put("AuthenticID", authenticId);
			info.put("Message", "entry A8 security");
			callBack.onSecurityA8(JsonUtil.toJson(info));
		}
		else if("3".equals(type))
		{
			String ecardPos=StringUtil.getItemAt(datas, 2);
			String authenticId=StringUtil.getItemAt(datas, 4);
			info=new HashMap<String, String>();
			info.put("EcardPos", ecardPos);
			info.put("AuthenticID", authenticId);
			info.put("Message", "entry safecard security");
			callBack.onSecurityCard(JsonUtil.toJson(info));
		}

	}
	/**
	 * Each account field comes from the permanent store first and falls back to the cached Person
	 * only when the stored value is empty. Both sources hold encrypted text, so a value is
	 * decrypted only once it is valid. LoginName has no Person fallback, and the session and
	 * authentication ids come unencrypted from the object cache.
	 */
	protected void notifyLoginSuccess(Context context,LoginCallBack callBack)
	{
		String ptAccount=null;
		Person person=(Person) CacheUtil.getStaticCache("Person");
		String mobileNum=CacheUtil.getPermanentData(context, "Phone");
		if(StringUtil.isEmpty(mobileNum)&&StringUtil.isValid(person))
		{
			mobileNum=person.getPhone();
		}
		if(StringUtil.isValid(mobileNum))
		{
			mobileNum=DesUtil.decrypt(mobileNum);
		}
		ptAccount=CacheUtil.getPermanentData(context, "PTAccount");
		if(StringUtil.isEmpty(ptAccount)&&StringUtil.isValid(person))
		{
			ptAccount=person.getPtaccount();
		}
		if(StringUtil.isValid(ptAccount))
		{
			ptAccount=DesUtil.decrypt(ptAccount);
		}		
		
		String numAccount = CacheUtil.getPermanentData(context, "NUMAccount");
		if (StringUtil.isEmpty(numAccount) && StringUtil.isValid(person))
		{
			numAccount = person.getNumaccount();
		}
		if (StringUtil.isValid(numAccount))
		{
			numAccount = DesUtil.decrypt(numAccount);
		}
		
		String loginName=CacheUtil.getPermanentData(context, "LoginName");
		if(StringUtil.isValid(loginName))
		{
			loginName=DesUtil.decrypt(loginName);
		}
		String productId = LicenseKeyConfig.productId;
		String sessionId = (String)CacheUtil.getObjectCache("sessionID");
		String authenticId=(String)CacheUtil.getObjectCache("AuthenticID");
		Map<String,String> info=new WeakHashMap<String, String>();
		info.put("PTAccount", ptAccount);
		info.put("NumAccount", numAccount);
		info.put("SessionID", sessionId);
		info.put("ProductID", productId);
		info.put("AuthenticID", authenticId);
		info.put("LoginName", loginName);
		info.put("Message", "login success");
		callBack.onSuccess(JsonUtil.toJson(info));
	}	
}
