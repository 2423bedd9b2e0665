/*
 * Sends a manual account registration with the account and password encrypted by OAUtil, and
 * passes the reply on to the HandleCallBack when it carries a result code.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 手动注册.
 */
public class ManualRegHandle extends Handle {

	private String mPtAccount;
	
	private String mPassword;
	
	public ManualRegHandle(Context context, HandleCallBack hdCb) {
		super(context, hdCb);
	}

	/**
	 * 手动注册账户.
	 *
	 * @param ptAccount 账户
	 * @param password 密码
	 * @param autoLogin 是否自动登录
	 */
	public void manualRegister(String ptAccount, String password, boolean autoLogin) {
		
		mPtAccount = ptAccount;
		mPassword = password;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		// OAUtil is the same encryption LoginHandle uses when it stores PTAccount, unlike the
		// SDOUtil encryption used in its login requests.
		params.add(new BasicNameValuePair("Account", OAUtil.encrypt(ptAccount)));
		params.add(new BasicNameValuePair("Pwd", OAUtil.encrypt(password)));
		params.add(new BasicNameValuePair("UA", Constants.UA));
		
		request("http://woa.service.example/WirelessOA/api/reg/pt", params);
	}

	@Override
	public void httpCallback(String reqUrl, String[] result) {
		// Only the registration reply is handled; others, and replies with no result code, produce
		// no callback.
		if ("http://woa.service.example/WirelessOA/api/reg/pt".equals(reqUrl)){
			String strResultCode = StringUtil.getString(result, 0);//结果码
			if (StringUtil.isNotNull(strResultCode)) {
				handleCallback(result);
			}
		}
	}

}
