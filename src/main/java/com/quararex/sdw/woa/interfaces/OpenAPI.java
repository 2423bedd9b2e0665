package com.quararex.sdw.woa.interfaces;

import android.content.Context;

import com.quararex.sdw.woa.LicenseKeyConfig;
import com.quararex.sdw.woa.LogUtil;
import com.quararex.sdw.woa.OpenApiImpl;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.LoginCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.common.WOAException;
import com.quararex.sdw.woa.impls.OpenAPIDelegate;
import com.quararex.sdw.woa.util.Constants;

/**
 * 封装API的接口访问类
 * 
 */
public final class OpenAPI {

	public static final OAData Data = new OAData();

	/**
	 * 程序的开始方法
	 * 
	 * @param version
	 *            客户端的自定义版本号
	 * @param context
	 *            上下文
	 * @param callBack
	 *            回调接口
	 * @throws WOAException
	 */
	public static void startOA(String version, Context context, CallBack callBack)
			throws WOAException {
		Constants.isShowTipMessage = false;
		OpenAPIDelegate.getInstance(context).startOA(version, context, callBack);
	}


	/**
	 * 判断是否已经成功登陆
	 * 
	 * @return 登陆成功返回true，否则返回false
	 */
	public static boolean isLogin() throws WOAException {
		return OpenAPIDelegate.isLogin();
	}

	/**
	 * 用户登录方法。此方法登录后，该用户成为当前登入用户
	 * 
	 * @param account
	 *            用户名
	 * @param password
	 *            用户密码
	 * @param isLoginNow
	 *            是否自动登陆
	 * @param context
	 *            应用上下文对象
	 * @param callback
	 *            登陆回调接口
	 * @throws WOAException
	 */
	public static void login(String account, String password,
			boolean isLoginNow, Context context, LoginCallBack callback)
			throws WOAException {
		OpenAPIDelegate.getInstance(context).login(account, password, isLoginNow,
				context, callback);
	}


	/**
	 * 自动登录api
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            回调接口
	 * @throws WOAException
	 */
	public static void autoLogin(Context context, LoginCallBack callback)
			throws WOAException {
		OpenAPIDelegate.getInstance(context).autoLogin(context, callback);
	}

	public static void autoLoginNoMessage(Context context, LoginCallBack callback)
	throws WOAException {
		Constants.isShowTipMessage = false;
		OpenAPIDelegate.getInstance(context).autoLogin(context, callback);
	}
	
	
	/**
	 * 判断是否可以自动登录
	 * 
	 * @param ctx
	 *            上下文对象
	 * @return 布尔值
	 * @throws WOAException
	 */
	public static boolean isAutoLogin(Context ctx) throws WOAException {
		return OpenAPIDelegate.isAutoLogin(ctx);
	}

	/**
	 * 判断用户是否已经注册
	 * @param context 上下文
	 * @return
	 * @throws WOAException
	 */
	public static boolean isUserExist(Context context) throws WOAException {
		return OpenAPIDelegate.isUserExist(context);
	}

	/**
	 * 注册方法
	 * @param isTrySMSRegister 是否尝试短信注册
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void register(boolean isTrySMSRegister, Context context, RegisterCallBack callback)
	throws WOAException {
		OpenAPIDelegate.getInstance(context).registerForWhiteList(isTrySMSRegister, context, callback);
	}
	
	/**
	 * 短信注册智能引导
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void registerForSMS(Context context, RegisterCallBack callback)
	throws WOAException {
		OpenAPIDelegate.getInstance(context).registerForSMS(context, callback);
	}

	/**
	 * 手机号注册智能引导
	 * @param phoneNum 手机号码
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void registerForPhoneNum(String phoneNum, Context context, RegisterCallBack callback)
	throws WOAException {
		OpenAPIDelegate.getInstance(context).registerForPhoneNum(phoneNum, context, callback);
	}
	
	/**
	 * 啪啪账号注册智能引导
	 * @param account 啪啪账号
	 * @param password 啪啪密码
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void registerForPTAccount(String account, String password,
			Context context, RegisterCallBack callback) throws WOAException {
		OpenAPIDelegate.getInstance(context).registerForPTAccount(account,
				password, false, context, callback);
	}

	/**
	 * 账户查询api
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            回调接口
	 * @throws WOAException
	 */
	public static void queryBalance(Context context, CallBack callback)
			throws WOAException {
		OpenAPIDelegate.getInstance(context).queryAccountBalance(context,
				callback);
	}

	/**
	 * 支付方法
	 * @param tradeno 交易流水
	 * @param price 支付的价格（单位为元）
	 * @param remark 备注，如果没有请传null
	 * @param context 上下文
	 * @param callback 支付回调接口
	 * @throws WOAException
	 */
	public static void pay(String tradeno, String price, String remark,
			Context context, PayCallBack callback) throws WOAException {
		OpenAPIDelegate.getInstance(context).pay(tradeno, price, remark,
				context, callback);
	}

	/**
	 *  查询账号绑定情况
	 * @param context
	 * @param callback
	 * @throws WOAException
	 */
	public static void queryBind(Context context, CallBack callback)
			throws WOAException {
		OpenAPIDelegate.getInstance(context).queryBindMobile(context, callback);
	}

	/**
	 * 绑定手机号码
	 * @param password 对应的啪啪密码
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void bindPhoneNum(String password, Context context,
			CallBack callback) throws WOAException {

		OpenAPIDelegate.getInstance(context).bindMobile(password, context,
				callback);
	}

	/**
	 * 修改啪啪密码
	 * @param oldPassword 账号
	 * @param newPassword 新的啪啪密码
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void modifyPassword(String oldPassword, String newPassword,
			Context context, CallBack callback) throws WOAException {
		OpenAPIDelegate.getInstance(context).modifyPassword(oldPassword,
				newPassword, context, callback);
	}

	/**
	 * 查询用户信息
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void queryUserInfo(Context context, CallBack callback)
			throws WOAException {
		OpenAPIDelegate.getInstance(context).queryUserInfo(context, callback);
	}

	/**
	 * 切换接网方式
	 * @param mIsCloseWifi 是否关闭wifi
	 * @param context 上下文环境
	 * @return 返回成功或失败
	 * @throws WOAException
	 */
	public static boolean switchToNet(boolean mIsCloseWifi, Context context)
			throws WOAException {
		OpenAPIDelegate.getInstance(context);
		return OpenAPIDelegate.switchToNet(mIsCloseWifi, context);
	}

	/**
	 * wap接网方式
	 * @param context
	 * @return 返回成功或失败
	 * @throws WOAException
	 */
	public static boolean switchToWap(Context context) throws WOAException {
		OpenAPIDelegate.getInstance(context);
		return OpenAPIDelegate.switchToWap(context);
	}

	/**
	 *从服务器端获得短信充值产品列表
	 * @param context 上下文
	 * @return 返回产品列表json字符串
	 * @throws WOAException
	 */
	public static String getProductListForSMS(Context context)
			throws WOAException {
		return OpenAPIDelegate.getInstance(context).getChargeSMSList(context);
	}

	/**
	 * 从服务器获得神州付充值产品列表
	 * @param carrierId 运营商id
	 * @param context 上下文
	 * @return 返回产品列表json字符串
	 * @throws WOAException
	 */
	public static String getProductListForMobileCard(String carrierId,
			Context context) throws WOAException {
		return OpenAPIDelegate.getInstance(context).getChargeSZFList(carrierId,
				context);
	}

	/**
	 * 短信充值方法
	 * @param moneyCode 短信充值产品id
	 * @param message 手机号码
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void chargeForSMS(String moneyCode, String message,Context context,
			CallBack callback) throws WOAException {
		OpenAPIDelegate.getInstance(context).chargeSMS(moneyCode, message, context,
				callback);
	}

	/**
	 * 神州付充值方法
	 * @param cardNo   卡号
	 * @param cardPass 密码
	 * @param cardType 充值产品id
	 * @param carrierID 运营商id
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void chargeForMobileCard(String cardNo, String cardPass,
			String cardType, String carrierID, Context context,
			CallBack callback) throws WOAException {
		OpenAPIDelegate.getInstance(context).chargeSZF(cardNo, cardPass,
				cardType, carrierID, context, callback);
	}

	/**
	 * 盛大卡充值方法
	 * 
	 */
	public static void chargeForSndaCard(String sn, String sk, Context context,
			CallBack callback) throws WOAException {
		OpenAPIDelegate.getInstance(context).chargeSnda(sn, sk, context,
				callback);
	}


	/**
	 * 查看用户是否换卡
	 * @param context 上下文
	 * @return 换卡返回true，否则返回false
	 * @throws WOAException
	 */
	public static boolean isChangedCard(Context context) throws WOAException {
		return OpenAPIDelegate.isChangedCard(context);
	}

	/**
	 * 强制关闭信任设备
	 * @param isForceClose true 为关闭信任设备服务
	 * @throws WOAException
	 */
	public static void setForceCloseWhiteListService(boolean isForceClose)
			throws WOAException {
		OpenAPIDelegate.setForceCloseWhiteListService(isForceClose);
	}


	/**
	 * 客户端注销方法
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void clear(Context context, CallBack callback)
			throws WOAException {
		OpenAPIDelegate.getInstance(context).logOut(context, callback);
	}
	
	 /**
     * 安全卡登录方法
     * @param securityCard 密码卡密码（大写）
     * @param context 上下文
     * @param loginCallBack 回调接口
     * @throws WOAException
     */
	public static void loginSafeCard(String securityCard,Context context,LoginCallBack loginCallBack) throws WOAException{
		OpenAPIDelegate.getInstance(context).loginSafaCard(context, loginCallBack, securityCard);
	}

    /**
     * A8密保卡动态密码登录方法
     * @param rand4A8Card A8密保卡口令
     * @param A8GUID 序列号
     * @param A8DSP 动态密码
     * @param context 上下文
     * @param lcb 回调接口
     * @throws WOAException
     */
	 public static void loginA8Security(String rand4A8Card,String A8GUID,
				String A8DSP, Context context, LoginCallBack lcb) throws WOAException{
	        OpenAPIDelegate.getInstance(context).loginA8SecurityCard(context, lcb, rand4A8Card,A8GUID,A8DSP);
	    }
	 
	 /**
	     * 动态密码卡登录方法
	     * 
	     * @param rand4A8Card A8规则的初始口令（小写）
	     * @param index 密保卡认证的密保卫士的序列号
	     * @param indexKey 口令（大写）
	     * @param context 上下文
	     * @param lcb 回调接口
	     * @throws WOAException
	     */
	    public static void loginSecurity(String rand4A8Card, String index,String indexKey, Context context,
	            LoginCallBack lcb) throws WOAException {
	        OpenAPIDelegate.getInstance(context).loginSecurityCard(context, lcb, rand4A8Card,index,indexKey);
	    }
	    
	    /**
		 * 清除所有缓存，更换账号登录使用
		 * @param context 上下文
		 */
		public static void clearCache(Context context) {
			OpenAPIDelegate.getInstance(context);
			OpenAPIDelegate.clearCache(context);
		}
		
		/**
		 * 打开网络连接
		 * @param context 
		 * @return
		 */
		public static boolean openWifi(Context context){
			return OpenAPIDelegate.getInstance(context).openWifi(context);
		}
		
		/**
		 * 游戏注册使用的登录方式
		 * @param loginName
		 * @param context
		 * @param callback
		 */
		public static void loginForRegister(String loginName,Context context,final LoginCallBack callback){
	        OpenAPIDelegate.getInstance(context).loginForRegister(loginName, true, context, callback);
		}

		/**
	     * 判断当前网络是走WIFI还是WAP
	     * @param context
	     * @return false 走WIFI true 走WAP
	     */
	    public static boolean isWap(Context context) {
	        return OpenAPIDelegate.getInstance(context).isWap(context);
	    }
	    
	    /**
		 * 显示更多设置
		 * @param context 上下文环境
		 */
	    private static void isOpenMore(Context context){
			OpenAPIDelegate.getInstance(null);
			OpenAPIDelegate.openMore(context);
		}
	    
		/**
		 * 获取设备是否存在对应IMEI的手机号码
		 * @param context 上下文环境
		 * @return
		 */
		public static boolean isMobileNumExist(Context context){
			OpenAPIDelegate.getInstance(context);
			return OpenAPIDelegate.isMobileNumExist(context);
		}

		/**
		 * 设置屏幕分辨率
		 * @param width  手机屏幕宽度
		 * @param height 手机屏幕高度
		 * @param context 上下文环境
		 */
		private static void setScreenWidithAndHeight(String width, String height , Context context){
			OpenAPIDelegate.getInstance(context).setScreenWidithAndHeight(width, height, context);
		}

    /**
     * 账号是否存在
     * @param context
     * @return
     */
    public static boolean isAccountExist(Context context) {
        return OpenAPIDelegate.isUserExist(context);
    }

    /**
     * 查询钱包
     */
    private static void checkWallet(String first,String second,String third,Context context,CallBack callBack) {
        OpenApiImpl.getInstance(context).chargeOrder(first, second, third, context, callBack);
    }

    /**
     * 钱包充值
     */
    private static void chargeWallet(String first,String second,String third,Context context,CallBack callBack) {
        OpenApiImpl.getInstance(context).chargeWithVoucher(first, second, third, context, callBack);
    }

    /**
     * 绑定手机
     * @param phoneNumber
     * @param callBack
     */
    public static void bindMobileNum(String phoneNumber,Context context,CallBack callBack){
        OpenApiImpl.getInstance(context).bindMobile(phoneNumber,context,callBack);
    }

    /**
     * 根据手机号查询用户信息
     * @param mNumber
     * @param context
     */
    public static void queryUserInfo(String mNumber,Context context,CallBack callback){
        // This overload takes a phone number and calls queryAccountByPhone; the variant without it
        // calls queryUserInfo.
        OpenApiImpl.getInstance(context).queryAccountByPhone(mNumber,context,callback);
    }

    /**
     * 获取短信充值的面额列表
     * @param context
     * @param callback
     */
    public static void getProductListForSMS(Context context,CallBack callback){
        OpenApiImpl.getInstance(context).getChargeSmsList(context,callback);
    }

    /**
     * Lists products for mobile-card charging; sign is passed unchanged to getChargeSzfList.
     */
    public static void getProductListForMobileCard(String sign,Context context,CallBack callback){
        OpenApiImpl.getInstance(context).getChargeSzfList(sign,context,callback);
    }

    /**
     * 短信方式充值
     * @param sign
     * @param sms
     * @param phoneInputFlag
     * @param context
     * @param callback
     */
    public static void chargeForSMS(String sign,String sms,String phoneInputFlag,Context context,CallBack callback){
        // chargeForSMS calls chargeByCard, chargeForMobileCard calls chargeWithCode and
        // chargeForSndaCard calls chargeByPhone; match them by these calls, not by their names.
        OpenApiImpl.getInstance(context).chargeByCard(sign, sms, phoneInputFlag, context, callback);
    }

    /**
     *
     * @param cardModel
     * @param cardNum
     * @param cardPwd
     * @param sign
     * @param phoneInputFlag
     * @param context
     * @param callback
     * @Description 用户通过手机充值卡充值的接口
     */
    public static void chargeForMobileCard(String cardModel,String cardNum,String cardPwd,String sign,String phoneInputFlag,Context context,CallBack callback){
        OpenApiImpl.getInstance(context).chargeWithCode(cardModel, cardNum, cardPwd, sign, phoneInputFlag, context, callback);
    }

    /**
     * 盛大卡充值
     * @param sign
     * @param phoneCarrierID
     * @param phoneInputFlag
     * @param context
     * @param callback
     */
    public static void chargeForSndaCard(String sign,String phoneCarrierID,String phoneInputFlag,Context context,CallBack callback){
        OpenApiImpl.getInstance(context).chargeByPhone(sign, phoneCarrierID, phoneInputFlag, context, callback);
    }

    /**
     * 获取ProductID
     * @return
     */
    public static String getProductID(){
        // Needs no Context and does not go through OpenApiImpl.
        return LicenseKeyConfig.getProductId();
    }

    /**
     * 获取运营商ID
     * @return
     */
    public static String getCarrierID(Context context){
        // The instance is requested and then discarded. Keep this call ahead of the static getter
        // so that whatever getInstance sets up is already done; the getters below and clearCache
        // follow the same pattern.
        OpenApiImpl.getInstance(context);
        return OpenApiImpl.getImsiCarrier(context);
    }

    /**
     * 获取通行证账号
     * @param context
     * @return
     */
    public static String getPTAccount(Context context){
        OpenAPIDelegate.getInstance(context);
        return OpenAPIDelegate.getPTAccount(context);
    }

    /**
     * 获取数字账号
     * @param context
     * @return
     */
    public static String getNumAccount(Context context){
        OpenAPIDelegate.getInstance(context);
        return OpenAPIDelegate.getNumAccount(context);
    }

    /**
     * 获取手机号
     * @return
     */
    public static String getMoblieNum(Context context){
        OpenAPIDelegate.getInstance(context);
        return OpenAPIDelegate.getPhoneNum(context);
    }

    /**
     * 获取登录名
     * @param context
     * @return
     */
    public static String getLoginName(Context context){
        OpenAPIDelegate.getInstance(context);
        return OpenAPIDelegate.getLoginName(context);
    }

    /**
     * 获取反馈信息所需的数据
     * @param context
     * @return
     */
    public static String[] getFeedBackData(Context context){
    	// Returns whatever getFeedBackData gives, with no null check here.
    	return OpenAPIDelegate.getInstance(context).getFeedBackData(context);
    }

    /**
     * 发送短信
     * @param phoneNum
     * @param sign
     * @param isMobile
     * @param context
     * @param callBack
     */
    private static void sendSMS(String phoneNum,String sign,boolean isMobile, Context context, CallBack callBack) {
        OpenApiImpl.getInstance(context).loginWithSmsVerify(phoneNum,sign,isMobile, context, callBack);
    }

    /**
     * 注销
     */
    public static void logOut(Context context) {
        // Clears login data through the instance; clearCache takes a different, static path.
        OpenApiImpl.getInstance(context).clearLoginData(context);
    }

    /**
     * 设置是否显示提示信息
     * @param showTipMsg
     */
    public static void setShowTipMessage(boolean showTipMsg){
        // Static flag for the whole process; startOA sets it back to false each time it runs.
        Constants.isShowTipMessage = showTipMsg;
    }

    /**
     * 设置是否输出日志
     * @param openLog
     */
    public static void setOpenLog(boolean openLog){
        // Static switch on LogUtil, which util.LogUtil follows too, shared by every caller in the
        // process.
        LogUtil.debug = openLog;
    }

    /**
     * 自动注册
     * @param context
     * @param callBack
     */
    public static void registerForAuto(Context context,RegisterCallBack callBack) {
        OpenApiImpl.getInstance(context).registerWithOtp(context, callBack);
    }

    /**
     * 邮箱注册
     * @param email
     * @param pwd
     * @param context
     * @param callBack
     */
    public static void registerForEmail(String email,String pwd,Context context, RegisterCallBack callBack) {
        OpenApiImpl.getInstance(context).registerWithCodeAndPhone(email, pwd, context, callBack);
    }
		
	
	

}
