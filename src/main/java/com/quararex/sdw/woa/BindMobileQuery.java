/*
 * Handles two steps of mobile binding: a query request whose reply is filtered in httpCallback,
 * and sending the bind SMS through SMSSender. Both paths end in notifyCallback with a String
 * array. Item 0 holds a result code and item 1, when present, a message, which is the layout the
 * callback classes in this package read.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.sms.SMSCallback;
import com.quararex.sdw.woa.sms.SMSSender;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Queries the mobile binding of an account and sends the binding SMS.
 */
public class BindMobileQuery extends BaseHandle {

	public BindMobileQuery(Context context, HandleCallBack handleCallBack) {
		super(context, handleCallBack);
	}

	public void queryMobileBind(String ptAccount) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		parameters.add(new BasicNameValuePair("ProductID", LicenseKeyConfig
				.getProductId()));
		parameters.add(new BasicNameValuePair("Account", DesCipherUtil
				.encrypt(ptAccount)));
		String requestUrl ="http://203.0.113.10/woa/api/account/querymobilebind";
		send(requestUrl, parameters);
	}

	public void sendBindSms(String subject, String content, String number,
			String key) {
		// The key comes first with no separator, and one space separates subject from content: key
		// "K", subject "S" and content "C" give "KS C".
		String smsMessage = key + subject + " " + content;
		LogUtil.logError("BindMobileHandle", "BindMObileHandle:bindMobileContent:" + smsMessage
				+ ";msgnumber:" + number);
		try {
			SMSSender smsSender = new SMSSender();
			// The text read from the "waitinginfo_sending_sms" entry through XmlReader is passed
			// to sendMessage together with the number and message.
			smsSender
					.sendMessage(context,
							number,
							smsMessage,
							XmlReader.read("waitinginfo_sending_sms",
									context), new SMSCallback() {

						public void smsCallbackFailure(String[] response) {
							notifyCallback( response);
						}

						// A successful send is reported as the one-item array {"0"}, the success
						// code.
						public void smsCallbackOK() {
							notifyCallback( new String[] { "0" });
						}
					});
		} catch (Exception ex) {
			// An exception while creating or starting the sender is turned into code "1" with a
			// fixed message, so this path also notifies the callback.
			String errorMessage = "sendSMS error!";
			notifyCallback( new String[] { "1", errorMessage });
		}
	}

	/**
	 * PT calls back and ends querying
	 * 
	 * @param requestUrl
	 *            String
	 * @param response
	 *            String[]
	 */
	@Override
	public void httpCallback(String requestUrl, String[] response) {
		// Replies for other URLs are ignored. The query reply is forwarded only when its code
		// passes StringUtil.isValid.
		if ("http://203.0.113.10/woa/api/account/querymobilebind"
				.equals(requestUrl)) {
			String resultcode = StringUtil.getItemAt(response, 0);
			if (StringUtil.isValid(resultcode)) {

				notifyCallback( response);
			}
		}

	}

}
