/*
 * Turns the raw string array from a mobile-bind query into CallBack events, choosing the event by
 * the status in item 0.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.Map;
import java.util.WeakHashMap;

public class AccountQueryCallBack implements HandleCallBack
{
	private Context context;
	
	private CallBack callback;

	public AccountQueryCallBack( Context context, CallBack callback )
	{
		this.context = context;
		this.callback = callback;
	}

	public void handleCallback( String[] data )
	{
		String status = StringUtil.getItemAt( data, 0 );
		
		// On status "0", items 1 to 3 hold the encrypted PI account, account number and mobile
		// number; each one present is decrypted before it goes into the JSON result.
		if( "0".equals( status ) )
		{
			String piAccount = StringUtil.getItemAt( data, 1 );
			String accountNo = StringUtil.getItemAt( data, 2 );
			String mobileNo = StringUtil.getItemAt( data, 3 );
			if( piAccount != null )
			{
				piAccount = DesCipherUtil.decrypt( piAccount );
			}
			
			if( accountNo != null )
			{
				accountNo = DesCipherUtil.decrypt( accountNo );
			}
			
			if( mobileNo != null )
			{
				mobileNo = DesCipherUtil.decrypt( mobileNo );
			}
			
			Map map = new WeakHashMap();
			map.put("PTAccount", piAccount);
			map.put("NumAccount", accountNo);
			map.put("MobileNum", mobileNo);
			map.put("Message", "operate success");
			callback.onSuccess(JsonUtil.toJson(map));
		}
		else if( "-2".equals( status ) )
		{
			// Status "-2" marks an HTTP-level error; any other status is a plain failure, and both
			// carry item 1 as the message.
			callback.onHTTPException( JsonUtil.toJsonPair( "Message",
					StringUtil.getItemAt( data, 1 ) ) );
		}
		else 
		{
			callback.onFailure( JsonUtil.toJsonPair( "Message",
					StringUtil.getItemAt( data, 1 ) ) );
		}
	}

}
