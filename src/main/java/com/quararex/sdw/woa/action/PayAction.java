/*
 * Pays only after a balance check. queryAccountBalance asks a new QueryHandle for the balance,
 * stores the trade number, price and remark in fields when the answer arrives, and payHandle
 * compares the balance with the price before calling pay(). pay() submits the stored fields
 * through the shared PayHandle, whose result comes back through handleCallback. A successful
 * payment builds its payload in paySuccess from the result and the decrypted cached phone and PT
 * account, and a shortfall goes to onInsufficientBalance.
 */
package com.quararex.sdw.woa.action;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;
import com.quararex.sdw.woa.handle.PayHandle;
import com.quararex.sdw.woa.handle.QueryHandle;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.TimeUtil;

/**
 * 支付对外接口
 * 
 */
public class PayAction implements HandleCallBack
{

    private Context mContext;

    private PayCallBack mCallBack;

    /**
     * Set by each balance check of queryAccountBalance, just before it calls pay().
     */
    private String mTradeNumber;

    /**
     * Stored together with mTradeNumber and read by pay().
     */
    private String mPrice;

    private String mRemark;

    private PayHandle payHandle;

    public PayAction(Context context, PayCallBack callback)
    {
        mContext = context;
        mCallBack = callback;
        payHandle = new PayHandle(mContext, this);
    }

    public void pay()
    {
        // Sends whatever the last balance check stored, so calling it before any check sends null
        // fields.
        payHandle.pay(mTradeNumber, mPrice, mRemark);
    }

    /**
     * 查询余额，余额足够时支付
     * 
     * @param tradeNumber
     * @param price
     * @param remark
     */
    public void queryAccountBalance(String tradeNumber, String price, String remark)
    {
        // Parsed before the query starts, so a non-integer price throws NumberFormatException here
        // and no request is made.
        final int payAmount = Integer.parseInt(price);

        QueryHandle queryHandle = new QueryHandle(mContext, new HandleCallBack()
        {

            @Override
            public void handleCallback(String[] resultString)
            {
                // The fields are filled only when the balance answer arrives, just before
                // payHandle may call pay().
                mTradeNumber = tradeNumber;
                mPrice = price;
                mRemark = remark;
                payHandle(payAmount, resultString);
            }

        });
        queryHandle.queryAccountBalance();
    }

    public void payHandle(int payAmount, String[] resultString)
    {
        String strResultCode = StringUtil.getString(resultString, 0);
        if ("0".equals(strResultCode))
        {
            // Element 1 is the balance as an integer string, compared directly with the price. For
            // example, balance 100 and price 150 give 100 - 150 < 0, so onInsufficientBalance
            // receives Balance 100; with price 80 the code goes on to pay().
            int balance = Integer.parseInt(StringUtil.getString(resultString, 1));
            // A zero balance gets its own message, even though a price of 0 would otherwise pass
            // the check below.
            if (balance == 0)
            {
                mCallBack.onInsufficientBalance("{'Balance':'0','Message':'balance is zero'}");
            }
            else
            {
                if (balance - payAmount < 0)
                {
                    mCallBack.onInsufficientBalance("{'Balance':'" + balance + "','Message':'balance not enough'}");
                }
                else
                {
                    pay();
                }
            }
        }
    }

    @Override
    public void handleCallback(String[] resultString)
    {
        String strResultCode = StringUtil.getString(resultString, 0);
        // An empty or missing result code produces no callback, but the pay stat is still
        // recorded.
        if (strResultCode != null && strResultCode.length() > 0)
        {
            if ("0".equals(strResultCode))
            {
                paySuccess(resultString);
            }
            else if ("1".equals(strResultCode))
            {
                mCallBack.onFailure("{'Message':'" + StringUtil.getString(resultString, 1) + "'}");
            }
            else if ("-2".equals(strResultCode))
            {
                mCallBack.onHTTPException("{'Message':'" + StringUtil.getString(resultString, 1) + "'}");
            }
            else
            {
                mCallBack.onFailure("{'Message':'" + StringUtil.getString(resultString, 1) + "'}");
            }
        }
        TimeUtil.stat("pay");
    }

    /**
     * 支付成功
     */
    public void paySuccess(String[] resultString)
    {
        // On success, element 2 is the remaining balance and element 3 the authentication ID; both
        // are used as received.
        String balance = StringUtil.getString(resultString, 2);
        String authenticID = StringUtil.getString(resultString, 3);
        String phone = CacheUtil.getPermanentData(mContext, "Phone");
        if (phone != null)
        {
            phone = OAUtil.decrypt(phone);
        }
        String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
        if (ptAccount != null)
        {
            ptAccount = OAUtil.decrypt(ptAccount);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("'MobileNum':");
        sb.append("'" + phone + "'");
        sb.append(",");
        sb.append("'PTAccount':");
        sb.append("'" + ptAccount + "'");
        sb.append(",");
        sb.append("'ProductID':");
        // The product ID here comes from Constants, whereas LoginAction's payload reads it from
        // OAData.
        sb.append("'" + Constants.productId + "'");
        sb.append(",");
        sb.append("'Balance':");
        sb.append("'" + balance + "'");
        sb.append(",");
        sb.append("'AuthenticID':");
        sb.append("'" + authenticID + "'");
        sb.append(",'Message':'pay success'");
        sb.append("}");
        mCallBack.onSuccess(sb.toString());
    }

}
