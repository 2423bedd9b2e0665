/*
 * Holds the server endpoints as string constants, each built by appending a /WirelessOA/api path
 * to one base. Handlers pass a constant to request and later compare the callback's actionUrl
 * against it with equals. REGIST_PHONE and REGISTER_FOR_PHONE resolve to the same string, so such
 * a comparison cannot tell them apart.
 */
package com.quararex.sdw.woa.common;

public class Urls {

	/**
	 * Every endpoint is a compile-time constant built from this base, so Java inlines the values
	 * into calling classes, and changing the base needs those classes recompiled.
	 */
	private static final String HTTP_URL =  "http://api.example";


	//注册获取序列号
	public final static String GET_SEQ = HTTP_URL
			+ "/WirelessOA/api/reg/getseq";

	//注册查询
	public final static String REGISTER_QUERY = HTTP_URL
			+ "/WirelessOA/api/reg/query";

	//注册请求产生玩ID
	public final static String REG_PT = HTTP_URL
			+ "/WirelessOA/api/reg/pt";

	//得到KEY
	public final static String GET_KEY = HTTP_URL +
		"/WirelessOA/api/auth/getkey";

	//静态口令认证
	public final static String STATIC_AUTH = HTTP_URL +
		"/WirelessOA/api/auth/staticauth";

	//卡认证
	public final static String CARD_AUTH = HTTP_URL +
		"/WirelessOA/api/auth/cardauth";

	//自动静态口令认证
	public final static String AUTO_STATIC = HTTP_URL +
		"/WirelessOA/api/auth/autostatic";

	//密保卡认证
	public final static String MIBAO_AUTH = HTTP_URL +
	"/WirelessOA/api/auth/mibaoauth";
	
	//一卡通充值	
	public final static String SNDACHARGE = HTTP_URL +
	"/WirelessOA/api/pay/cardpay";

	//短信充值	
	public final static String CHARGE_SMS = HTTP_URL +
	"/WirelessOA/api/pay/mobilepay";

	//移动充值卡计费	
	public final static String MOBILE_CARD_PAY = HTTP_URL +
	"/WirelessOA/api/pay/mobilecardpay";

	//计费
	public final static String PAY_FEE = HTTP_URL +
	"/WirelessOA/api/fee/fee";

	//查询帐号信息
	public final static String QUERY_ACCOUNT_INFO = HTTP_URL +
	"/WirelessOA/api/query/account";

	//查询帐号余额
	public final static String QUERY_BALANCE = HTTP_URL +
	"/WirelessOA/api/query/balance";
	
	//手机运营商业务	
	public final static String MOBILE_BUSS_BY_PHONE = HTTP_URL +
	"/WirelessOA/api/pay/mobilebussbyphone";

	//手机运营商商业充值	
	public final static String MOBILE_CARD_BUSSINESS = HTTP_URL +
	"/WirelessOA/api/pay/mobilecardbussiness";
	
	//查询配置信息
	public final static String QUERY_CONFIG = HTTP_URL +
	"/WirelessOA/api/query/configuration";
	
	//得到与手机绑定的运营商	
	public final static String GET_MOBILE_BIND_SP = HTTP_URL +
	"/WirelessOA/api/account/getmobilebindsp";
	
	//查询手机绑定	
	public final static String QUERY_MOBILE_BIND = HTTP_URL +
	"/WirelessOA/api/account/querymobilebind";

	//得到PIN
	public final static String GET_PIN = HTTP_URL +
	"/WirelessOA/api/whitelist/getcmnum";

	//得到PIN Phone
	public final static String GET_PIN_PHONE = HTTP_URL +
	"/WirelessOA/api/whitelist/decodephone";
	
	//请求注册手机
	public final static String REGIST_PHONE = HTTP_URL +
	"/WirelessOA/api/reg/phone";
	
	//初始化配置
	public final static String CONFIG_INITIALIZE_DATA = HTTP_URL
    + "/WirelessOA/api/query/config_1_2_9";
	
	// 通过手机号注册。
	public final static String REGISTER_FOR_PHONE = HTTP_URL +
	"/WirelessOA/api/reg/phone";
}
