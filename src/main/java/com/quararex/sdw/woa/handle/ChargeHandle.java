/*
 * Charges an account in three ways, each posting the product ID, encrypted card, phone or business
 * fields, the cached PTAccount and a trade number. The SMS charge takes two steps: on result code
 * "0" the server response carries the SMS text at index 3 and the target at index 4. The handler
 * then sends that SMS and passes on the server response only after the send succeeds. Other URLs
 * and other codes go to the base callback unchanged.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.common.Urls;
import com.quararex.sdw.woa.sms.SMSCallback;
import com.quararex.sdw.woa.sms.SMSSender;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 计费Handle类
 */
public class ChargeHandle extends Handle {

	public ChargeHandle(Context context, HandleCallBack hdCb) {
		super(context, hdCb);
	}

	/**
	 * SNDA 一卡通充值
	 * 
	 * @param snda
	 * @param password
	 */
	public void sndaCharge(String snda, String password) {
		String reqUrl = Urls.SNDACHARGE;
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("ProductID", Constants.productId));
		data.add(new BasicNameValuePair("Cardid", OAUtil.encrypt(snda)));
		data.add(new BasicNameValuePair("Password", OAUtil.encrypt(password)));
		// PTAccount is read from permanent cache and sent unencrypted, unlike the card fields.
		String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
		data.add(new BasicNameValuePair("Account", ptAccount));
		// A new trade number is generated for each call here, whereas mobileCardCharge takes one
		// from its caller.
		data.add(new BasicNameValuePair("Number", OAUtil
				.generateTradeNumber()));
		request(reqUrl, data);
		
	}

	/**
	 * 短信充值接口
	 * @param phoneNumber
	 * @param bussID
	 */
	@SuppressWarnings("deprecation")
    public void smsCharge(String phoneNumber,String bussID){
		String reqUrl = Urls.CHARGE_SMS;
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("ProductID", Constants.productId));
		data.add(new BasicNameValuePair("Phone", OAUtil.encrypt(phoneNumber)));
		data.add(new BasicNameValuePair("BussinessID", OAUtil.encrypt(bussID)));
		String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
		data.add(new BasicNameValuePair("Account", ptAccount));
		data.add(new BasicNameValuePair("Number", OAUtil.generateTradeNumber()));
	    // Uses the charge-specific waiting text rather than the default connecting text.
	    String waitingInfo = XmlReader.read("waitinginfo_sending_charge_sms", mContext);
		request(reqUrl, data,waitingInfo);
	}
	
	/**
	 * 充值卡充值接口
	 * @param cardID
	 * @param cardPwd
	 * @param carriersID
	 * @param bussID
	 * @param tradeNumber
	 */
	public void mobileCardCharge(String cardID,String cardPwd,String carriersID,String bussID,String tradeNumber){
		String reqUrl = Urls.MOBILE_CARD_PAY;
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("ProductID", Constants.productId));
		data.add(new BasicNameValuePair("Cardid", OAUtil.encrypt(cardID)));
		data.add(new BasicNameValuePair("Password", OAUtil.encrypt(cardPwd)));
		// CarriersID is the only card field sent unencrypted.
		data.add(new BasicNameValuePair("CarriersID", carriersID));
		data.add(new BasicNameValuePair("BussinessID", OAUtil.encrypt(bussID)));
		
		String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
		data.add(new BasicNameValuePair("Account", ptAccount));
		data.add(new BasicNameValuePair("Number", tradeNumber));
		request(reqUrl, data);
	}

	public void httpCallback(String actionUrl, String[] responseData) {
		if (Urls.CHARGE_SMS.equals(actionUrl)) {
			String strResultCode = StringUtil.getString(responseData, 0);
			// A null result code for the SMS charge produces no callback at all.
			if (StringUtil.isNotNull(strResultCode)) {
				if ("0".equals(strResultCode)) {
					// The SMS text comes from index 3 and the destination from index 4 of the
					// server response.
					String smsCode = StringUtil.getString(responseData, 3);
					String smsTarget = StringUtil.getString(responseData, 4);
					SMSSender sender = new SMSSender();
					String waitingInfo = XmlReader.read("waitinginfo_sending_charge_sms", mContext);
					sender.sendMessage(mContext, smsTarget, smsCode, waitingInfo, new SMSCallback() {
						public void smsCallbackOK() {
							// Captures responseData, which compiles only while that parameter
							// stays effectively final.
							handleCallback(responseData);
						}

						public void smsCallbackFailure(String[] status) {
							// The SMS sender's failure status replaces the server response.
							handleCallback(status);
						}
					});
				} else {
					super.httpCallback(actionUrl, responseData);
				}
			}
		} else {
			super.httpCallback(actionUrl, responseData);
		}
	}
}
