/*
 * Turns the status array from a registration request into RegisterCallBack events, keeping the
 * phone, password and auto-login flag it was built with so it can cache credentials on success or
 * retry.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

import java.util.HashMap;
import java.util.Map;

public class RegisterCallBackHandle implements HandleCallBack
{
	private Context context;

	private String phone;

	private String password;

	private boolean autoLogin;

	private RegisterCallBack callback;

	public RegisterCallBackHandle( String phone, String password,
			boolean autoLogin, Context context, RegisterCallBack callBack )
	{
		this.phone = phone;
		this.password = password;
		this.autoLogin = autoLogin;
		this.context = context;
		this.callback = callBack;
	}

	public void handleCallback( String[] data )
	{
		String status = StringUtil.getItemAt( data, 0 );
		
		if( "0".equals( status ) )
		{
			// On success the password is cached in memory, the login name is stored encrypted with
			// DesUtil, and the same value is also stored as Phone only when it passes
			// OaUtil.isMobileNumber; item 1 is reported as the account number.
			CacheUtil.putObjectCache( "Password", password );
			if( OaUtil.isMobileNumber( phone ) )
			{
				CacheUtil.savePermanentData( context, "Phone", DesUtil
						.encrypt( phone ) );
			}
			CacheUtil.savePermanentData( context, "LoginName", DesUtil
					.encrypt( phone ) );
			Map map = new HashMap();
			map.put( "NumAccount", StringUtil.getItemAt( data, 1 ) );
			map.put( "MobileNum", phone );
			map.put( "Password", password );
			map.put( "Message", "register success" );
			callback.onSuccess( JsonUtil.toJson( map ) );
		}
		else if( "1".equals( status ) )
		{

			if( autoLogin )
			{// uuid 自动注册
				// Status "1" with autoLogin set falls back to a uuid registration that reports to
				// the same callback, so the caller sees that flow's result instead of this
				// failure.
				new RegisterAction( context, callback ).registerByUuid();
			}
			else
			{
				callback.onFailure( JsonUtil.toJsonPair( "Message",
						StringUtil.getItemAt( data, 1 ) ) );
			}
		}
		else if( "2".equals( status ) )
		{// 账号已存在
			Map map = new HashMap();
			map.put( "MobileNum", phone );
			map.put( "Message", "account exist" );
			callback.onAccountExist( JsonUtil.toJson( map ) );
		}
		else if( "-2".equals( status ) )
		{
			callback.onHTTPException( JsonUtil.toJsonPair( "Message",
					StringUtil.getItemAt( data, 1 ) ) );
		}
		else
		{
			callback.onFailure( JsonUtil.toJsonPair( "Message", StringUtil
					.getItemAt( data, 1 ) ) );
		}
	}

}
