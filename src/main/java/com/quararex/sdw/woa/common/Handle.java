/*
 * Base class for request handlers. A subclass builds form parameters and calls request, which
 * starts an HttpAsyncTask with this object as its HttpCallback. The task answers through
 * httpCallback, which by default passes the response array unchanged to the HandleCallBack given
 * at construction. requestGetPhone sends only a URL through HttpClientAsyncTask, and subclasses
 * override httpCallback to filter or act on results.
 */
package com.quararex.sdw.woa.common;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.http.HttpAsyncTask;
import com.quararex.sdw.woa.http.HttpCallback;
import com.quararex.sdw.woa.http.HttpClientAsyncTask;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HANDLE基类,发起HTTP请求并把结果交给回调
 */
public abstract class Handle implements HttpCallback {

	protected HandleCallBack mHandleCb;
	protected Context mContext;
	protected int mUiReqId;
	
	protected Handle(Context context ,HandleCallBack hdCb){
		mContext = context ;
		mHandleCb = hdCb;		
	}
	
	protected void handleCallback(String[] status){
		mHandleCb.handleCallback(status);
	}
	
	/**
	 * Shows the "waitinginfo_connecting" text from XmlReader while the request runs.
	 */
	protected void request(String reqUrl, List<NameValuePair> data) {
		String waitingInfo = XmlReader.read("waitinginfo_connecting", mContext);
		request(reqUrl,data,waitingInfo);
	}
	
	/**
	 * 通过HttpClient请求获取手机号
	 * @param reqUrl 连接
	 */
	protected void requestGetPhone(String reqUrl){
		HttpClientAsyncTask hct = new HttpClientAsyncTask (mContext,this);
		hct.execute(reqUrl);
	}
	
	protected void request(String reqUrl, List<NameValuePair> data,String waitingInfo) {
		new HttpAsyncTask (mContext,this).execute(reqUrl,data,waitingInfo);
	}

	public void httpCallback(String actionUrl,String[] responseData) {
		handleCallback(responseData);
	}

}
