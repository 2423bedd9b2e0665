/*
 * newInstance creates the one instance on its first call and returns that instance afterwards, so
 * field edits made through it are seen by every later caller, RESTUtility's signing included.
 */
package com.briridex.sdk.utils;

/**
 * 服务器配置: 账号服务器和元数据服务器的主机, 以及OAuth的consumer key和secret
 */
public class ServerConfigration {

	private static ServerConfigration sc;

	/** 账号服务器主机 */
	public String ACCOUNT_SERVER_NOP = "account.briridex.example";

	/** 账号服务器地址(带协议) */
	public String ACCOUNT_SERVER = "http://" + ACCOUNT_SERVER_NOP;

	/** 元数据(文件)服务器主机 */
	public String META_SERVER_NOP = "meta.briridex.example";

	public String sconsumerKey = "YOUR_CONSUMER_KEY";

	public String sconsumerSecret = "YOUR_CONSUMER_SECRET";

	private ServerConfigration() {
	}

	public static ServerConfigration newInstance() {
		if (sc == null)
			sc = new ServerConfigration();
		return sc;
	}
}
