/*
 * Finds the SIM's phone number using a per-carrier whitelist configuration. getReqWhiteList takes
 * the first whitelist entry for the carrier ID, caches its settings in temporary storage and
 * requests its url. httpCallback recognises that reply by matching the url field, and then either
 * sends the content to the decodephone endpoint through getPhone or stores it directly as the
 * phone number. getRegisterPhone registers a phone number with a generated password. getPhone and
 * httpCallback read the cache keys that getReqWhiteList writes, so getReqWhiteList must run first.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取系统白名单号码类.<br/>
 * 1.根据用户信息在系统白名单获取号码的url；
 * 2.请求获取第一步返回的响应内容，得到编码后的手机号码；
 * 3.根据用户信息请求回去解码后的手机号码
 */
public class RegisterWhiteListHandle extends Handle {
	/**
	 * 构造函数
	 * @param context 上下文对象
	 * @param callback 回调处理函数
	 */
	public RegisterWhiteListHandle(Context context, HandleCallBack callback) {
		super(context, callback);
	}
	
	/**
	 * Set only by getReqWhiteList; while it is null, no reply matches the whitelist branch of
	 * httpCallback.
	 */
	private String url;
	private static final String TAG = "RegisterGetPhoneHandle";
	
	/**
	 * 获取系统白名单号码的url
	 * @param context
	 * @throws Exception
	 */
	public void getReqWhiteList(Context context) throws Exception {
		// 获取系统白名单的url，通过该url采集手机号码
		try {
			// Uses the carrier ID cached by RegisterSMSHandle.getOperatorInfo when present, and
			// asks the device otherwise.
			String carrierID = (String) CacheUtil.getTmpData("carriersId");
			if(carrierID == null){
				carrierID = OAUtil.getCarriersID(context);
			}

			List<String> whiteList = JSONUtil.getJosn(context, new String[]{"wl",
					"carrierId", carrierID});
			// With no configuration entry the method returns quietly, and no request or callback
			// follows.
			if (whiteList == null || whiteList.isEmpty()) {
				LogUtil.i(TAG,"RegisterWhiteListHandle:donot get whiteList info");
				return;
			}
			// 只处理第一条白名单配置
			Iterator<String> iWhiteList = whiteList.iterator();
			if (StringUtil.isNotNull(iWhiteList) && iWhiteList.hasNext()) {
				String sWhiteList = iWhiteList.next();
				// JSONObject.getString throws when a key is missing, which the catch block
				// rethrows. In that case no request is sent, while keys read earlier may already
				// be cached.
				JSONObject objWhiteList = new JSONObject(sWhiteList);
				url = objWhiteList
						.getString("url");
				String needDecode = objWhiteList
						.getString("needDecode");
				CacheUtil.saveTmpData("WhiteListDecode", needDecode);

				String resCode = objWhiteList
						.getString("resCode");
				CacheUtil.saveTmpData("WhiteListRespCode", resCode);

				String resPos = objWhiteList
						.getString("resPos");
				CacheUtil.saveTmpData("WhiteListContentLocation", resPos);

				String parameter = objWhiteList
						.getString("parameter");
				CacheUtil.saveTmpData("WhiteListRespParameter",
						parameter);
				
				String decodeMethod = objWhiteList
				.getString("decodeMethod");
				CacheUtil.saveTmpData("WhiteListDecodeMethod", decodeMethod);

				getResponeContent(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * 获取手机号码
	 * @param pin 密文
	 */
	public void getPhone(String pin) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID",
				Constants.productId));
		params.add(new BasicNameValuePair("EncodedValue", pin));
		// Read from the cache written by getReqWhiteList, so it is null if that method has not
		// run.
		String method = (String)CacheUtil.getTmpData("WhiteListDecodeMethod");
		LogUtil.i(TAG,"decodeMethod:" + method);
		params.add(new BasicNameValuePair("DecodeMethod", method));
		
		request("http://woa.service.example/WirelessOA/api/whitelist/decodephone",  params);
	}

	/**
	 * 获取手机号码
	 * @param pin 密文
	 * @param productID 产品ID
	 * @param methods 解密方法ID
	 */
	public void getPhoneNum(String pin, String productID, String methods) {
		// Takes the product ID and decode method from its arguments instead of Constants and the
		// cache; the reply follows the same decodephone path.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID",
				productID));
		params.add(new BasicNameValuePair("EncodedValue", pin));
		params.add(new BasicNameValuePair("DecodeMethod", methods));
		LogUtil.i(TAG,"decodeMethod:" + productID + ":" + pin + ":" + methods);
		request("http://woa.service.example/WirelessOA/api/whitelist/decodephone",  params);
	}
	
	/**
	 * 获取注册的手机号码
	 * @param phone 手机号码
	 */
	public void getRegisterPhone(String phone) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID",
				Constants.productId));
		
		// The plain phone and random password are cached before the request, and the server
		// receives both encrypted.
		String psw = OAUtil.getRandomPassword();
		CacheUtil.saveTmpData("Account", phone);
		CacheUtil.saveTmpData("Password", psw);
		params.add(new BasicNameValuePair("Phone", OAUtil.encrypt(phone)));
		params.add(new BasicNameValuePair("Pwd", OAUtil.encrypt(psw)));
		params.add(new BasicNameValuePair("UA", Constants.UA));
		
		request("http://woa.service.example/WirelessOA/api/reg/phone",  params);
	}
	
	/**
	 * 获取到URL后,再根据URL获取响应内容
	 * @param url 请求url
	 */
	public void getResponeContent(String url) {
		// 通过上一步得到的url，获取编码后的手机号码
		requestGetPhone(url);
	}
	
	@Override
	public void httpCallback(String reqUrl, String[] result) {
		String strResultCode = StringUtil.getString(result,
				0);
		if (!StringUtil.isNotNull(strResultCode)) {
			return;
		} else if (reqUrl != null && reqUrl.equals(url)) {
			if (strResultCode == null || "".equals(strResultCode)) {
				LogUtil.i(TAG,"RegisterWhiteListHandle:not get phoneNum with whiteList");
			} else if (!StringUtil.isNotNull(result)
					|| "1".equals(strResultCode)
					|| "-2".equals(strResultCode)) { 
				// 请求获取内容失败
				handleCallback(result);
			} else {
				// 请求获取内容成功时
				String decode = "" + CacheUtil.getTmpData("WhiteListDecode");
				// Prefixing "" turns a missing setting into the text "null", which matches neither
				// branch, so nothing further happens.
				if ("1".equals(decode)) {
					// 需要解码的手机号码:strResultCode为密文
					String decodeData = strResultCode;
					// 请求获取解码后的手机号码
					getPhone(decodeData);
					LogUtil.i(TAG,"RegisterGetPhoneHandle:get decode data ========" + decodeData);
				} else if ("0".equals(decode)) {
					// 不需要解码的手机号码：strResultCode直接是手机号码
					String phone = strResultCode;

					if (phone != null && !phone.equals("")) {
						// Strips the country prefix after "86": "+8612345" has "86" at index 1 and
						// becomes "12345", and "8612345" becomes "12345". This branch makes no
						// callback.
						if (phone.startsWith("86") || phone.startsWith("+86")) {
							phone = phone.substring(phone.indexOf("86") + 2);
						}
						CacheUtil.savePermanentData(mContext, "Phone", OAUtil.encrypt(phone));
						CacheUtil.saveTmpData("Phone", phone);
						LogUtil.i(TAG, phone);
					}
				}
			}
		} else if (reqUrl != null
				&& reqUrl.equals("http://woa.service.example/WirelessOA/api/whitelist/decodephone")) {
			//根据加密手机号码，获取到真实号码
			handleCallback(result);
		} else if (reqUrl != null && "http://woa.service.example/WirelessOA/api/reg/phone".equals(reqUrl)) {
			//手机号码注册
			if ("0".equals(strResultCode)) {
				// A successful registration is only logged here and is not reported to the
				// callback.
				LogUtil.i(TAG,"phone register:"+strResultCode);
			}else{
				//注册失败
				handleCallback(result);
			}
		}
	}
}
