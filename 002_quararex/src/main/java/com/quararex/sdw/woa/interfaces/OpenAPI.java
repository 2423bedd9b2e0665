package com.quararex.sdw.woa.interfaces;

import android.content.Context;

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
	 * @param isWayOne 是否尝试短信注册
	 * @param context 上下文
	 * @param callback 回调接口
	 * @throws WOAException
	 */
	public static void register(boolean isWayOne, Context context, RegisterCallBack callback)
	throws WOAException {
		OpenAPIDelegate.getInstance(context).registerForWhiteList(isWayOne, context, callback);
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
		
	
	

}
