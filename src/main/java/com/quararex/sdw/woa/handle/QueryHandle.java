/*
 * Queries the remote service for user account details or account balance using stored login data,
 * and passes any reply with a result code to the HandleCallBack.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账户查询处理类.
 */
public class QueryHandle extends Handle {

	public QueryHandle(Context context, HandleCallBack hdCb) {
		super(context, hdCb);
	}

	/**
	 * 通过帐号查询用户账户.
	 */
	public void queryUserInfo() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		// This query uses LoginName from permanent data instead of PTAccount, sent as stored.
		String loginName = CacheUtil.getPermanentData(mContext, "LoginName");
		params.add(new BasicNameValuePair("Account", loginName));
		
		request("http://woa.service.example/WirelessOA/api/query/account", params);
	}
	
	/**
	 * 查询账户余额.
	 */
	public void queryAccountBalance() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		
		// The balance query sends PTAccount exactly as stored, without decrypting it.
		String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
		params.add(new BasicNameValuePair("Account", ptAccount));
		
		request("http://woa.service.example/WirelessOA/api/query/balance", params);
	}
	
	@Override
	public void httpCallback(String reqUrl, String[] result) {
		// Both queries share this path and only the result array is passed on, so their replies
		// are told apart by content alone.
		String strResultCode = StringUtil.getString(result, 0);//结果码
		if (StringUtil.isNotNull(strResultCode)) {
			super.handleCallback(result);
		}
	}

}
