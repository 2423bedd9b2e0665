/*
 * Sends recharge requests and reports their outcome. The three charge methods pass their arguments
 * to one ChargeHandle, which was built with this object as its callback, so every outcome comes
 * back through handleCallback and becomes a CallBack event. The recharge-card method first
 * generates a trade number with OAUtil. getBusinessList is separate and returns directly: it reads
 * a carrier's product entries from local JSON and wraps them into one string.
 */
package com.quararex.sdw.woa.action;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.handle.ChargeHandle;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.TimeUtil;

import java.util.List;

/**
 * 充值相关对外接口
 * 
 */
public class ChargeAction implements HandleCallBack
{

    private Context mContext;

    private CallBack mCallback;

    /**
     * Shared by all charge calls; created once in the constructor with this object as its
     * callback.
     */
    private ChargeHandle chargeHandle;

    public ChargeAction(Context context, CallBack callback)
    {
        mContext = context;
        mCallback = callback;
        chargeHandle = new ChargeHandle(mContext, this);
    }

    /**
     * 获取JSON数据
     */
    public String getBusinessList(String carrierID, String typeStr)
    {
        StringBuffer allJson = null;
        try
        {
            // Each list element is already a JSON object string, and they are joined with commas.
            // For typeStr x and elements {a} and {b} the result is {'x':[{a},{b}]}; an empty list
            // gives {'x':[]}.
            List<String> list = JSONUtil.getJosn(mContext, new String[] { typeStr, "carrier", carrierID });
            StringBuffer jsonStr = new StringBuffer();
            int size = list.size();
            for (int i = 0; i < size; i++)
            {
                String jsonObj = list.get(i);
                jsonStr.append(jsonObj);
                if (i < size - 1) jsonStr.append(",");
            }
            allJson = new StringBuffer();
            allJson.append("{");
            allJson.append("'" + typeStr + "':[");
            allJson.append(jsonStr.toString());
            allJson.append("]}");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returns null when any step threw, because allJson is assigned only after the list has
        // been read.
        return allJson == null ? null : allJson.toString();
    }

    /**
     * 话费充值
     * 
     * @param phone
     * @param bussID
     */
    public void chargeSMS(String phone, String bussID)
    {
        chargeHandle.smsCharge(phone, bussID);
    }

    /**
     * 手机充值卡充值
     * 
     * @param cardNum
     * @param cardPassword
     * @param carriersID
     * @param bussID
     */
    public void chargeSZF(String cardNum, String cardPassword, String carriersID, String bussID)
    {
        // A new trade number is generated here for every submission instead of being supplied by
        // the caller.
        String tradeNumber = OAUtil.generateTradeNumber();
        chargeHandle.mobileCardCharge(cardNum, cardPassword, carriersID, bussID, tradeNumber);
    }

    /**
     * 盛大卡充值
     * 
     * @param cardNum
     * @param cardPassword
     */
    public void chargeSnda(String cardNum, String cardPassword)
    {
        chargeHandle.sndaCharge(cardNum, cardPassword);
    }

    @Override
    public void handleCallback(String[] resultString)
    {
        String strResultCode = StringUtil.getString(resultString, 0);
        // Code 0 means only that the request was submitted. Code -2 is a network failure, and any
        // other code carries a failure message in element 1.
        if ("0".equals(strResultCode))
        {
            mCallback.onSuccess("{'Message':'submit finished'}");
        }
        else if ("-2".equals(strResultCode))
        {
            mCallback.onHTTPException("{'Message':'" + StringUtil.getString(resultString, 1) + "'}");
        }
        else
        {
            mCallback.onFailure("{'Message':'" + StringUtil.getString(resultString, 1) + "'}");
        }
        TimeUtil.stat("charge");
    }

}
