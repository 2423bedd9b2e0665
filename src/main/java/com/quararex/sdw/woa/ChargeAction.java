/*
 * Front end for recharge and carrier-list requests that reports only through the CallBack given at
 * construction. Each recharge method builds a new PayHandle whose result goes to a
 * ChargeResultHandler, so outcomes arrive later through handleCallback rather than as return
 * values. fetchCarrierList instead calls back before it returns, using data from JSONUtil.getJosn.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.util.JSONUtil;

import java.util.List;

public class ChargeAction
{
	private Context context;
	private CallBack callBack;
	
	public ChargeAction(Context context,CallBack callBack)
	{
		this.context=context;
		this.callBack=callBack;
	}
	public void rechargeWithPassword(String amount,String type,String password)
	{
		// A new six-character random string is sent with each password recharge request.
		String randomPass=OaUtil.randomDigits();
		PayHandle payHandle=new PayHandle(context,new ChargeResultHandler(context,callBack));
		payHandle.walletDepositCheck(amount, randomPass, type, password);
	}
	public void rechargeByCard(String carrierId, String cardNum, String deposit)
	{
		PayHandle payHandle=new PayHandle(context,new ChargeResultHandler(context,callBack));
		payHandle.walletDepositPay(carrierId, cardNum, deposit);
	}
	public void rechargeByVoucher(String carrierId, String userPhone, String faceValue)
	{
		PayHandle payHandle=new PayHandle(context,new ChargeResultHandler(context,callBack));
		payHandle.mobilePay(carrierId, userPhone, faceValue);
	}
	public void rechargeWithCode(String carrierId, String cardNum, String faceValue, String realValue, String validDate)
	{
		PayHandle payHandle=new PayHandle(context,new ChargeResultHandler(context,callBack));
		payHandle.mobileCardPay(carrierId, cardNum, faceValue, realValue, validDate);
	}
	public void rechargeByPhone(String carrierId, String cardNum, String deposit)
	{
		PayHandle payHandle=new PayHandle(context,new ChargeResultHandler(context,callBack));
		payHandle.cardPay(carrierId, cardNum, deposit);
	}
	public void fetchCarrierList(String carrier, String type)
	{
		// An empty carrier reports onUnSIM and skips the lookup.
		if(StringUtil.isEmpty(carrier))
		{
			callBack.onUnSIM(JsonUtil.toJsonPair("Message", "Sim card does not exist or is not available"));
			return ;
		}
		String[] urls = { type, "carrier", carrier};
		try
		{
			List<String> carrierList = JSONUtil.getJosn(context, urls);
			StringBuffer carrierSb = new StringBuffer();
			int size = carrierList.size();
			// Joins the items with commas and no trailing comma: a, b and c give a,b,c.
			for (int i = 0; i < size; i++)
			{
				carrierSb.append(carrierList.get(i));
				if (i < size - 1)
					carrierSb.append(",");
			}
			// With type card and items x and y the result is {'card':[x,y],'Message':'get card
			// list success' }; items are inserted exactly as returned.
			StringBuffer sbResult = new StringBuffer();
			sbResult.append("{");
			sbResult.append("'"+type+"'" + ":[");
			sbResult.append(carrierSb.toString());
			sbResult.append("],");
			sbResult.append("'Message':'get ");
			sbResult.append(type+" list success' ");
			sbResult.append("}");
			callBack.onSuccess(sbResult.toString());
		}
		catch (Exception ex)
		{
			LogUtil.logException(ex);
			callBack.onFailure(JsonUtil.toJsonPair("Message", ex.getMessage()));
		}
	}
}
