/*
 * Runs one form-encoded HTTP POST on an AsyncTask worker thread and hands the outcome to an
 * HttpCallback on the UI thread. doInBackground checks its three arguments (URL, name/value list,
 * progress text) and goes through the system default proxy when Wi-Fi is off. It then posts the
 * encoded pairs, reads the reply body into one string and splits that string on the "^$^"
 * separator into {retCode, retInfo}. onProgressUpdate shows a ProgressDialog while the request
 * runs, and onPostExecute asks it to close before calling the callback.
 */
package com.quararex.sdw.woa.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 使用HTTP做AsyncTask执行异步请求
 * 
 */
public class HttpAsyncTask extends AsyncTask<Object, String, String[]> {

	private static final String TAG = "HttpAsyncTask";

	private static final int CONNECTION_TIMEOUT = 20 * 1000;     // 连接超时
	private static final int SO_TIMEOUT = CONNECTION_TIMEOUT;     // socket超时

	private List<NameValuePair> mReqEntityParams;   // 请求的entity参数
	private String mReqUrl;               // 请求URL
	private HttpCallback mHttpCb;         // 请求执行完后的回调
	private String mPrgInfo;              // 显示进度窗口中的文字信息
	private ProgressDialog mPrgDlg;       // 进度请求窗口
	private Context mContext;

	/**
	 * @param context     代表Application的上下文参数 
	 * @param httpCb      http请求回调
	 */
	public HttpAsyncTask(Context context, HttpCallback httpCb) {
		mHttpCb = httpCb;
		mContext = context;
	}

	/**
	 * http请求执行
	 * @params 请求URL, 请求参数对列表, 进度窗显示消息
	 */
	@Override
	protected String[] doInBackground(Object... params) {

		// Looper.prepare throws if the thread already has a Looper, so a Looper is created only
		// the first time a worker thread runs this code.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		// Any other argument shape returns {"-1", message} at once, with no network access. The
		// list's element type is not checked here, so a list holding something other than
		// NameValuePair fails later in the loop and comes back as a -2 result.
		if (params == null || params.length != 3 || !(params[0] instanceof String)
				|| !(params[1] instanceof List) || !(params[2] instanceof String)) {

			return new String[]{"-1", XmlReader.read("error_req_params", mContext)};
		}

		mReqUrl = (String)params[0];
		LogUtil.i(TAG, "HttpAsyncTask:mReqUrl:" + mReqUrl);
		mReqEntityParams = (List<NameValuePair>)params[1];
		mPrgInfo = (String)params[2];
		
		String result = "";
		
		HttpClient httpClient = null;
		InputStream inputStream = null;
		try {
			NetworkInfo netInf = null;
			
			ConnectivityManager connMng = (ConnectivityManager)
					this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);   

			netInf = connMng.getActiveNetworkInfo();

			httpClient = new DefaultHttpClient();

			
			
			String proxyHost = android.net.Proxy.getDefaultHost();
			LogUtil.i(TAG,"proxyHost : " + proxyHost);

			// A proxy is set only when Wi-Fi is disabled and the system reports a non-empty
			// default proxy host; with Wi-Fi enabled the request goes direct.
			if(!wifiManager.isWifiEnabled())
			{
				HttpHost phost = null;
				if (proxyHost != null && !"".equals(proxyHost) ) { 
					phost = new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort(),    
							"http"); 
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, phost);
				}
			}
			HttpPost httpPost = new HttpPost(mReqUrl);

			// 设置连接超时时间时间
			HttpParams httpParams = httpPost.getParams();
			// Timeouts are put on the request's own params rather than the client's, so they apply
			// to this POST.
			HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
			HttpConnectionParams.setSocketBufferSize(httpParams, 8954);

			// 设置POST请求的实体参数
			LogUtil.i(TAG, "HttpAsyncTask:mReqEntityParams:" + mReqEntityParams);
			// Each pair is prefixed with "&" and its value URL-encoded, so {a=1, b=x+y} becomes
			// "&a=1&b=x%2By".
			StringBuffer sb = new StringBuffer();
			
			for (NameValuePair p :mReqEntityParams) {
				sb.append("&");
				sb.append(p.getName());
				sb.append("=");
				sb.append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));

			}
			StringEntity e = new StringEntity(sb.toString(),"UTF-8");
			e.setContentType("application/x-www-form-urlencoded");
			httpPost.setEntity(e);

			// The progress text is published only when Constants.isShowTipMessage is set;
			// otherwise no dialog is shown, though onPostExecute still sends its dismiss.
			if(Constants.isShowTipMessage){
			publishProgress(new String[]{mPrgInfo});
			}

			// execute http request
			HttpResponse response = httpClient.execute(httpPost);

			// get http response entity content
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();

			LogUtil.i(TAG, "HttpAsyncTask:ContentLength:" + length);
			inputStream = entity.getContent();

			if (inputStream != null) {
				String line = "";

				// The header is only logged; it does not choose the decoding branch below.
				Header r = response.getFirstHeader("Accept-Encoding"); 
				LogUtil.i(TAG, "Accept-Encoding:" + r);

				//config单独处理
				if(mReqUrl != null && mReqUrl.equals("http://oa-config.example/WirelessOA/api/query/config_1_2_9")){
					// Only this one exact URL is read as a gzip stream decoded as UTF-8; other
					// replies use the platform default charset. In both branches readLine drops
					// line breaks, so a body "a\nb" becomes "ab".
					BufferedReader gzipInput = new BufferedReader(
							new InputStreamReader(new GZIPInputStream(inputStream),"UTF-8")); 

					while ((line = gzipInput.readLine()) != null) {
						result += line;
					}

				}else{

					BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
					while ((line = br.readLine()) != null) {
						result += line;
					}

				}

			} else {
				// A response without a content stream becomes "1^$^error", which splits to {"1",
				// "error"}.
				result = "1^$^error";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building, sending or reading gives retCode -2 with the exception
			// message; a null message gives "-2^$^null" and so {"-2", "null"}.
			result = "-2" + "^$^" + e.getMessage();// 执行请求出现系统异常

		} finally {
			if (httpClient != null) {

				// Shutting down the connection manager releases the client's connections; by this
				// point the body is already held in result.
				httpClient.getConnectionManager().shutdown();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		LogUtil.i(TAG, "HttpAsyncTask:result:" + result);

		// A body with no separator comes back as a one-element array holding the whole body, and a
		// body with extra separators yields extra elements.
		return result.split("\\^\\$\\^"); // {retCode, retInfo}
	}

	/**
	 * http请求完成，调用回调实现通知
	 */
	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		
		// The empty array reaches onProgressUpdate, whose empty branch dismisses the dialog; the
		// callback receives the split result unchanged.
		publishProgress(new String[]{});
		mHttpCb.httpCallback(mReqUrl, result);
	}

	/**
	 * 更新进度条
	 */
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		try{
			// The dialog is created on first use and reused for later updates of this task.
			// Exceptions from creating, showing or dismissing it are printed and not rethrown.
			if (mPrgDlg == null) {
				mPrgDlg = new ProgressDialog(this.mContext);
			}

			if (values == null || values.length == 0) {
				mPrgDlg.dismiss();
			} else {
				mPrgDlg.setMessage(values[0]);
				mPrgDlg.show();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 请求前执行
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
