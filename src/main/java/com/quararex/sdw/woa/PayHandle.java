/*
 * Sends payment requests to the pay API and routes the replies back to a HandleCallBack. Each
 * request method builds a form list starting with the product id, passes account, card, phone and
 * business values through DesCipherUtil.encrypt, and hands the list to BaseHandle, which adds the
 * muuid and runs it asynchronously. The reply returns in httpCallback keyed by the request URL; a
 * mobilepay reply with status "0" is not reported at once but triggers a charge SMS, and the
 * handler hears of it only after that SMS succeeds or fails.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.sms.SMSCallback;
import com.quararex.sdw.woa.sms.SMSSender;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PayHandle extends BaseHandle
{
	public PayHandle( Context context, HandleCallBack handler )
	{
		super( context, handler );
	}

	public void cardPay( String account, String cardid, String password )
	{

		List nameValuePairs = new ArrayList();
		nameValuePairs.add( new BasicNameValuePair( "ProductID",
				LicenseKeyConfig.productId ) );
		nameValuePairs.add( new BasicNameValuePair( "Cardid", DesCipherUtil
				.encrypt( cardid ) ) );
		nameValuePairs.add( new BasicNameValuePair( "Password", DesCipherUtil
				.encrypt( password ) ) );
		nameValuePairs.add( new BasicNameValuePair( "Account", DesCipherUtil
				.encrypt( account ) ) );
		// Card, mobile and mobile-card payments each get a fresh order number from
		// OaUtil.generateOrderId; the wallet requests carry none.
		nameValuePairs.add( new BasicNameValuePair( "Number", OaUtil
				.generateOrderId() ) );
		super.send(
				"http://203.0.113.10/OAService/api/pay/cardpay",
				nameValuePairs );
	}

	public void mobilePay( String account, String phone, String businessId )
	{

		List nameValuePairs = new ArrayList();
		nameValuePairs.add( new BasicNameValuePair( "ProductID",
				LicenseKeyConfig.productId ) );
		nameValuePairs.add( new BasicNameValuePair( "Phone", DesCipherUtil
				.encrypt( phone ) ) );
		nameValuePairs.add( new BasicNameValuePair( "BussinessID", DesCipherUtil
				.encrypt( businessId ) ) );
		nameValuePairs.add( new BasicNameValuePair( "Account", DesCipherUtil
				.encrypt( account ) ) );
		nameValuePairs.add( new BasicNameValuePair( "Number", OaUtil
				.generateOrderId() ) );

		// Unlike the other requests, this one shows the charge-SMS waiting text instead of the
		// generic connecting text while the HTTP call runs.
		super.sendRequest(
				"http://203.0.113.10/OAService/api/pay/mobilepay",
				nameValuePairs, XmlReader
						.read( "waitinginfo_sending_charge_sms",
								context ) );
	}

	public void walletDepositCheck( String account, String payPwd,
			String addedMoney, String postSheet )
	{
		List nameValuePairs = new ArrayList();
		nameValuePairs.add( new BasicNameValuePair( "ProductID",
				LicenseKeyConfig.productId ) );
		nameValuePairs.add( new BasicNameValuePair( "Account", DesCipherUtil
				.encrypt( account ) ) );
		nameValuePairs.add( new BasicNameValuePair( "ParValue", DesCipherUtil
				.encrypt( addedMoney ) ) );
		nameValuePairs.add( new BasicNameValuePair( "PayPasswd", payPwd ) );

		super.send(
				"http://203.0.113.10/OAService/api/pay/walletDepositCheckOrder",
				nameValuePairs );
	}

	public void walletDepositPay( String account, String addedAmount,
			String payPwd )
	{

		List nameValuePairs = new ArrayList();
		nameValuePairs.add( new BasicNameValuePair( "ProductID",
				LicenseKeyConfig.productId ) );
		nameValuePairs.add( new BasicNameValuePair( "Account", DesCipherUtil
				.encrypt( account ) ) );
		nameValuePairs.add( new BasicNameValuePair( "ParValue", DesCipherUtil
				.encrypt( addedAmount ) ) );
		nameValuePairs.add( new BasicNameValuePair( "PayPasswd", DesCipherUtil
				.encrypt( payPwd ) ) );

		super.send(
				"http://203.0.113.10/OAService/api/pay/walletDepositPayOrder",
				nameValuePairs );
	}

	public void mobileCardPay( String account, String cardId, String cardPwd,
			String carriersId, String businessId )
	{
		List nameValuePairs = new ArrayList();
		nameValuePairs.add( new BasicNameValuePair( "ProductID",
				LicenseKeyConfig.productId ) );
		nameValuePairs.add( new BasicNameValuePair( "Cardid", DesCipherUtil
				.encrypt( cardId ) ) );
		nameValuePairs.add( new BasicNameValuePair( "Password", DesCipherUtil
				.encrypt( cardPwd ) ) );
		nameValuePairs.add( new BasicNameValuePair( "CarriersID", carriersId ) );
		nameValuePairs.add( new BasicNameValuePair( "BussinessID", DesCipherUtil
				.encrypt( businessId ) ) );
		nameValuePairs.add( new BasicNameValuePair( "Account", DesCipherUtil
				.encrypt( account ) ) );
		nameValuePairs.add( new BasicNameValuePair( "Number", OaUtil
				.generateOrderId() ) );
		super.send(
				"http://203.0.113.10/OAService/api/pay/mobilecardpay",
				nameValuePairs );
	}

	@Override
	public void httpCallback( String resource, String[] data )
	{

		// The resource string is compared with the request URL, so these literals must stay
		// identical to the ones used when sending.
		if( "http://203.0.113.10/OAService/api/pay/mobilepay"
				.equals( resource ) )
		{
			String status = StringUtil.getItemAt( data, 0 );
			// A mobilepay reply with no valid status is dropped, and the handler is never called
			// for it.
			if( StringUtil.isValid( status ) )
			{
				if( "0".equals( status ) )
				{
					// Status "0" defers notification until the charge SMS built from items 3 and 4
					// has been sent.
					sendChargeSms( data );
				}
				else
				{
					notifyCallback( data );
				}
			}

		}
		else if( "http://203.0.113.10/OAService/api/pay/walletDepositCheckOrder"
				.equals( resource ) )
		{
			// Both wallet branches do the same as the final else, forwarding the data unchanged.
			notifyCallback( data );
		}
		else if( "http://203.0.113.10/OAService/api/pay/walletDepositPayOrder"
				.equals( resource ) )
		{
			notifyCallback( data );
		}
		else
		{
			notifyCallback( data );
		}
	}

	private void sendChargeSms( final String[] data )
	{

		// Item 3 of the mobilepay reply is the message body and item 4 the destination number.
		String msgData = StringUtil.getItemAt( data, 3 );
		String phoneNumber = StringUtil.getItemAt( data, 4 );

		try
		{
			new SMSSender().sendMessage( context, phoneNumber, msgData,
					XmlReader.read( "waitinginfo_sending_charge_sms", context ), new SMSCallback() {

				public void smsCallbackFailure( String[] reply )
				{
					// On SMS failure the handler gets the sender's reply instead of the server
					// data.
					notifyCallback( reply );
				}

				public void smsCallbackOK()
				{
					// On success the original server reply, still with status "0", is forwarded.
					notifyCallback( data );
				}
			});
		}
		catch( Exception e )
		{
			// If sendMessage itself throws, a failure with status "1" is reported instead.
			notifyCallback( new String[] { "1", "sendSMS error!" } );
			LogUtil.logException( e );
		}
	}
}
