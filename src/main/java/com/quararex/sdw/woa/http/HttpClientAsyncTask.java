/*
 * Sends one request to a single URL over a mobile connection and reports {retCode, retInfo} to an
 * HttpCallback. doInBackground first turns Wi-Fi off if it is on, waits for a non-Wi-Fi network
 * and then calls APNWapUtil.switchToWap with the carrier id. If that fails, it restores the
 * network and returns a -2 result. Otherwise it sends a POST when the carrier id is "1" and a GET
 * in every other case, with redirects turned off, and picks the return value from the status code
 * and three values read from CacheUtil. The finally block reopens Wi-Fi if it was closed and, when
 * isNetFlag is true, calls switchToOriginalAPN, whether the request succeeded or threw.
 */
package com.quararex.sdw.woa.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;

import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.params.CookieSpecPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 使用HTTP做AsyncTask执行异步请求
 * 
 */
public class HttpClientAsyncTask extends AsyncTask<Object, String, String[]> {

	private static final String TAG = "HttpClientAsyncTask";

	/**
	 * 20 s for connecting and for each read, as in HttpAsyncTask.
	 */
	private static final int CONNECTION_TIMEOUT = 20 * 1000;     // 连接超时
	private static final int SO_TIMEOUT = CONNECTION_TIMEOUT;     // socket超时

	private String mReqUrl;               // 请求URL
	private HttpCallback mHttpCb;         // 请求执行完后的回调
	private Context mContext;
	TimerTask t;

	/**
	 * @param context     代表Application的上下文参数 
	 * @param httpCb      http请求回调
	 */
	public HttpClientAsyncTask(Context context, HttpCallback httpCb) {
		mHttpCb = httpCb;
		mContext = context;
	}

	/**
	 * http请求执行
	 * @params 请求URL
	 */
	@Override
	protected String[] doInBackground(Object... params) {
		String result = "";

		// Only the first argument is checked; a null array or a non-String URL returns {"-1",
		// message} before any network change.
		if (params == null || !(params[0] instanceof String)) {
			return new String[]{"-1", XmlReader.read("error_req_params", mContext)};
		}

		mReqUrl = (String)params[0];
		LogUtil.d(TAG, "HttpClientAsyncTask:mReqUrl:" + mReqUrl);
		String carrierID = OAUtil.getCarriersID(mContext);
		
		// netAvailable starts true, so when isNetFlag is false switchToWap is skipped and the
		// request goes ahead.
		boolean netAvailable = true; // 标识切换网络是否成功
		boolean isNetFlag = true;   // 标识网络是否可用
        boolean isWifiFlag = false; // 标识之前网络是否是wifi状态
		
		/**
		 * 若wifi已打开，先关闭wifi，请求结束后再重新打开
		 */
		if(WifiUtil.isWifi(this.mContext)){  //先判断wifi打开没有，如果打开则先关闭
			isWifiFlag = true;
			LogUtil.i(TAG, "HttpclientAsyncTask close wifi");
			// Wi-Fi is closed before switchToWap is called, and isNetAvailable blocks this worker
			// thread for up to about 15 one-second polls while a non-Wi-Fi network comes up.
			WifiUtil.closeWifi(this.mContext);
			isNetFlag = WifiUtil.isNetAvailable(this.mContext);
		}
		if(isNetFlag)
		{
			netAvailable = APNWapUtil.switchToWap(this.mContext,carrierID);
		}
		if(!netAvailable)
		{
			// This early return splits into {"-2", "no exception:Unable to connect to the
			// network"}. Wi-Fi and the APN are restored here because the finally block below is
			// not reached on this path.
			result = "-2" + "^$^" + "no exception:" + "Unable to connect to the network";// 无法连接网络
			if(isWifiFlag)
			{
				LogUtil.i(TAG, "HttpclientAsyncTask open wifi");
				isNetFlag = WifiUtil.openWifi(this.mContext);
				LogUtil.i(TAG, "HttpclientAsyncTask open wifi isNetSuccess:"+isNetFlag);
			}
			if(isNetFlag)
			{
				APNWapUtil.switchToOriginalAPN(this.mContext);
			}
			return result.split("\\^\\$\\^"); // {retCode, retInfo}
		}
		HttpClient httpClient = null;
		InputStream inputStream = null;
		try {
			NetworkInfo netInf = null;
			String proxyHost = null;
			
			ConnectivityManager connMng = (ConnectivityManager)
					this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

			netInf = connMng.getActiveNetworkInfo();
			LogUtil.i(TAG, "HttpClientAsyncTask:netInfo:" + netInf);

			httpClient = new DefaultHttpClient();

			proxyHost = android.net.Proxy.getDefaultHost();
			LogUtil.i(TAG,"HttpClientAsyncTask:proxyHost : " + proxyHost);

			// A proxy is applied only when Wi-Fi is now off and StringUtil.isNotNull accepts the
			// default proxy host; the inner check repeats the null and empty test.
			if(!WifiUtil.isWifi(this.mContext) && StringUtil.isNotNull(proxyHost))
			{
				HttpHost phost = null;
				if (proxyHost != null && !"".equals(proxyHost) ) { 
			    	phost = new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort(),
							"http"); 
			    	httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, phost);
			    }
			}
			// Both requests are built but only one is executed. The Cache-Control header and the
			// cookie parameter below are set on the POST alone, so a GET is sent without them.
			HttpPost httpPost = new HttpPost(mReqUrl);
			HttpGet httpGet = new HttpGet(mReqUrl);

			httpPost.setHeader("Cache-Control", "no-cache");
			httpPost.getParams().setParameter(CookieSpecPNames.SINGLE_COOKIE_HEADER, false);
			// 设置连接超时时间时间
			HttpParams httpParams = httpClient.getParams();
			// Unlike in HttpAsyncTask, timeouts and buffer size go on the client's params, which
			// both the POST and the GET use.
			HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
			HttpConnectionParams.setSocketBufferSize(httpParams, 8 * 128);
			LogUtil.i(TAG, "HttpClientAsyncTask:HttpClientParams.isRedirecting(httpParams):" + HttpClientParams.isRedirecting(httpParams));
			// With redirecting turned off, a 302 reply is returned to this code instead of being
			// followed. The 302 branch below relies on that to read a header from it.
			if(HttpClientParams.isRedirecting(httpParams)){
				HttpClientParams.setRedirecting(httpParams, false);
				httpClient.getParams().setParameter(ClientPNames.REJECT_RELATIVE_REDIRECT, false);
				
			}
			

			// execute http request
			HttpResponse response = null;
			// A null carrier id, or any value other than "1", takes the GET branch.
			if(carrierID != null && "1".equals(carrierID))
			{
				LogUtil.i(TAG, "HttpClientAsyncTask:execute:post Request:carrierID:"+ carrierID );
			    response = httpClient.execute(httpPost);
			}
			else
			{
				LogUtil.i(TAG, "HttpClientAsyncTask:execute:get Request:carrierID:"+ carrierID );
				response = httpClient.execute(httpGet);
			}
			int responseCode = response.getStatusLine().getStatusCode();
			// get http response entity content
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();

			LogUtil.i(TAG, "HttpClientAsyncTask:ContentLength:" + length);
			inputStream = entity.getContent();

			if (inputStream != null) {
			    // Appending "" turns a missing cached value into the text "null", so none of these
			    // three strings is ever null, and such a value then matches none of "200", "1" or
			    // "0".
			    String respCode = CacheUtil.getTmpData("WhiteListRespCode") + "";
			    String contentLocation = CacheUtil.getTmpData("WhiteListContentLocation") + "";
			    String resParameter = CacheUtil.getTmpData("WhiteListRespParameter") + "";
	        
			    LogUtil.i(TAG, "HttpClientAsyncTask:" + mReqUrl + ":ResponseCode:" + responseCode + "="
						+ respCode);
				
				// Both the live status and the cached code must be 200. Then contentLocation "1"
				// reads the body and "0" takes the value of the header named by resParameter. Any
				// other value leaves result empty, which splits to {""}.
				if(responseCode == 200 && "200".equals(respCode))
				{
					if("1".equals(contentLocation))
					{
						String line = "";
						BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
						while ((line = br.readLine()) != null) {
							result += line;
						}
					}
					else if("0".equals(contentLocation))
					{
						// getFirstHeader gives null when no such header exists; getValue then
						// throws, and the catch turns it into a -2 result.
						Header r = response.getFirstHeader(resParameter);
						result = r.getValue();
						LogUtil.i(TAG, "HttpClientAsyncTask:response Get name:"+ r.getName() +",value:" + result);
					}
					LogUtil.i(TAG, "HttpClientAsyncTask:200result:" + result);
				}
				else if(responseCode == 302 && respCode != null)
				{	
					// Same header lookup by resParameter as the 200 case, with the same -2 outcome
					// when the header is absent.
					Header r = response.getFirstHeader(resParameter);
					result = r.getValue();
					LogUtil.i(TAG, "HttpClientAsyncTask:302result:" + result);
				}
				else {
					// Any other status, or a 200 whose cached code is not "200", becomes {"1",
					// "error"}.
					result = "1^$^error";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "-2" + "^$^" + e.getMessage();// 执行请求出现系统异常

		} finally {
			if (httpClient != null) {

				httpClient.getConnectionManager().shutdown();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// openWifi overwrites isNetFlag here, so the APN restore that follows depends on its
			// result when Wi-Fi was closed, and on the earlier value otherwise.
			if(isWifiFlag)
			{
				LogUtil.i(TAG, "HttpclientAsyncTask open wifi");
				isNetFlag = WifiUtil.openWifi(this.mContext);
				LogUtil.i(TAG, "HttpclientAsyncTask open wifi isNetSuccess:"+isNetFlag);
			}
			if(isNetFlag)
			{
				APNWapUtil.switchToOriginalAPN(this.mContext);
			}
		}

		LogUtil.i(TAG, "HttpClientAsyncTask:MyLog:result:" + result);

		return result.split("\\^\\$\\^"); // {retCode, retInfo}
	}

	/**
	 * http请求完成，调用回调实现通知
	 */
	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// The callback gets the URL stored by doInBackground; after an argument error that
		// returned before the assignment, it is null.
		mHttpCb.httpCallback(mReqUrl, result);
	}
	/**
	 * 请求前执行
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
