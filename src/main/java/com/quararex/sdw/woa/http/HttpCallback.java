package com.quararex.sdw.woa.http;

/**
 * 请求执行的回调接口
 * 
 *
 */
public interface HttpCallback {
	
	// 请求后的通知，params=(请求URL，{retCode, retInfo})
	void httpCallback(String mReqUrl, String[] result);
}
