/*
 * Shared base for request handles: subclasses build a parameter list and call send or sendRequest,
 * which appends a muuid and runs the request on an HttpAsyncTask with this object as its
 * HttpCallback. The response arrives in httpCallback, which by default passes the data array
 * straight to the HandleCallBack given at construction; subclasses override it to route by
 * resource.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.http.HttpAsyncTask;
import com.quararex.sdw.woa.http.HttpCallback;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class BaseHandle implements HttpCallback
{

	protected Context context;

	protected HandleCallBack handler;

	protected BaseHandle( Context context, HandleCallBack handler )
	{
		this.context = context;
		this.handler = handler;
	}

	protected void notifyCallback( String[] response )
	{
		handler.handleCallback( response );
	}

	protected void send( String url, List params )
	{
		sendRequest( url, params, XmlReader.read( "waitinginfo_connecting",
				context ) );
	}

	protected void sendRequest( String url, List params, String message )
	{
		// add muuid in params
		if( StringUtil.isValid( DeviceInfo.muuid ) )
		{
			params.add( new BasicNameValuePair( "muuid",
					DeviceInfo.muuid ) );
		}
		else
		{
			String muuid = getMuuid();
			params.add( new BasicNameValuePair( "muuid", muuid ) );
		}

		new HttpAsyncTask( context, this ).execute( new Object[] { url, params,
				message } );
	}

	/**
	 * 读取SDCard %SDCard%/example/sdw/woa/muuid.dat, 如果有muuid.dat文件，则读出。
	 * 如果没有muuid.dat,则需要生成muuid。
	 * 
	 * 
	 */
	private String getMuuid()
	{
		String muuid = "";
		String fileName = "muuid.dat";
		try
		{
			muuid = SdCardUtil.readFile( fileName );

			if( StringUtil.isEmpty( muuid ) )
			{
				muuid = OaUtil.generateUuid();
				SdCardUtil.saveFile( muuid, fileName );
			}
			return muuid;
		}
		catch( Exception ex )
		{
			LogUtil.logException( ex );
		}
		return "";
	}

	public void httpCallback( String resource, String[] data )
	{
		notifyCallback( data );
	}
}
