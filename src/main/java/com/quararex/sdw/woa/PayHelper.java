/*
 * Starts payment and payment-status requests for the stored account, read from the
 * DesUtil-encrypted "PTAccount" entry that the register callbacks save. pay goes through
 * FeeChargeAction and PayResultHandler. queryPay instead issues a balance query, and its
 * PayQueryCallBack keeps the fee id, order id and perch values for handling the reply.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.PayCallBack;

public class PayHelper {
	private Context context;
	private PayCallBack payCallBack;
	
	public PayHelper(Context context,PayCallBack payCallBack){
		this.context = context;
		this.payCallBack = payCallBack;
	}
	public void pay(String feeId, String orderId, String perch){
		final String account = DesUtil.decrypt(CacheUtil.getPermanentData(context,"PTAccount"));
		final FeeChargeAction feeChargeAction =
			new FeeChargeAction(context,new PayResultHandler( context,payCallBack));
		feeChargeAction.requestFee(account,feeId, orderId, perch);
	}
	
	public void queryPay(String feeId, String orderId, String perch){
		final String account = DesUtil.decrypt(CacheUtil.getPermanentData(context,"PTAccount"));
		AccountQuery queryHandler = new AccountQuery(context,new PayQueryCallBack(
				feeId, orderId, perch, context, payCallBack));
		queryHandler.queryBalanceInfo(account);
	}
}
