/*
 * Changes an account password in a chain of requests. modifyPassword stores the SMS number and
 * command and queries the account. The query reply triggers a lookup of the account's phone
 * binding, and a "0" binding reply sends an SMS carrying the command, the account and the new
 * password. Replies arrive in httpCallback, keyed on the request URL, and every reported outcome
 * goes through handleCallback.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.sms.SMSCallback;
import com.quararex.sdw.woa.sms.SMSSender;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 修改账户密码处理类.
 */
public class ModifyPasswordHandle extends Handle {

	private static final String TAG = "ModifyPasswordHandle";
	
	//SMS短信信息
	private String mSendPhoneNumber; 
	// 服务器下发短信帮助命令
	private String mCmd; 
	//修改PSW
	private String psw;

	public ModifyPasswordHandle(Context context, HandleCallBack hdCb) {
		super(context, hdCb);
	}

	/**
	 * 查询存在用户.
	 *
	 * @param account 帐号
	 */
	public void queryAccount(String account) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ProductID", Constants.productId));
		params.add(new BasicNameValuePair("Account", OAUtil.encrypt(account)));
		request("http://woa.service.example/WirelessOA/api/query/account", params);
	}
	
	/**
	 * 修改账户密码：读取短信配置后查询帐号.
	 *
	 * @param account 帐号
	 * @param password 密码
	 */
	public void modifyPassword(String account, String password) {
		try {
			// httpCallback reads psw, mSendPhoneNumber and mCmd later, so they hold the values
			// from the latest call on this instance.
			psw=password;
			// The cached carrier ID takes precedence, and OAUtil is asked only when the cache has
			// none.
			String carriersID = (String) CacheUtil.getTmpData("carriersId");  
			if (carriersID == null) {
				carriersID = OAUtil.getCarriersID(mContext);
			}
			String bindCode=null;
			
			if (carriersID != null) {
				  bindCode=JSONUtil.getsmsJosn(mContext, 
						new String[]{"smsCode", "mobileEditPwd", carriersID});
			}
			
			JSONObject bindjson = new JSONObject(bindCode);
			if (bindjson != null) {
				mSendPhoneNumber = bindjson.getString("spNo");
				 mCmd = bindjson.getString("cmd");
			}
			queryAccount(account);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in these steps is reported as code "1" with the exception text.
			handleCallback(new String[]{"1", e.toString()});
		}
	
	}
	/**
	 * 修改 账户密码.
	 *
	 * @param account 帐号
	 * @param password 密码
	 */
	public void modify(String account, String password,String sendPhoneNumber,String cmd){
		//SEND SMS 
		String msgData =cmd+account + " " + password;
		// msgData is cmd, then account, a space, then password, so cmd "X", account "a" and
		// password "p" give "Xa p". Only cmd and account are logged.
		LogUtil.i(TAG, "msgData["+cmd+account+"]");
		SMSSender sender = new SMSSender();
		sender.sendMessage(mContext, sendPhoneNumber, msgData, XmlReader.read("waitinginfo_sending_modifypsw_sms", mContext), new SMSCallback() {

			@Override
			public void smsCallbackFailure(String[] result) {
				// A failed send passes the sender's result on unchanged, while a sent SMS is
				// reported as a bare code "0".
				ModifyPasswordHandle.this.handleCallback(result);
			}

			@Override
			public void smsCallbackOK() {
				ModifyPasswordHandle.this.handleCallback(new String[]{"0"});
			}
			
		});
	}
	/**
	 * 查询账号绑定手机.
	 *
	 * @param ptAccount PT账号
	 */
	private void queryAccountBind(String ptAccount){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ProductID", Constants.productId));
			// ptAccount is sent as the query reply gave it, unlike queryAccount, which encrypts
			// its account.
			params.add(new BasicNameValuePair("Account", ptAccount));
			request("http://woa.service.example/WirelessOA/api/account/querymobilebind", params);
	}
	
	@Override
	public void httpCallback(String reqUrl, String[] result) {
		String strResultCode = StringUtil.getString(result, 0);//结果码
		// Replies with a null or empty code are dropped without any callback.
		if (StringUtil.isNotNull(strResultCode)) {
			if ("http://woa.service.example/WirelessOA/api/query/account".equals(reqUrl)) {
				if (StringUtil.isNotNull(result)) {
					if ("0".equals(strResultCode)) {
						String ptAccount=StringUtil.getString(result, 1);
						queryAccountBind(ptAccount);
					} else {
						handleCallback(result);
					}
				}
			} else if ("http://woa.service.example/WirelessOA/api/account/querymobilebind".equals(reqUrl)){
				if ("0".equals(strResultCode)) {                                       
						String ptAccount=StringUtil.getString(result, 1);//加密后PT
						// A blank account in a "0" reply ends the flow without any callback.
						if(ptAccount!=null && ptAccount.trim().length()>0){
							// The decrypted account goes into the SMS text, together with the
							// password and SMS settings stored by modifyPassword.
							modify(OAUtil.decrypt(ptAccount), psw,mSendPhoneNumber,mCmd);
						}
				} else if("2".equals(strResultCode))	{
					handleCallback(result);
				} else {
					handleCallback(result); 
				}	
			}
		}
	}

}
