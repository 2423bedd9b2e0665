/*
 * Single entry point for login, registration, charging, payment and account queries. Many public
 * methods start a named timer, check the login flag and non-empty arguments, then hand the work to
 * a newly created action or helper that reports through the caller's callback. Failed checks are
 * reported through that same callback rather than thrown. Account values are looked up in a fixed
 * order: the object cache in plain text, then the permanent store and the cached Person, which
 * both hold encrypted text that is decrypted before it is returned.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.action.LoginAction;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.LoginCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.vo.Person;

public class OpenApiImpl
{
	/**
	 * Created lazily under the class lock in getInstance; the private constructor keeps other code
	 * from creating a second instance.
	 */
	private static OpenApiImpl instance=null;
	
	private OpenApiImpl()
	{
		
	}
	
	/**
	 * Each call with a non-null context also loads any missing license key, DES key or carrier
	 * info. After logout clears carrierInfo, the next call reloads it. A null context returns the
	 * instance and leaves that configuration untouched.
	 */
	public static synchronized OpenApiImpl getInstance(Context context)
	{
		if(instance==null)
			instance=new OpenApiImpl();
		if(context!=null)
		{
			if(LicenseKeyConfig.productId==null||LicenseKeyConfig.staticKey==null)
			{
				LicenseKeyConfig.initLicenseKey(context);
			}
			if(LicenseKeyConfig.desEncryptId==null||LicenseKeyConfig.desEncryptIdKey==null)
			{
				LicenseKeyConfig.initDesEncryptKey(context);
			}
			if(DeviceInfo.carrierInfo==null)
			{
				DeviceInfo.initCarrierInfo(context);
			}
		}		
		return instance;
	}
	
	/**
	 * 无密码登录
	 * @param phone
	 * @param context
	 * @param callBack
	 */
	public void loginWithAccount(String phone,Context context,CallBack callBack)
	{
		// Only the login timer is marked here; loginByToken passes the phone number to a new
		// MobileBindHelper's bind-status query.
		TimeUtil.markStart("login");
		loginByToken(phone, context, callBack);
	}
	
	public static void loginByToken(String phoneNum,Context context,CallBack callback)
	{
		MobileBindHelper bindHelper=new MobileBindHelper(context, callback);
		bindHelper.queryBindStatus(phoneNum);
	}
	/**
	 * 帐号登录
	 * @param account
	 * @param password
	 * @param autoLogin
	 * @param context
	 * @param callBack
	 */
	public void loginWithPassword(String account,String password,boolean autoLogin,Context context,LoginCallBack callBack)
	{
		TimeUtil.markStart("login");
		// The log line holds the account and the autoLogin flag, while the password goes only to
		// staticAuth.
		LogUtil.logInfo("OpenAPIImpl", "Input Parameter:"+account+":"+autoLogin);
		if(checkParams(callBack, account,password))
		{
			CacheUtil.putObjectCache("Account", account);		
			LoginAction loginAction=new LoginAction(context,callBack);
			loginAction.staticAuth(password, autoLogin);
		}
		
	}
	
	
	/**
	 * 有效期登录
	 * @param context
	 * @param callBack
	 */
	public void loginWithSessionKey(Context context,LoginCallBack callBack)
	{
		TimeUtil.markStart("login");
		// The saved session key is preferred, with the cached Person's key as fallback. When
		// neither is usable, onValidSessionKey is called with a message and no LoginAction is
		// created.
		String sessionKey = CacheUtil.getPermanentData(context, "SessionKey");
		if (StringUtil.isEmpty(sessionKey))
		{
			Person person = (Person) CacheUtil.getStaticCache("Person");
			if (person != null)
			{
				sessionKey = person.getSessionKey();
			}
		}
		if(StringUtil.isEmpty(sessionKey))
		{
			callBack.onValidSessionKey("{'Message':'sessionkey isnot Valid'}");
			return ;
		}
		LoginAction loginAction=new LoginAction(context,callBack);
		loginAction.autoStaticAuth(sessionKey);
	}
	/**
	 * 注册
	 * @param autoLogin
	 * @param context
	 * @param callBack
	 */
	public void registerWithPhone(boolean autoLogin,Context context,RegisterCallBack callBack)
	{
		try
		{
			TimeUtil.markStart("register");
			// The stored phone is encrypted, so it is decrypted before being tested again. A
			// usable phone selects white-list registration. Without one, autoLogin=true falls back
			// to registerByUuid, and autoLogin=false is reported as a failure.
			String mobileNum=CacheUtil.getPermanentData(context, "Phone");
			if(StringUtil.isValid(mobileNum))
			{
				mobileNum=DesUtil.decrypt(mobileNum);
			}
			RegisterAction registerAction=new RegisterAction(context,callBack);
			if(StringUtil.isValid(mobileNum))
			{
				registerAction.registerForWhiteListPhone(mobileNum,autoLogin);
			}
			else if(StringUtil.isEmpty(mobileNum)&&autoLogin)
			{
				registerAction.registerByUuid();
			}
			else
			{
				callBack.onFailure("{'Message':'no phoneNUm and no send sms registe'}");
			}
		}
		catch (Exception e)
		{
			// Any exception from decryption or the registration calls is logged and turned into a
			// failure callback that carries its message.
			LogUtil.logException(e);
			callBack.onFailure(JsonUtil.toJsonPair("Message", e.getMessage()));
		}
	}
	/**
	 * 默认注册
	 * @param context
	 * @param callBack
	 */
	public void registerDefault(Context context,RegisterCallBack callBack)
	{
		TimeUtil.markStart("register");
		RegisterAction registerAction=new RegisterAction(context,callBack);
		registerAction.registerByUuid();
	}
	/**
	 * 快速注册（密码为系统生成）
	 * 只能用于白名单
	 * @param phoneNum
	 * @param context
	 * @param callBack
	 */
	public void registerByPhoneNumber(String phoneNum,Context context,RegisterCallBack callBack)
	{
		TimeUtil.markStart("register");
		RegisterAction registerAction=new RegisterAction(context,callBack);
		registerAction.registerByPhone(phoneNum);
	}
	/**
	 * 
	 * @param phone
	 * @param password
	 * @param autoLogin
	 * @param context
	 * @param callBack
	 */
	public void registerWithAccount(String phone,String password,boolean autoLogin,Context context,RegisterCallBack callBack)
	{
		TimeUtil.markStart("register");
		if(checkParams(callBack, phone,password))
		{
			RegisterAction action=new RegisterAction(context,callBack);
			action.registerWithPassword(phone,password,autoLogin);
		}
	}
	/**
	 * 短信充值面额
	 * @param context
	 * @param callBack
	 */
	public void getChargeSmsList(Context context,CallBack callBack)
	{
		TimeUtil.markStart("getChargeSMSList");
		// The SMS denomination list uses the carrier that OaUtil derives from the device, whereas
		// getChargeSzfList uses the carrier supplied by the caller. The second argument selects
		// the list type.
		String phoneCarrierId=OaUtil.getCarrierId(context);
		ChargeAction chargeAction=new ChargeAction(context,callBack);
		chargeAction.fetchCarrierList(phoneCarrierId,"mobileFee");
		
	}
	/**
	 * 运营商面额
	 * @param carrier
	 * @param context
	 * @param callBack
	 */
	public void getChargeSzfList(String carrier,Context context,CallBack callBack)
	{
		TimeUtil.markStart("getChargeSZFList");
		ChargeAction chargeAction=new ChargeAction(context,callBack);
		chargeAction.fetchCarrierList(carrier,"mobileCard");
	}
	/**
	 * 充值卡充值
	 * @param phoneNo
	 * @param faceValue
	 * @param carrier
	 * @param context
	 * @param callBack
	 */
	public void chargeByCard(String phoneNo,String faceValue,String carrier,Context context,CallBack callBack)
	{
		// This method and the four charge methods after it share one shape: without the login flag
		// they call onUnLogin; otherwise they start the "charge" timer and, if every listed
		// argument is non-empty, pass the values to a new ChargeAction.
		if (isLoggedIn())
		{
			TimeUtil.markStart("charge");
			if(checkParams(callBack, carrier,phoneNo,faceValue))
			{
				ChargeAction chargeAction=new ChargeAction(context,callBack);
				// rechargeByVoucher takes the phone number first and the carrier second, unlike
				// the order checked above.
				chargeAction.rechargeByVoucher(phoneNo, carrier, faceValue);
			}
		}		
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}
	}
	/**
	 * 卡密充值
	 * @param carrier
	 * @param phoneNo
	 * @param deposit
	 * @param realDeposit
	 * @param validDate
	 * @param context
	 * @param callBack
	 */
	public void chargeWithCode(String carrier,String phoneNo,String deposit,String realDeposit,String validDate,Context context,CallBack callBack)
	{
		if(isLoggedIn())
		{
			TimeUtil.markStart("charge");
			if(checkParams(callBack,phoneNo,deposit,realDeposit,validDate))
			{
				ChargeAction chargeAction=new ChargeAction(context,callBack);
				chargeAction.rechargeWithCode(carrier,phoneNo,deposit,validDate,realDeposit);
			}
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}
	}
	/**
	 * 电话充值
	 * @param carrier
	 * @param phoneNo
	 * @param deposit
	 * @param context
	 * @param callBack
	 */
	public void chargeByPhone(String carrier, String phoneNo, String deposit,Context context, CallBack callBack)
	{
		if(isLoggedIn())
		{
			TimeUtil.markStart("charge");
			if(checkParams(callBack,phoneNo,deposit))
			{
				ChargeAction chargeAction=new ChargeAction(context,callBack);
				chargeAction.rechargeByPhone(carrier, phoneNo, deposit);
			}
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}
	}
	/**
	 *电子钱包消费 
	 * @param amount
	 * @param orderId
	 * @param password
	 * @param context
	 * @param callBack
	 */
	public void chargeOrder(String amount, String orderId, String password,Context context, CallBack callBack)
	{
		if(isLoggedIn())
		{
			TimeUtil.markStart("charge");
			if (checkParams(callBack,amount,orderId,password))
			{
				ChargeAction chargeAction=new ChargeAction(context,callBack);
				chargeAction.rechargeWithPassword(amount, orderId, password);
			}
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}
	}
	/**
	 * 电子钱包充值 
	 * @param amount
	 * @param orderId
	 * @param password
	 * @param context
	 * @param callBack
	 */
	public void chargeWithVoucher(String amount, String orderId, String password,Context context, CallBack callBack)
	{
		if(isLoggedIn())
		{
			TimeUtil.markStart("charge");
			if (checkParams(callBack,amount,orderId,password))
			{
				ChargeAction chargeAction=new ChargeAction(context,callBack);
				chargeAction.rechargeByCard(amount, orderId, password);
			}
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}
	}
	/**
	 * 查询余额
	 * @param context
	 * @param callBack
	 */
	public void queryAccountBalance(Context context, CallBack callBack)
	{
		if(isLoggedIn())
		{
			TimeUtil.markStart("queryAccountBalance");
			// The "queryAccountBalance" timer starts here, and its elapsed time is logged at the
			// start of queryBalance. queryBalance skips the login check and can be called
			// directly.
			queryBalance(context, callBack);
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}		
	}
	
	public void queryBalance(Context context, CallBack callBack)
	{
		TimeUtil.logElapsed("queryAccountBalance");
		AccountHelper infoHelper=new AccountHelper(context,callBack);
		infoHelper.queryLocalBalance();
	}
	/**
	 * 查询用户信息
	 * @param context
	 * @param callBack
	 */
	public void queryUserInfo(Context context,CallBack callBack)
	{
		if(isLoggedIn())
		{
			TimeUtil.markStart("queryUserInfo");
			queryUserInfoInternal(context, callBack);
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}	
	}	
	public void queryAccountByPhone(String phoneNo,Context context,CallBack callBack)
	{
		AccountHelper helper=new AccountHelper(context,callBack);
		helper.queryAccount(phoneNo);
	}	
	/**
	 * 注销状态变量
	 * @param context
	 */
	public static void logout(Context context)
	{
		// Clears the permanent store and the object cache, where isLoggedIn reads its flag. It
		// also resets carrierInfo, so the next getInstance with a context reloads it.
		CacheUtil.clearPermanentData(context);
		CacheUtil.clearObjectCache();
		DeviceInfo.carrierInfo=null;
	}
	/**
	 * 绑定手机 
	 * @param phoneNumUrl
	 * @param context
	 * @param callBack
	 */
	public void bindMobile(String phoneNumUrl,Context context,CallBack callBack)
	{
		if(isLoggedIn())
		{
			TimeUtil.markStart("bindMobile");
			if(checkParams(callBack, phoneNumUrl))
			{
				AccountAction action=new AccountAction(context,callBack);
				action.bindAccount(phoneNumUrl);
			}
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}
		
	}
	/**
	 * 查询订单
	 * @param ptAccount
	 * @param orderId
	 * @param productId
	 * @param context
	 * @param callBack
	 */
	public void payOrder(String ptAccount,String orderId,String productId,Context context,PayCallBack callBack)
	{
		// payOrder checks the login flag and the arguments before starting the "pay" timer.
		// payWithAccount repeats the argument check because it is public and can be called without
		// payOrder.
		if(isLoggedIn())
		{
			if(checkParams(callBack,ptAccount,orderId))
			{
				TimeUtil.markStart("pay");
				payWithAccount(ptAccount, orderId, productId, context, callBack);
			}
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}
	}
	
	public void payWithAccount(String ptAccount,String orderId,String productId,Context context,PayCallBack callBack)
	{
		if(checkParams(callBack,ptAccount,orderId))
		{
			PayHelper helper=new PayHelper(context,callBack);
			helper.queryPay(ptAccount, orderId, productId);
		}
	}
	
	private void queryUserInfoInternal(Context context,CallBack callBack)
	{
		TimeUtil.logElapsed("queryUserInfo");
		AccountHelper infoHelper=new AccountHelper(context,callBack);
		infoHelper.queryLocalAccount();
	}
	
	public void modifyPassword(String oldPwd,String newPwd, Context context,CallBack callBack)
	{
		if(checkParams(callBack, oldPwd,newPwd))
		{
			TimeUtil.markStart("modifyPassword");
			// A password change goes to SimRegisterHelper.registerWithSim with the old and new
			// passwords, and no login check is made first.
			new SimRegisterHelper(context,callBack).registerWithSim(oldPwd, newPwd);
		}
	}
	public void queryBindMobile(Context context,CallBack callBack)
	{
		if(isLoggedIn())
		{
			TimeUtil.markStart("queryBindMobile");
			queryBindMobileInternal(context, callBack);	
		}
		else
		{
			callBack.onUnLogin(JsonUtil.toJsonPair("Message", "no login"));
		}
	}
	private void queryBindMobileInternal(Context context,CallBack callBack)
	{
		TimeUtil.logElapsed("queryBindMobile");
		AccountAction action=new AccountAction(context,callBack);
		action.queryAccount();		
	}
	
	public String[] getLoginParams(Context context)
	{
		// The result always has three items: the account from getPtAccount when logged in (null
		// otherwise), a fixed app id string, and the product id.
		if (isLoggedIn())
			return new String[] {getPtAccount(context), "YOUR_APP_ID", getProductId() };
		else
			return new String[] {null, "YOUR_APP_ID", getProductId() };
	}

	public void clearLoginData(Context context)
	{
		// Unlike logout, this clears only the object cache and four permanent keys. NUMAccount and
		// other permanent data remain, and carrierInfo is left as it is.
		CacheUtil.clearObjectCache();
		CacheUtil.removePermanentData(context, "PTAccount");
		CacheUtil.removePermanentData(context, "SessionKey");
		CacheUtil.removePermanentData(context, "Phone");
		CacheUtil.removePermanentData(context, "LoginName");
	}
	
	/**
	 * A null, empty, "null" or single-space argument, or an empty argument list, makes it call
	 * onFailure with "parameter is null" and return false, so the caller skips its request. For
	 * example, checkParams(cb, "abc", " ") fails on the second value.
	 */
	private boolean checkParams(CallBack callBack,String... params)
	{
		if((params==null)||(params.length==0))
		{
			callBack.onFailure(JsonUtil.toJsonPair("Message", "parameter is null"));
			return false;
		}
		for(String param:params)
		{
			if (StringUtil.isEmpty(param))
			{
				callBack.onFailure(JsonUtil.toJsonPair("Message", "parameter is null"));
				return false;
			}
		}		
		return true;  
	}
	
	public static boolean hasPtAccount(Context context)
	{
		// Only presence is tested, so nothing is decrypted: a valid stored PTAccount or a valid
		// account on the cached Person returns true.
		String account=CacheUtil.getPermanentData(context, "PTAccount");
		if (StringUtil.isValid(account))
		{
			return true;
		}
		Person person= (Person) CacheUtil.getStaticCache("Person");
		if(StringUtil.isValid(person))
		{
			account=person.getPtaccount();
		}
		if(StringUtil.isValid(account))
		{
			return true;
		}
		return false;
	}
	public static String getPtAccount(Context context)
	{
		// The object-cache value is plain text and is returned as is, while the permanent store
		// and Person values are decrypted. An empty string means no source had a usable value.
		String account=(String) CacheUtil.getObjectCache("PTAccount");
		if(StringUtil.isValid(account))
		{
			return account;
		}
		account=CacheUtil.getPermanentData(context, "PTAccount");
		if (StringUtil.isValid(account))
		{
			return DesUtil.decrypt(account);
		}
		Person person= (Person) CacheUtil.getStaticCache("Person");
		if(StringUtil.isValid(person))
		{
			account=person.getPtaccount();
		}
		if(StringUtil.isValid(account))
		{
			return DesUtil.decrypt(account);
		}
		return "";
	}
	public static String getNumAccount(Context context)
	{
		// Same three-step lookup as getPtAccount, using the NUMAccount key and the Person's
		// numaccount field.
		String account=(String) CacheUtil.getObjectCache("NUMAccount");
		if(StringUtil.isValid(account))
		{
			return account;
		}
		account=CacheUtil.getPermanentData(context, "NUMAccount");
		if (StringUtil.isValid(account))
		{
			return DesUtil.decrypt(account);
		}
		Person person= (Person) CacheUtil.getStaticCache("Person");
		if(StringUtil.isValid(person))
		{
			account=person.getNumaccount();
		}
		if(StringUtil.isValid(account))
		{
			return DesUtil.decrypt(account);
		}
		return "";
	}
	public static String getPhone(Context context)
	{
		// A Person phone is accepted only if it decrypts to a mobile number. By the final step,
		// checkLoginInfo can pass only through a stored LoginName that decrypts to a mobile
		// number, so that decrypted name is returned, or "" if it fails.
		String phone=(String) CacheUtil.getObjectCache("Phone");
		if(StringUtil.isValid(phone))
		{
			return phone;
		}
		phone=CacheUtil.getPermanentData(context, "Phone");
		if(StringUtil.isValid(phone))
		{
			return DesUtil.decrypt(phone);
		}
		Person person=(Person) CacheUtil.getStaticCache("Person");
		if(StringUtil.isValid(person))
		{
			phone=person.getPhone();
			if(StringUtil.isValid(phone)&&OaUtil.isMobileNumber(DesUtil.decrypt(phone)))
			{
				return DesUtil.decrypt(phone);
			}
		}
		if(checkLoginInfo(context))
		{
			phone=DesUtil.decrypt(CacheUtil.getPermanentData(context, "LoginName"));
		}
		else
		{
			phone="";
		}
		return phone;
	}
	public static String getImsiCarrier(Context context)
	{
		// Unlike the account getters, the carrier value is returned without decryption from either
		// the object cache or the permanent store.
		String imsiCarrier = (String) CacheUtil.getObjectCache("imsi_carrier");
		if (StringUtil.isEmpty(imsiCarrier))
		{
			return CacheUtil.getPermanentData(context, "imsi_carrier");
		}
		return imsiCarrier;
	}
	public static String getLoginName(Context context)
	{
		// An unusable stored name, including null or "null", is returned unchanged rather than
		// replaced with an empty string.
		String name=CacheUtil.getPermanentData(context, "LoginName");
		if(StringUtil.isValid(name))
		{
			return DesUtil.decrypt(name);
		}		
		return name;
	}
	
	public static boolean hasSessionKey(Context context)
	{
		// Uses the same lookup order as loginWithSessionKey, and the key counts only when isValid
		// accepts it.
		String sessionKey = CacheUtil.getPermanentData(context, "SessionKey");
		if (StringUtil.isEmpty(sessionKey))
		{
			Person person = (Person) CacheUtil.getStaticCache("Person");
			if (person != null)
			{
				sessionKey = person.getSessionKey();
			}
		}
		if (StringUtil.isValid(sessionKey) && sessionKey.length() > 0)
		{
			return true;
		}
		return false;
	}
	//未退出就是登录
	public static boolean isLoggedIn()
	{
		// The login flag exists only in the object cache, and a missing entry counts as logged
		// out.
		Object status=CacheUtil.getObjectCache("LoginStatus");
		return status!=null&&(Boolean) status;
	}
	public static String getProductId()
	{
		return LicenseKeyConfig.getProductId();
	}
	public static boolean checkLoginInfo(Context context)
	{
		// True for any valid stored phone, a cached Person phone that decrypts to a mobile number,
		// or a stored LoginName that decrypts to one.
		String phone=CacheUtil.getPermanentData(context, "Phone");
		if(StringUtil.isValid(phone))
		{
			return true;
		}
		Person person=(Person) CacheUtil.getStaticCache("Person");
		if(StringUtil.isValid(person))
		{
			phone=person.getPhone();
			if(StringUtil.isValid(phone)&&OaUtil.isMobileNumber(DesUtil.decrypt(phone)))
			{
				return true;
			}
		}		
		String loginName=CacheUtil.getPermanentData(context, "LoginName");
		if(StringUtil.isEmpty(loginName))
		{
			return false;
		}
		return OaUtil.isMobileNumber(DesUtil.decrypt(loginName));
	}
	
	
	public void loginWithSmsVerify(String phone,String discernCode,boolean autoLogin,Context context,CallBack callBack)
	{
		new SendSmsAction().sendSms(phone,discernCode,autoLogin,context,callBack);
	}
	public void loginByPhoneCode(String phoneCode,Context context,LoginCallBack callBack)
	{
		if(checkParams(callBack, phoneCode))
		{
			// Codes shorter than four characters are rejected. Longer codes are split after
			// characters 2 and 4 with a backslash-pipe separator, so "123456" becomes 12\|34\|56
			// and a four-character code ends with an empty third part.
			if(phoneCode.length()<4)
			{
				callBack.onFailure(JsonUtil.toJsonPair("Message", "parameter is illegal"));
				return;
			}
			String code=phoneCode.substring(0,2)+"\\|"+phoneCode.substring(2,4)+"\\|"+phoneCode.substring(4,phoneCode.length());
			LoginAction loginAction=new LoginAction(context,callBack);
			loginAction.cardAuth(code);
		}	
	}
	public void loginWithSms(Context context,LoginCallBack callBack,String temporaryID,String phone,String code)
	{
		// The SMS and card security logins check their arguments and pass them to
		// a8securityCardAuth and securityCardAuth respectively.
		if(checkParams(callBack, code,temporaryID,phone))
		{			
			LoginAction loginAction=new LoginAction(context,callBack);
			loginAction.a8securityCardAuth(temporaryID,phone,code);
		}	
	}
	public void loginWithCard(Context context,LoginCallBack callBack,String cardNum,String cardPass,String code)
	{
		if(checkParams(callBack, code,cardNum,cardPass))
		{			
			LoginAction loginAction=new LoginAction(context,callBack);
			loginAction.securityCardAuth(cardNum,cardPass,code);
		}	
	}
	public void registerWithOtp(Context context,RegisterCallBack callBack)
	{
		RegisterAction action=new RegisterAction(context,callBack);
		action.registerWithOtp();
	}
	public void registerWithCodeAndPhone(String phone,String code,Context context,RegisterCallBack callBack)
	{
		TimeUtil.markStart("register");
		if(checkParams(callBack, phone,code))
		{			
			RegisterAction action=new RegisterAction(context,callBack);
			action.registerWithCode(phone,code);
		}	
	}

}
