/*
 * Registers an account by SMS through a chain of server requests. getSeq asks the server for a
 * sequence, and httpCallback routes each reply by its request URL. getOperatorInfo then picks the
 * target number and message body for the SIM's carrier, sendSms sends the message, and
 * registerQuery polls until the server gives a final code. The fields mEncryptedUUID,
 * mEncryptedPwd and mRegQueryCnt carry state between these steps, so registerQuery relies on
 * getOperatorInfo having run or on a UUID passed in. registerForPhone is a separate single request
 * whose reply goes straight to the callback.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.sms.SMSCallback;
import com.quararex.sdw.woa.sms.SMSSender;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 短信注册 
 */
public class RegisterSMSHandle extends Handle {
	public RegisterSMSHandle(Context context, HandleCallBack hdCb) {
		super(context, hdCb);
	}
	
	/** 注册查询次数  */
	private int mRegQueryCnt;
	/** 加密后UUID */
	private String mEncryptedUUID;
	/** 加密后密码 */
	private String mEncryptedPwd;
	/** 来自一键注册 */
	private boolean callByOneKeyRegister = false;
	
	private static final String TAG = "RegisterHandle";
	
	/**
	 * 短信注册
	 */
	public void registerForSMS(){
		// When OAUtil.isCNSIM returns false nothing is requested and no callback fires.
		if(OAUtil.isCNSIM(mContext)){
			callByOneKeyRegister = true;
			getSeq();
		}
	}
	
	/**
	 * 获取运营商登记号码
	 * @param mGetUUIDResult 获取UUID的返回结果
	 */
	private void getOperatorInfo(String[] mGetUUIDResult) {
		// Slot 1 of the getseq reply is the plain UUID, and slot 8 is the password, which is kept
		// as received and sent in the SMS body.
		String uuid = StringUtil.getString(mGetUUIDResult,
				1);
		String operator = null;
		String regno = null;
		mEncryptedUUID = OAUtil.encrypt(uuid);
		mEncryptedPwd = StringUtil.getString(mGetUUIDResult,
				8);
		String carriersId = OAUtil.getCarriersID(mContext);
		// Cached so that RegisterWhiteListHandle.getReqWhiteList can reuse it instead of asking
		// the device again.
		CacheUtil.saveTmpData("carriersId", carriersId);
		
		// Each carrier ID reads a pair of adjacent reply slots, the target number and then a
		// message prefix, and the body becomes prefix, UUID, password and product ID joined by
		// spaces. For example, carrier "2" sends to result[4] with the body result[5] followed by
		// " uuid pwd productId".
		if("1".equals(carriersId) 
				|| "4".equals(carriersId)) {
			operator = StringUtil.getString(mGetUUIDResult,
					2);
			regno = StringUtil.getString(mGetUUIDResult,
					3) + " " + uuid + " " + mEncryptedPwd
					+ " " + Constants.productId;
		}
		else if("2".equals(carriersId)){
			operator = StringUtil.getString(mGetUUIDResult,
					4);
			regno = StringUtil.getString(mGetUUIDResult,
					5) + " " + uuid + " " + mEncryptedPwd
					+ " " + Constants.productId;
		}
		else if("3".equals(carriersId)){
			operator = StringUtil.getString(mGetUUIDResult,
					6);
			regno = StringUtil.getString(mGetUUIDResult,
					7) + " " + uuid + " " + mEncryptedPwd
					+ " " + Constants.productId;
		}
		// operator stays null when the carrier ID matches no branch above, and also when
		// StringUtil.getString yields null for the chosen slot.
		if(operator == null){
			handleCallback(new String[]{"-3", XmlReader.read("error_cannot_get_operator", mContext) });
		}else{
			sendSms(operator, regno);
		}
	}
	
	/**
	 * 发送短信注册
	 * @param target 目标手机号码
	 * @param msg 内容
	 */
	private void sendSms(String target, final String msg){
		SMSSender mSmsSender = new SMSSender();
		// On success polling starts with null, so the encrypted UUID stored by getOperatorInfo is
		// used. A failure result is passed on unchanged.
		mSmsSender.sendMessage(mContext, target, msg,
				XmlReader.read("waitinginfo_sending_register_sms", mContext), new SMSCallback(){
			public void smsCallbackOK() {
				registerQuery(null);
			}
			public void smsCallbackFailure(String[] result) {
				handleCallback(result);
			}
		});
	}
	
	/**
	 * 获取UUID
	 */
	public void getSeq() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID",
				Constants.productId));
		params.add(new BasicNameValuePair("UA", Constants.UA));
		request("http://woa.service.example/WirelessOA/api/reg/getseq",  params);
	}
	
	/**
	 * 获取注册手机号码
	 */
	public void registerQuery(String strUUID) {
		
		// Counted before sending, so the count already includes this attempt when its reply is
		// checked.
		mRegQueryCnt++;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID",
				Constants.productId));
		// A non-empty argument replaces the stored encrypted UUID; null keeps the current one.
		if (StringUtil.isNotNull(strUUID)) {
			mEncryptedUUID = strUUID;
		}
		params.add(new BasicNameValuePair("UUID", mEncryptedUUID));
		request("http://woa.service.example/WirelessOA/api/reg/query",  params, XmlReader.read("waitinginfo_get_reg", mContext));
	}
	
	/**
	 * 手机号码注册
	 * @param account 手机号
	 * @param passwd 密码
	 */
	public void registerForPhone(String account, String passwd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID",
				Constants.productId));
		params.add(new BasicNameValuePair("Phone", account));
		params.add(new BasicNameValuePair("Pwd", passwd));
		params.add(new BasicNameValuePair("UA", Constants.UA));
		request("http://woa.service.example/WirelessOA/api/reg/phone",  params);
	}
	
	@Override
	public void httpCallback(String reqUrl, String[] result) {
		String strResultCode = StringUtil.getString(result,
				0);
		// A reply without a result code is dropped and no callback is made.
		if (!StringUtil.isNotNull(strResultCode)) {
			return;
		} else if ("http://woa.service.example/WirelessOA/api/reg/getseq".equals(reqUrl)) {
			if ("0".equals(result[0]) && callByOneKeyRegister) {
				// 成功
				getOperatorInfo(result);
			}else{
				//失败
				handleCallback(result);
			}
		}else if("http://woa.service.example/WirelessOA/api/reg/phone".equals(reqUrl)){
			//手机号码注册
			handleCallback(result);
		}else if("http://woa.service.example/WirelessOA/api/reg/query".equals(reqUrl)) {
			// Code "0" means registered: result[1] is the encrypted phone and result[2] the
			// encrypted account. Both are stored permanently in encrypted form, the decrypted
			// account and password go to the temporary cache, and the pending UUID is cleared.
			if ("0".equals(result[0])) {
				String encryptedPhone = result[1];
				String encryptedPT = result[2];
				if (encryptedPhone != null && encryptedPhone.trim().length() != 0) {
					CacheUtil.savePermanentData(mContext, "Phone", encryptedPhone);
					CacheUtil.savePermanentData(mContext, "LoginName", encryptedPhone);
				}
				if (encryptedPT != null
						&& encryptedPT.trim().length() != 0) {
					CacheUtil.savePermanentData(mContext, "PTAccount", encryptedPT);
					CacheUtil.saveTmpData("Account",
							OAUtil.decrypt(encryptedPT));
				}
				CacheUtil.saveTmpData("Password",
						OAUtil.decrypt(mEncryptedPwd));
				CacheUtil.removeTmpData("UUID");
				handleCallback(result);
			}else if("3".equals(result[0])){
				String encryptedPhone = result[1];
				if (encryptedPhone != null && encryptedPhone.trim().length() != 0) {
					CacheUtil.savePermanentData(mContext, "Phone", encryptedPhone);
					CacheUtil.savePermanentData(mContext, "LoginName", encryptedPhone);
				}
				
				LogUtil.i(TAG, OAUtil.decrypt(encryptedPhone));
				CacheUtil.saveTmpData("Account", OAUtil.decrypt(encryptedPhone));
				CacheUtil.saveTmpData("Password", OAUtil.decrypt(mEncryptedPwd));
				handleCallback(result);
			}else if ("2".equals(result[0])) {
				//未处理，稍后重新查询
				if (mRegQueryCnt >= 10) {
					CacheUtil.saveTmpData("UUID",mEncryptedUUID);
					handleCallback(result);
				} else {
					// Blocks the calling thread for one second before querying again; an
					// interruption is ignored and the query still runs.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					registerQuery(null);
				}
			}else{
				// Any other code is forwarded unchanged.
				handleCallback(result);
			}
		}
	}
}
