/*
 * Posts the given form parameters to the token URL, signed by the consumer, through
 * RESTUtility.execute. On HTTP 200 it copies oauth_token and oauth_token_secret into one shared
 * AccessToken. RESTUtility.send reads that same object to sign later requests, so a successful
 * quickToken has to come before signed calls can carry a token.
 */
package com.briridex.sdk.auth;

import com.briridex.sdk.client.RESTUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oauth.signpost.OAuthConsumer;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * OAuth认证: quick_token登录, 并保存登录得到的访问令牌
 */
public class Auth {

	/**
	 * 访问令牌及其secret, 登录前和注销后为null
	 */
	public static class AccessToken {
		private String token;
		private String secret;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getSecret() {
			return secret;
		}

		public void setSecret(String secret) {
			this.secret = secret;
		}
	}

	/**
	 * The single AccessToken for the process; getAccessToken hands out this object itself, so a
	 * setter call on it changes the token that every later request signs with.
	 */
	private static final AccessToken accessToken = new AccessToken();

	public static AccessToken getAccessToken() {
		return accessToken;
	}

	/**
	 * 用账号密码换取访问令牌, 请求由consumer签名
	 * 
	 * @return HTTP状态码, 200时保存令牌
	 */
	public static int quickToken(String url, Map<String, String> params, OAuthConsumer consumer) throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		Map reply = new RESTUtility().execute(post, consumer);
		// execute always puts CODE, so the cast finds an Integer; any status other than 200 leaves
		// the stored token as it was.
		int code = (Integer) reply.get("CODE");
		if (code == 200) {
			accessToken.setToken((String) reply.get("oauth_token"));
			accessToken.setSecret((String) reply.get("oauth_token_secret"));
		}
		return code;
	}
}
