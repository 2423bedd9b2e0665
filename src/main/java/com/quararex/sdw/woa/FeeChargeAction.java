/*
 * Builds the form fields for a fee charge request and sends them through BaseHandle, then filters
 * the response before passing it on through notifyCallback.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeeChargeAction extends BaseHandle
{

	public FeeChargeAction(Context context, HandleCallBack callBack)
	{
		super(context, callBack);
	}

	public void requestFee(String loginName,String carrier,String amount,String userName)
	{
		List<NameValuePair> datas =new ArrayList<NameValuePair>();
		datas.add(new BasicNameValuePair("ProductID", LicenseKeyConfig.productId));
		// Price, account and remark are encrypted with DesCipherUtil, while the product id and
		// carrier go as plain text; the remark field is added only when userName is non-null.
		datas.add(new BasicNameValuePair("Price", DesCipherUtil.encrypt(amount)));
		datas.add(new BasicNameValuePair("Account", DesCipherUtil.encrypt(loginName)));
		datas.add(new BasicNameValuePair("Number", carrier));
		if(userName!=null)
		{
			datas.add(new BasicNameValuePair("Remark", DesCipherUtil.encrypt(userName)));
		}
		send("http://203.0.113.10/oa/api/fee/fee",datas);
	}

	@Override
	public void httpCallback(String key, String[] result)
	{
		// A response whose first item is null, blank or "null" is dropped and no callback fires.
		String retCode=StringUtil.getItemAt(result, 0);
		if(!StringUtil.isValid(retCode))
		{
			return ;
		}
		super.notifyCallback(result);
	}	
}
