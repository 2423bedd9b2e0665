/*
 * Maps a payment response array to PayCallBack events: code "0" builds a success payload, while
 * "-2" and every other code report the last array item as the message.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;

import java.util.HashMap;
import java.util.Map;

public class PayResultHandler implements HandleCallBack
{
	private PayCallBack callBack;
	private Context context;
	
	public PayResultHandler(Context context,PayCallBack callBack)
	{
		this.context=context;
		this.callBack=callBack;
	}

	public void handleCallback(String[] datas)
	{
		String errorCode=StringUtil.getItemAt(datas, 0);
		// A null or empty array arrives here as an empty code, because getItemAt returns "" for
		// it, so the datas.length-1 lookups below always have at least one item.
		if(errorCode==null||errorCode.length()<=0)
		{
			return ;
		}
		if("0".equals(errorCode))
		{
			onPaySuccess(datas);
		}
		else if("-2".equals(errorCode))
		{
			callBack.onHTTPException(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(datas, datas.length-1)));			
		}
		else
		{
			callBack.onFailure(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(datas, datas.length-1)));			
		}
	}

	public void onPaySuccess(String[] datas)
	{
		// Balance and AuthenticID come from items 2 and 3. The phone and PTAccount are read from
		// the permanent store and decrypted when present.
		String balance=StringUtil.getItemAt(datas, 2);
		String authenticID=StringUtil.getItemAt(datas, 3);
		String account=CacheUtil.getPermanentData(context, "Phone");
		if (account!=null) 
		{
			account=DesUtil.decrypt(account);
		}
		
		String loginName=CacheUtil.getPermanentData(context, "PTAccount");
		if (loginName!=null){
			loginName=DesUtil.decrypt(loginName);
		}		
		Map<String,String> info=new HashMap<String,String>();
		info.put("MobileNum", account);
		info.put("PTAccount", loginName);
		info.put("ProductID", LicenseKeyConfig.productId);
		info.put("Balance", balance);
		info.put("AuthenticID", authenticID);
		info.put("Message", "pay success");
		callBack.onSuccess(JsonUtil.toJson(info));
	}
}
