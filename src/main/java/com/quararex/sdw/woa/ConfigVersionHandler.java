/*
 * Turns a config-version response into CallBack events. The first array item is either a status
 * code or a JSON body, and the result is reported through the CallBack given to the constructor.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigVersionHandler implements HandleCallBack
{
	private CallBack callBack;
	private Context context; 
	
	public ConfigVersionHandler(Context context,CallBack callBack)
	{
		this.context=context;
		this.callBack=callBack;
	}
	
	public void handleCallback(String[] datas)
	{
		try
		{
			// Status "-2" marks a transport error and "1" a server-side failure; in both cases the
			// second item carries the message text.
			if("-2".equals(datas[0]))
			{
				callBack.onHTTPException(JsonUtil.toJsonPair("Message", datas[1]));
			}
			else if("1".equals(datas[0]))
			{
				callBack.onFailure(JsonUtil.toJsonPair("Message", datas[1]));
			}
			else
			{
				// Any other first item is parsed as JSON, and a parse error goes to the catch
				// below, which logs it and reports the exception message as a failure.
				JSONObject json=new JSONObject(datas[0]);
				if(json!=null)
				{
			    	if(json.has("version"))
			    	{
			    		String version=json.optString("version");
			    		callBack.onSuccess(version);
			    	}
			    	else
			    	{
			    		callBack.onFailure(JsonUtil.toJsonPair("Message", "no version in configData"));
			    	}
				}
				else
				{				
					callBack.onFailure(JsonUtil.toJsonPair("Message", "initConfig is fail"));
				}
			}
		}
		catch(JSONException e)
		{
			LogUtil.logException(e);
			callBack.onFailure(JsonUtil.toJsonPair("Message", e.getMessage()));
		}
	}
}
