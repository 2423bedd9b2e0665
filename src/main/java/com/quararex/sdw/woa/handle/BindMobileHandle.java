/*
 * Handles the account-to-phone binding in two ways. queryBindMobile posts the product ID and the
 * encrypted account to QUERY_MOBILE_BIND over HTTP. bindMobile and modifyPassword send an SMS
 * instead and report through an SMSCallback. httpCallback forwards only bind-query responses whose
 * first element passes StringUtil.isNotNull, so other URLs and empty result codes produce no
 * callback.
 */
package com.quararex.sdw.woa.handle;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.common.Urls;
import com.quararex.sdw.woa.sms.SMSCallback;
import com.quararex.sdw.woa.sms.SMSSender;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.xml.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 将帐号绑定到另一个手机上 修改登录的帐号密码
 */
public class BindMobileHandle extends Handle {
    /**     
     * @param context
     * @param hdCb
     */
    public BindMobileHandle(Context context , HandleCallBack hdCb) {
	    super(context,hdCb);
    }
    
    /**
     * 查询帐号的手机绑定
     * @param snda
     */
    public void queryBindMobile(String snda){
    	String reqUrl = Urls.QUERY_MOBILE_BIND;
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("ProductID",Constants.productId));
		data.add(new BasicNameValuePair("Account",OAUtil.encrypt(snda)));
		request(reqUrl,data);
    }
    
    /**
     * 修改密码
     * @param account
     * @param newPassword
     * @param phoneCompany
     * @param pin
     */
    public void modifyPassword(String account,String newPassword,String phoneCompany,String pin){
    	// phoneCompany becomes the SMS destination number, and pin becomes the command prefix of
    	// the message.
    	bindMobile(account,newPassword,phoneCompany,pin);
    }
    
    /**
     * 绑定某个帐号 修改登录的帐号密码
     * @param account
     * @param password
     * @param sendPhoneNumber
     * @param cmd
     */
    public void bindMobile(String account,String password,String sendPhoneNumber,String cmd){
	    
    	// The command is joined directly to the account, then a space and the password; for
    	// example cmd "BD", account "u1" and password "p" give "BDu1 p".
    	String smsInfo = cmd + account + " " + password;
	    SMSSender sender = new SMSSender ();
	    
	    String sendingInfo = XmlReader.read("waitinginfo_sending_sms",mContext);
	    sender.sendMessage(mContext, sendPhoneNumber, smsInfo, sendingInfo, new SMSCallback () {
			public void smsCallbackFailure(String[] status) {
				handleCallback(status);
			}

			public void smsCallbackOK() {
				// A successful send is reported as the single-element status {"0"}.
				handleCallback(new String[]{"0"});
			}
	    });
    }
    
    public void httpCallback(String actionUrl,String[] responseData) {
    	
    	if(Urls.QUERY_MOBILE_BIND.equals(actionUrl)){
    		String resultCode = StringUtil.getString(responseData,0);
	    	if(StringUtil.isNotNull(resultCode))
	    		handleCallback(responseData);
	    	
    	}
    }
}
