/*
 * Registers an account through OpenAPI and reports each outcome to the caller's Handler as a
 * Message whose Bundle carries a "msg" string. register first starts the OpenAPI session via init,
 * then stores the name and password and calls registerForPTAccount. The start callbacks and the
 * registration callbacks post to the same handler, so the caller can get a message for the start
 * step as well as one for the registration. Every callback keeps the raw response in smsg for
 * getDebugMsg and passes it through getMessage for the posted text. Only the registration success
 * callback sets success to true.
 */
package com.briridex.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.interfaces.OpenAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterClient{
	private int code = -1;
	private boolean success = false;
	private String uName;
	private String pwd;
	public static int LOGIN_SUCCESS = 200;
	private static RegisterClient rc;
	private String smsg;
	private RegisterClient(){
		
	}
	public static RegisterClient newInstance(){
		if(rc==null)
			rc = new RegisterClient();
		return rc;
	}

	private final String str_fails = "注册失败";
	private final String str_success = "注册成功";
	/**
	 * synchronized on the single shared instance, so concurrent callers do not interleave their
	 * init and registration calls.
	 */
	public synchronized void register(final String userName, final String pwd, final Handler handler, Context cx) throws Exception {
		init(cx, handler);
		uName = userName;
		this.pwd = pwd;
		OpenAPI.registerForPTAccount(userName,pwd, cx, new RegisterCallBack() {
			@Override
			public void onAccountExist(String message) {
				// Each failure callback runs the superclass handler first, then clears success and
				// posts the parsed message; onSuccess skips the superclass call.
				super.onAccountExist(message);
				success = false;
				smsg = message;
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("msg", getMessage(message));
				msg.setData(b);
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(String message) {
				super.onFailure(message);
				success = false;
				smsg = message;
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("msg", getMessage(message));
				msg.setData(b);
				handler.sendMessage(msg);
			}
			@Override
			public void onHTTPException(String message) {
				super.onHTTPException(message);
				success = false;
				smsg = message;
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("msg", getMessage(message));
				msg.setData(b);
				handler.sendMessage(msg);
			}
			@Override
			public void onSuccess(String message) {
				success = true;
				smsg = message;
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("msg", getMessage(message));
				msg.setData(b);
				handler.sendMessage(msg);
			}
		});
	}
	
	private synchronized  void init(final Context c, final Handler handler) {
		OpenAPI.startOA("1.0", c, new CallBack() {
			@Override
			public void onSuccess(String jsonMessage) {
				// Start success posts a message but leaves success unchanged, so isSuccess
				// reflects only the registration result.
				smsg = jsonMessage;
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("msg", getMessage(jsonMessage));
				msg.setData(b);
				handler.sendMessage(msg);
			}
			@Override
			public  void onHTTPException(String message) {
				success = false;
				smsg = message;
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("msg", getMessage(message));
				msg.setData(b);
				handler.sendMessage(msg);
			}
		});
	}
	
	public String getDebugMsg(){
		return smsg;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * 解析JSONMsg中的Message字段，解析失败时返回原字符串
	 */
	public String getMessage(String JSONMsg){
		 // ret starts as the raw input, so text that is not a JSON object comes back unchanged; a
		 // JSON object without a Message key yields optString's default instead of the raw text.
		 String ret = JSONMsg;
		try {
			JSONObject json = new JSONObject(JSONMsg);
			ret = json.optString("Message");
		} catch (JSONException e) {
			
		}
		 return ret;
	}
}
