/*
 * Sends the autoreg request and the email registration request, and forwards to its HandleCallBack
 * each reply that carries a valid status.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RegisterHandle extends BaseHandle
{

	public RegisterHandle( Context context, HandleCallBack handler )
	{
		super( context, handler );
	}

	public void getMuuid()
	{
		List nameValuePairs = new ArrayList();
		nameValuePairs.add( new BasicNameValuePair( "ProductID",
				LicenseKeyConfig.productId ) );
		nameValuePairs.add( new BasicNameValuePair( "UA", DeviceInfo.userAgent ) );
		// The Signature is the encrypted concatenation of the product id and DeviceInfo.muuid as
		// it stands at call time.
		nameValuePairs.add( new BasicNameValuePair( "Signature", DesCipherUtil
				.encrypt( LicenseKeyConfig.productId + DeviceInfo.muuid ) ) );
		super.send( "http://203.0.113.10/OAService/api/reg/autoreg",
				nameValuePairs );
	}

	public void registerByEmail( String account, String password )
	{
		List nameValuePairs = new ArrayList();
		nameValuePairs.add( new BasicNameValuePair( "ProductID",
				LicenseKeyConfig.productId ) );
		// Account and password are encrypted with DesCipherUtil; ProductID and UA go in plain.
		nameValuePairs.add( new BasicNameValuePair( "Account", DesCipherUtil
				.encrypt( account ) ) );
		nameValuePairs.add( new BasicNameValuePair( "Pwd", DesCipherUtil
				.encrypt( password ) ) );
		nameValuePairs.add( new BasicNameValuePair( "UA", DeviceInfo.userAgent ) );
		super.send( "http://203.0.113.10/OAService/api/reg/email",
				nameValuePairs );
	}

	@Override
	public void httpCallback( String resource, String[] data )
	{
		// Each branch drops a reply whose item 0 is not a valid status, without notifying the
		// handler, and forwards the rest unchanged; replies for any other resource are ignored.
		if( "http://203.0.113.10/OAService/api/reg/pt".equals( resource ) )
		{
			String status = StringUtil.getItemAt( data, 0 );
			if( false == StringUtil.isValid( status ) )
			{
				return;
			}
			notifyCallback( data );

		}
		else if( "http://203.0.113.10/OAService/api/reg/autoreg"
				.equals( resource ) )
		{// muuid

			String status = StringUtil.getItemAt( data, 0 );
			if( false == StringUtil.isValid( status ) )
			{
				return;
			}
			notifyCallback( data );
		}
		else if( "http://203.0.113.10/OAService/api/reg/email"
				.equals( resource ) )
		{// email注册

			String status = StringUtil.getItemAt( data, 0 );
			if( false == StringUtil.isValid( status ) )
			{
				return;
			}
			notifyCallback( data );
		}
	}

}
