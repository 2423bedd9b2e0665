/*
 * Builds the form parameters for account and balance lookups, sends them with the inherited send,
 * and forwards replies to the HandleCallBack given at construction. Both requests carry the
 * product id, which stays null until LicenseKeyConfig.initLicenseKey has set it, and the account
 * encrypted with DesCipherUtil.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AccountQuery extends BaseHandle {
	
	public AccountQuery(Context context, HandleCallBack handleCallBack) {
		super(context, handleCallBack);
	}
	public void queryAccountInfo(String account) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("ProductID", LicenseKeyConfig
				.getProductId()));
		// DesCipherUtil.encrypt returns null when encryption throws, for example for a null
		// account, so this parameter value can be null.
		parameters.add(new BasicNameValuePair("Account", DesCipherUtil
				.encrypt(account)));
		String requestUrl ="http://203.0.113.10/woa/api/query/account";
		send(requestUrl, parameters);
	}

	public void queryBalanceInfo(String account) {

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("ProductID", LicenseKeyConfig
				.getProductId()));
		parameters.add(new BasicNameValuePair("Account", DesCipherUtil
				.encrypt(account)));
		String requestUrl ="http://203.0.113.10/woa/api/query/balance";
		send(requestUrl, parameters);
	}

	@Override
	public void httpCallback(String requestUrl, String[] response) {
		// Only replies whose first item passes StringUtil.isValid reach notifyCallback. Any other
		// reply stops here, and the HandleCallBack is not called.
		String code = StringUtil.getItemAt(response,0);
		if (StringUtil.isValid(code)) {
			super.notifyCallback(response);
		}
	}
}
