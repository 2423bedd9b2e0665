/*
 * Logs in by sending the user name, password and a fixed provider to the account server's
 * quick-token command through Auth.quickToken, signed with the configured OAuth consumer key and
 * secret. The status code and a success flag live in one lazily created shared instance. logOut
 * resets both, drops that instance so the next newInstance builds a fresh one, and blanks the
 * token and secret held by Auth.
 */
package com.briridex.sdk.auth;

import com.briridex.sdk.command.commandInfo;
import com.briridex.sdk.utils.ServerConfigration;

import java.util.HashMap;
import java.util.Map;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

public class LoginClient {
	private int code = -1;
	private boolean success = false;
	private String uName;
	private String pwd;
	public static int LOGIN_SUCCESS = 200;
	private static LoginClient lc;
	private LoginClient(){
		
	}
	public static LoginClient newInstance(){
		if(lc==null)
			lc = new LoginClient();
		return lc;
	}
	
	public int login( final String userName, final String pwd) throws Exception {
		String urlStr = ServerConfigration.newInstance().ACCOUNT_SERVER+ commandInfo.OA_QUICK_TOKEN;
		Map<String, String> params = new HashMap<String, String>();
		params.put("login", userName);
		params.put("password", pwd);
		params.put("provider", "sdo");
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(
				ServerConfigration.newInstance().sconsumerKey, ServerConfigration.newInstance().sconsumerSecret);
		code  = Auth.quickToken(
				urlStr, params, consumer);
		// success is only set true here and only cleared by logOut.
		if(code == LOGIN_SUCCESS){
			success = true;
		}
		return code;
	}

	public boolean isSuccess() {
		return success;
	}
	
	public void logOut(){
		code = -1;
		success = false;
		lc = null;
		Auth.getAccessToken().setSecret(null);
		Auth.getAccessToken().setToken(null);
	}
}
