package com.briridex.sdk.client;

import android.net.Proxy;

import com.briridex.sdk.auth.Auth;
import com.briridex.sdk.utils.ServerConfigration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * REST请求基类: 请求发往指定主机和端口, 以OAuth访问令牌签名(WithoutSign的方法不签名).
 * 返回的JSON转为Map, 其中"CODE"为HTTP状态码.
 */
public class RESTUtility {

	public String defaultProtocol = "http";

	/**
	 * Both timeouts are in milliseconds, so 20 * 1000 is 20 seconds, for connecting and for
	 * waiting on data.
	 */
	protected int CONNECTION_TIMEOUT = 20 * 1000;

	protected int SO_TIMEOUT = 20 * 1000;

	/**
	 * @param params 参数名和参数值交替排列, 可为null
	 */
	public Object request(String method, String protocol, String host, int port, String path,
			int apiVersion, Object[] params) throws BriridexException {
		return send(method, protocol, host, port, path, form(params), true);
	}

	public Object requestWithoutSign(String method, String protocol, String host, int port, String path,
			int apiVersion, Object[] params) throws BriridexException {
		return send(method, protocol, host, port, path, form(params), false);
	}

	public Object requestByJSONObject(String method, String protocol, String host, int port, String path,
			int apiVersion, JSONObject json) throws BriridexException {
		return send(method, protocol, host, port, path, json(json), true);
	}

	public Object requestByJSONObjectWithoutSign(String method, String protocol, String host, int port,
			String path, int apiVersion, JSONObject json) throws BriridexException {
		return send(method, protocol, host, port, path, json(json), false);
	}

	private Map send(String method, String protocol, String host, int port, String path, HttpEntity entity,
			boolean sign) throws BriridexException {
		HttpPost post = new HttpPost(protocol + "://" + host + ":" + port + path);
		post.setEntity(entity);
		OAuthConsumer consumer = null;
		if (sign) {
			consumer = new CommonsHttpOAuthConsumer(ServerConfigration.newInstance().sconsumerKey,
					ServerConfigration.newInstance().sconsumerSecret);
			consumer.setTokenWithSecret(Auth.getAccessToken().getToken(), Auth.getAccessToken().getSecret());
		}
		return execute(post, consumer);
	}

	/**
	 * 执行请求, consumer不为null时先签名. 设置了系统代理时经代理发送.
	 * 
	 * @return 返回JSON的各个字段, 以及"CODE"(HTTP状态码)
	 */
	public Map execute(HttpPost post, OAuthConsumer consumer) throws BriridexException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), SO_TIMEOUT);
		String proxyHost = Proxy.getDefaultHost();
		// A null or empty default proxy host means a direct connection.
		if (proxyHost != null && proxyHost.length() > 0) {
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost(proxyHost, Proxy.getDefaultPort(), "http"));
		}
		try {
			if (consumer != null) {
				// Signing has to come before execute because the consumer adds its OAuth header to
				// this request object.
				consumer.sign(post);
			}
			HttpResponse response = client.execute(post);
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			Map<String, Object> map = new HashMap<String, Object>();
			// Only a body that starts with { after trimming is parsed; an empty, plain-text or
			// JSON array reply yields a map holding just CODE.
			if (body.trim().startsWith("{")) {
				JSONObject json = new JSONObject(body);
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					map.put(key, json.get(key));
				}
			}
			// CODE is put after the JSON fields, so a reply field with that name is overwritten by
			// the status.
			map.put("CODE", response.getStatusLine().getStatusCode());
			return map;
		} catch (Exception e) {
			throw new BriridexException(e);
		} finally {
			// Runs on success and on failure; the body has already been read into a String by
			// then.
			client.getConnectionManager().shutdown();
		}
	}

	private static HttpEntity form(Object[] params) throws BriridexException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Pairs are read two at a time: {"a", 1, "b", 2, "c"} gives a=1 and b=2 and drops the
		// unpaired c, and null params give an empty form.
		for (int i = 0; params != null && i + 1 < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(String.valueOf(params[i]), String.valueOf(params[i + 1])));
		}
		try {
			return new UrlEncodedFormEntity(pairs, "UTF-8");
		} catch (Exception e) {
			throw new BriridexException(e);
		}
	}

	private static HttpEntity json(JSONObject json) throws BriridexException {
		try {
			// A null json throws NullPointerException here, which the catch wraps in
			// BriridexException.
			StringEntity entity = new StringEntity(json.toString(), "UTF-8");
			entity.setContentType("application/json");
			return entity;
		} catch (Exception e) {
			throw new BriridexException(e);
		}
	}
}
