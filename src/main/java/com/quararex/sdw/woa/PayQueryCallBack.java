/*
 * Holds the order details from construction until the balance reply arrives, and passes them
 * unchanged to PayHelper.pay when payment goes ahead, with the same PayCallBack receiving the
 * result.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付前的余额查询结果: 余额为0或不足时回调, 足够时发起支付
 */
public class PayQueryCallBack implements HandleCallBack {
	private String feeId;
	private String orderId;
	private String perch;
	private Context context;
	private PayCallBack callBack;

	public PayQueryCallBack(String feeId, String orderId, String perch,
			Context context, PayCallBack callBack) {
		this.feeId = feeId;
		this.orderId = orderId;
		this.perch = perch;
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void handleCallback(String[] response) {
		String code = StringUtil.getItemAt(response, 0);
		if ("0".equals(code)) {
			// The balance must be an integer string; anything else throws NumberFormatException
			// out of handleCallback before any callback is made.
			int balance = Integer.parseInt(StringUtil.getItemAt(response, 1));
			Map map = new HashMap();
			map.put("Balance", String.valueOf(balance));
			if (balance == 0) {
				map.put("Message", "balance is zero");
				callBack.onBalanceZero(JsonUtil.toJson(map));
			} else if (balance < Integer.parseInt(orderId)) {
				map.put("Message", "balance not enough");
				callBack.onBalanceInsufficient(JsonUtil.toJson(map));
			} else {
				new PayHelper(context, callBack).pay(feeId, orderId, perch);
			}
		} else if ("-2".equals(code)) {
			callBack.onHTTPException(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(response, 1)));
		} else {
			callBack.onFailure(JsonUtil.toJsonPair("Message", StringUtil.getItemAt(response, 1)));
		}
	}
}
