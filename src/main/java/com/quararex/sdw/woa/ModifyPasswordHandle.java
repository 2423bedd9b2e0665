/*
 * Changes a password in two asynchronous steps. modifyPassword saves the password, plus the SMS
 * number and command from JSONUtil.getsmsJosn, and then asks the server which account is bound.
 * httpCallback receives that reply and, on status 0, sends the SMS, whose outcome goes to
 * notifyCallback. These fields are set only by modifyPassword, so it has to run before the reply
 * arrives.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.sms.SMSCallback;
import com.quararex.sdw.woa.sms.SMSSender;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ModifyPasswordHandle extends BaseHandle
{
	private String spNo;

	private String cmd;

	private String password;

	public ModifyPasswordHandle( Context context, HandleCallBack handler )
	{
		super( context, handler );
	}

	private void queryMobileBind( String account )
	{
		List nameValuePairs = new ArrayList();
		nameValuePairs.add( new BasicNameValuePair( "ProductID",
				LicenseKeyConfig.productId ) );
		nameValuePairs.add( new BasicNameValuePair( "Account", DesCipherUtil
				.encrypt( account ) ) );
		super.send(
				"http://203.0.113.10/OAService/api/account/querymobilebind",
				nameValuePairs );
	}

	public void modifyPassword( String account, String password, String newPwd )
	{
		
		try
		{
			this.password = password;

			String smsdata = null;

			// newPwd serves only as a key into the SMS data; if it is null, or no data is found,
			// the caller gets code 1 and nothing is sent.
			if( newPwd != null )
			{
				smsdata = JSONUtil.getsmsJosn( context, new String[] { "smsCode",
						"mobileEditPwd", newPwd } );
			}

			if( StringUtil.isEmpty( smsdata ) )
			{
				notifyCallback( new String[] { "1", "no send SMS data!" } );
				return;
			}
			JSONObject jb = new JSONObject( smsdata );
			if( jb != null )
			{
				spNo = jb.optString( "spNo" );
				cmd = jb.optString( "cmd" );
			}
			queryMobileBind( account );
		}
		catch( Exception e )
		{
			LogUtil.logException( e );
		}
	}

	public void sendModifyPasswordSms( final String account,
			final String password, String spNo, String cmd )
	{
		// For command C, account A and password P the text is CA P, with no space between command
		// and account; the log line leaves out the password.
		String msgData = cmd + account + " " + password;
		LogUtil.logInfo( "ModifyPasswordHandle", "msgData[" + cmd + account + "]" );
		
		try
		{
			new SMSSender().sendMessage( context, spNo, msgData,
					XmlReader.read( "waitinginfo_sending_modifypsw_sms",
							context ), new SMSCallback() {

				public void smsCallbackFailure( String[] reply )
				{
					notifyCallback( reply );
				}

				public void smsCallbackOK()
				{
					
					notifyCallback( new String[] { "0" } );
				}
			});
		}
		catch( Exception e )
		{
			notifyCallback( new String[] { "1", "sendSMS error!" } );
			LogUtil.logException( e );
		}
	}

	@Override
	public void httpCallback( String resource, String[] data )
	{
		String status = StringUtil.getItemAt( data, 0 );

		// A reply without a valid status is dropped without notifying the caller.
		if( false == StringUtil.isValid( status ) )
		{
			return;
		}

		if( "http://203.0.113.10/OAService/api/account/querymobilebind"
				.equals( resource ) )
		{
			// Status 0 with a non-blank second item decrypts that item as the bound account and
			// sends the SMS; any other status passes the whole reply to the caller.
			if( "0".equals( status ) )
			{
				String piAccount = StringUtil.getItemAt( data, 1 );
				if( piAccount != null && piAccount.trim().length() > 0 )
				{
					piAccount = DesCipherUtil.decrypt( piAccount );

					sendModifyPasswordSms( piAccount, password, spNo, cmd );
				}
			}
			else
			{
				notifyCallback( data );
			}
		}
	}
}
