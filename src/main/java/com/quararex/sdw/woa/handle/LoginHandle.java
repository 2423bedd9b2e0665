/*
 * Runs a chained login against a remote auth service. Static or auto login first stores the
 * password or session key in a field and asks for a key; when that reply succeeds, httpCallback
 * caches the GUID and key word, hands the key word to SDOUtil, then sends the password or
 * session-key auth request. Replies to those go through processOfFirstAuth, which caches ids and
 * the account and may route the user to security card or phone card checks. Those card requests
 * reuse the cached GUID and account, and their replies go through processOfSecondAuth. Every
 * handled reply except a successful key reply reaches handleCallback.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.woa.util.SDOUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户登录处理类.
 */
public class LoginHandle extends Handle {

	private static final String TAG = "LoginHandle";
	
	/**
	 * Set by autoStaticAuth and cleared by staticAuth(String, boolean); when non-null after the
	 * key reply, the session-key login is chosen over the password one.
	 */
	private String mSessionKey;
	
	/**
	 * Holds the password until the key reply arrives; it is consulted only when mSessionKey is
	 * null.
	 */
	private String mPasswd;
	
	public LoginHandle(Context context, HandleCallBack hdCb) {
		super(context, hdCb);
	}

	/**
	 * 安全卡验证.
	 *
	 * @param randomNum 随机数
	 * @param serialNum 序列号
	 * @param inputPasswd 输入密码
	 */
	public void securityCardAuth(String randomNum, String serialNum,
			String inputPasswd) {
		
		// The card password is made of characters picked from the typed password at positions
		// given by the random digits.
		String eKeyPwd = generateEKeyPwd(randomNum, inputPasswd);
		
		// PTAccount is kept encrypted by OAUtil, so it is decrypted and then re-encrypted with
		// SDOUtil, which gets its key pass from the getkey reply in httpCallback.
		String encryptedPT = CacheUtil.getPermanentData(mContext, "PTAccount");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Account", SDOUtil.encryptPass(OAUtil.decrypt(encryptedPT))));
		params.add(new BasicNameValuePair("EKeySN", serialNum));
		params.add(new BasicNameValuePair("EKeyPwd", SDOUtil.encryptPass(eKeyPwd)));
		// The GUID comes from the temporary cache, where the getkey reply put it.
		params.add(new BasicNameValuePair("GUID", (String) CacheUtil.getTmpData("GUID")));
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		request("http://woa.service.example/WirelessOA/api/auth/mibaoauth", params);
	}
	
	/**
	 * 安全卡a8验证.
	 *
	 * @param randomNum 随机数
	 * @param serialNum 序列号
	 * @param inputPasswd 输入密码
	 */
	public void a8securityCardAuth(String randomNum, String serialNum,
			String inputPasswd) {
		
		String encryptedPT = CacheUtil.getPermanentData(mContext, "PTAccount");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Account", SDOUtil.encryptPass(OAUtil.decrypt(encryptedPT))));
		params.add(new BasicNameValuePair("EKeySN", serialNum));
		// Unlike securityCardAuth, the typed password is sent whole rather than picked by
		// position.
		params.add(new BasicNameValuePair("EKeyPwd", SDOUtil.encryptPass(inputPasswd)));
		params.add(new BasicNameValuePair("GUID", (String) CacheUtil.getTmpData("GUID")));
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		request("http://woa.service.example/WirelessOA/api/auth/mibaoauth", params);
	}

	/**
	 * 手机卡验证.
	 *
	 * @param passwd 手机卡密码
	 */
	public void cardAuth(String passwd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String encryptedPT = CacheUtil.getPermanentData(mContext, "PTAccount");
		params.add(new BasicNameValuePair("Account", SDOUtil.encryptPass(OAUtil.decrypt(encryptedPT))));
		params.add(new BasicNameValuePair("ECardPwd", SDOUtil.encryptPass(passwd)));
		params.add(new BasicNameValuePair("GUID", (String) CacheUtil.getTmpData("GUID")));
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		
		request("http://woa.service.example/WirelessOA/api/auth/cardauth", params);
	}
	
	/**
	 * PT静态登录.
	 *
	 * @param passwd 帐号密码
	 * @param autoLogin 是否自动登录
	 */
	public void staticAuth(String passwd, boolean autoLogin) {
		// Clearing LoginStatus and GUID drops any earlier session state; AUTOLOGIN is global and
		// is read later by staticAuth() and processOfFirstAuth.
		mPasswd = passwd;
		mSessionKey = null;
		Constants.AUTOLOGIN = autoLogin;
		CacheUtil.removeTmpData("LoginStatus");
		CacheUtil.removeTmpData("GUID");
		// The real auth request is only sent from httpCallback once this key request succeeds.
		getKey();
	}
	
	/**
	 * Runs only from httpCallback after a successful key reply, so the GUID read here is the fresh
	 * one.
	 */
	private void staticAuth() {
		String guid = (String) CacheUtil.getTmpData("GUID");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		String account = (String) CacheUtil.getTmpData("Account");
		params.add(new BasicNameValuePair("Account", SDOUtil.encryptPass(account)));
		// The typed account is saved OAUtil-encrypted as PTAccount before any reply, so the card
		// checks can decrypt it later; the null second argument leaves NUMAccount unchanged.
		savePTAccount(OAUtil.encrypt(account), null);
		params.add(new BasicNameValuePair("Pwd", SDOUtil.encryptPass(mPasswd)));
		params.add(new BasicNameValuePair("GUID", guid));
		
		// With auto login on, the request asks the server to keep the login with SaveTime 30.
		if (Constants.AUTOLOGIN) {
			// 设置为自动登录
			params.add(new BasicNameValuePair("AutoLogin", String.valueOf(1)));
			params.add(new BasicNameValuePair("SaveTime", String.valueOf(30)));
		}
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		params.add(new BasicNameValuePair("UA", Constants.UA));
		request("http://woa.service.example/WirelessOA/api/auth/staticauth", params);
	}
	
	/**
	 * 自动登录.
	 *
	 * @param sessionKey SessionKey
	 */
	public void autoStaticAuth(String sessionKey) {
		mSessionKey = sessionKey;
		getKey();
	}

	private void autoStaticAuth() {
		String guid = (String) CacheUtil.getTmpData("GUID");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", mSessionKey));
		params.add(new BasicNameValuePair("GUID", guid));
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		params.add(new BasicNameValuePair("UA", Constants.UA));
		
		request("http://woa.service.example/WirelessOA/api/auth/autostatic", params);
	}

	private void getKey() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		
		request("http://woa.service.example/WirelessOA/api/auth/getkey", params);
	}
	
	/**
	 * 首次认证.
	 *
	 * @param result 返回数据
	 */
	private void processOfFirstAuth(String[] result) {
		// On result[0] "0", result[1] picks the path: "0" is success, "1" security card, "2" phone
		// card, "3" another system. On success [2] is the session id and [3] the session key; [4]
		// to [6] are read only when at least 7 elements are present, so a 4-element reply caches a
		// null AuthenticID and leaves PTAccount and NUMAccount untouched. In the "1", "2" and "3"
		// branches the saved session key ends up empty.
		String resultCode = result[0];
		if ("0".equals(resultCode)) {
			String sessionKey = null;
			String authenticID;
			String sessionID;
			if ("0".equals(result[1])) { // 客户端验证成功
				// 保存SessionID
				sessionID = result[2];
				// 作为自动登录时传给服务器端的参数 KEY:SessionKey
				sessionKey = result[3];
				// 保存到cache里
				authenticID = null;
				String encryptedPT = null;
				String encryptedNUM = null;
				if (result.length >= 7) {
					authenticID = result[4];
					encryptedPT = result[5];//密文
					encryptedNUM = result[6];//密文
				}
				
				CacheUtil.saveTmpData("sessionID", sessionID);
				CacheUtil.saveTmpData("AuthenticID", authenticID);
				
				savePTAccount(encryptedPT, encryptedNUM);
				
				CacheUtil.saveTmpData("LoginStatus", true);
			} else if ("1".equals(result[1])) { // 转安全卡验证
				LogUtil.d(TAG, "turn to security card ui.");
				sessionKey = result[4];
				sessionKey = "";
			} else if ("2".equals(result[1])) { // 转手机卡验证
				sessionKey = result[4];
				sessionKey = "";
			} else if ("3".equals(result[1])) { //其它安全系统
				LogUtil.d(TAG, "turn to safe card ui.");
				sessionKey = result[3];
				sessionKey = "";
			}
			
			// Without auto login an empty SessionKey is saved, so no key is kept for a later
			// autoStaticAuth; a result[1] outside "0" to "3" with auto login on saves null.
			if (!Constants.AUTOLOGIN) {
				sessionKey = "";
			}
			CacheUtil.savePermanentData(mContext, "SessionKey", sessionKey);
		}
	}
	
	/**
	 * 二次登录, 返回的是OAAuthenticID.
	 *
	 * @param result 返回数据
	 */
	private void processOfSecondAuth(String[] result) {
		// On "0" the layout is [2] AuthenticID, [3] encrypted PT account, [4] encrypted number
		// account; the session id and SessionKey are left as the first step set them.
		String resultCode = StringUtil.getString(result, 0); // 结果码
		if ("0".equals(resultCode)) {
			String authenticID = StringUtil.getString(result, 2);
			String encryptedPT = StringUtil.getString(result, 3);
			String encryptedNUM = "";
			if (result.length >= 4) {
				encryptedNUM = StringUtil.getString(result, 4);
			}
			
			CacheUtil.saveTmpData("AuthenticID", authenticID);
			
			savePTAccount(encryptedPT, encryptedNUM);

			CacheUtil.saveTmpData("LoginStatus", true);
		}
	}

	/**
	 * 按随机数给出的位置从密码中取字符，构建安全卡密码.
	 *
	 * @param randomNum 随机数
	 * @param inputPasswd 密码
	 * @return String
	 */
	private String generateEKeyPwd(String randomNum, String inputPasswd) {

		LogUtil.d(TAG, String.valueOf(randomNum));
		StringBuffer eKeyPwdBuffer = new StringBuffer();

		// Each character of randomNum must be a digit or parseInt throws; digit n picks the n-th
		// character. Example: randomNum "31" and password "abcd" give "c" then "a", so "ca"; a
		// digit 5 with "abcd" adds nothing.
		int randomNumCount = randomNum.length();
		for (int i = 0; i < randomNumCount; i++) {
			int index = Integer
					.parseInt((randomNum.subSequence(i, i + 1)).toString());
			if (inputPasswd.length() >= index) {
				eKeyPwdBuffer.append(inputPasswd.charAt(index - 1));
			}
		}

		return eKeyPwdBuffer.toString();
	}
	
	/**
	 * 缓存用户名和用户UID.
	 *
	 * @param encryptedPT PT账号
	 * @param encryptedNUM 数字用户UID
	 */
	private void savePTAccount(String encryptedPT, String encryptedNUM) {
		// A value is stored only when StringUtil.isNotNull accepts it, so an earlier account
		// survives a reply that lacks one.
		if (StringUtil.isNotNull(encryptedPT))
			CacheUtil.savePermanentData(mContext, "PTAccount", encryptedPT);
		
		if (StringUtil.isNotNull(encryptedNUM))
			CacheUtil.savePermanentData(mContext, "NUMAccount", encryptedNUM);
	}
	
	@Override
	public void httpCallback(String reqUrl, String[] result) {
		// A reply without a result code is dropped without any callback.
		String strResultCode = StringUtil.getString(result, 0);
		if (StringUtil.isNotNull(strResultCode)) {
			if ("http://woa.service.example/WirelessOA/api/auth/mibaoauth".equals(reqUrl)) {
				processOfSecondAuth(result);
				handleCallback(result);
			} else if ("http://woa.service.example/WirelessOA/api/auth/cardauth".equals(reqUrl)) {
				processOfSecondAuth(result);
				handleCallback(result);
			} else if ("http://woa.service.example/WirelessOA/api/auth/staticauth".equals(reqUrl)) {
				processOfFirstAuth(result);
				handleCallback(result);
			} else if ("http://woa.service.example/WirelessOA/api/auth/autostatic".equals(reqUrl)) {
				processOfFirstAuth(result);
				handleCallback(result);
			} else if ("http://woa.service.example/WirelessOA/api/auth/getkey".equals(reqUrl)) {
				// A successful key reply does not reach the callback; it chains straight into the
				// auth request, while a failed one is reported.
				String resultCode = StringUtil.getString(result, 0);//结果码
				if ("0".equals(resultCode)) {
					CacheUtil.saveTmpData("GUID", StringUtil.getString(result, 1));
					CacheUtil.saveTmpData("KeyWord", StringUtil.getString(result, 2));
					SDOUtil.setKeyPass(StringUtil.getString(result, 2));
					
					// A session key takes priority over a stored password.
					if (mSessionKey != null)
						autoStaticAuth();
					else if (mPasswd != null) {
						staticAuth();
					}
				} else {
					handleCallback(result);
				}
			}
		}
	}

}
