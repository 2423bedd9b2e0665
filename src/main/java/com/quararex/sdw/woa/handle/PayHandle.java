/*
 * Submits a payment for a trade number and price on behalf of the stored account, and passes any
 * reply that carries a result code to the HandleCallBack.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 支付处理类.
 */
public class PayHandle extends Handle {

	public PayHandle(Context context, HandleCallBack hdCb) {
		super(context, hdCb);
	}

	/**
	 * 支付.
	 *
	 * @param tradeNumber 交易单号
	 * @param price 价格
	 * @param remark 订单备注
	 */
	public void pay(String tradeNumber, String price, String remark) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		// Price and remark go out OAUtil-encrypted, while the trade number is sent as plain text.
		params.add(new BasicNameValuePair("Price", OAUtil.encrypt(price)));
		
		// The account is sent exactly as stored in permanent data, without decrypting it.
		String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
		params.add(new BasicNameValuePair("Account", ptAccount));
		params.add(new BasicNameValuePair("Number", tradeNumber));
		
		// Only a null remark leaves the field out; an empty string is still encrypted and sent.
		if (remark != null ){
			params.add(new BasicNameValuePair("Remark", OAUtil.encrypt(remark)));
		}
		
		request("http://woa.service.example/WirelessOA/api/fee/fee", params);
	}
	
	@Override
	public void httpCallback(String reqUrl, String[] result) {
		// The URL is not checked, so any reply with a result code is passed on.
		String strResultCode = StringUtil.getString(result, 0);//结果码
		if (StringUtil.isNotNull(strResultCode)) {
			super.handleCallback(result);
		}
	}

}
