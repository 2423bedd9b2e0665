/*
 * Entry point for the registration flows. Each method builds a fresh handle paired with a result
 * adapter around the RegisterCallBack, starts the request and returns, so results come back later
 * through that callback.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.handle.ManualRegHandle;
import com.quararex.sdw.woa.handle.RegisterSMSHandle;

public class RegisterAction
{
	private RegisterCallBack callBack;
	private Context context;
	
	public RegisterAction(Context context,RegisterCallBack callBack)
	{
		this.context=context;
		this.callBack=callBack;
	}
	/**
	 * 无账号注册
	 */
	public void registerByUuid()
	{
		String uuid=(String) CacheUtil.getObjectCache("UUID");		
		RegisterSMSHandle register=new RegisterSMSHandle(context, new RegisterHandleCallBack(context,callBack));
		// With a valid UUID in the object cache the handle queries by that UUID; otherwise it
		// starts SMS registration.
		if(StringUtil.isValid(uuid))
		{
			register.registerQuery(uuid);
		}
		else
		{
			register.registerForSMS();
		}
	}
	public void registerForWhiteListPhone(String phone,boolean autoLogin)
	{		
		// The generated password goes to both the request and the callback adapter, so both work
		// with the same value.
		String password=OaUtil.randomDigits();
		LogUtil.logVerbose("RegisterAction", "RegisterAction:registerForWhiteListPhone");
		RegisterSMSHandle register=new RegisterSMSHandle(context, new RegisterCallBackHandle(phone, password,autoLogin,context,callBack));
		register.registerForPhone(phone,password);	
	}
	public void registerByPhone(String phone)
	{
		// The same flow with auto-login off.
		registerForWhiteListPhone(phone,false);	
	}
	/**
	 * 账号密码注册
	 */
	public void registerWithPassword(String account,String password,boolean autoLogin)
	{
		ManualRegHandle register=new ManualRegHandle(context,new RegisterAccountCallBack(account, password,autoLogin,context,callBack));
		register.manualRegister(account, password,autoLogin);
	}	
	public void registerWithOtp()
	{
		RegisterHandle register=new RegisterHandle(context,new RegisterResultCallBack(context,callBack));
		// Starts by fetching a muuid, and RegisterResultCallBack receives the outcome.
		register.getMuuid();
	}
	public void registerWithCode(String account,String code)
	{
		RegisterHandle register=new RegisterHandle(context,new RegisterStatusCallBack(context,callBack));
		register.registerByEmail(account, code);
	}
	
}
