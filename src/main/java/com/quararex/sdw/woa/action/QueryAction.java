/*
 * Runs two account queries through QueryHandle and reports each outcome to the caller's CallBack
 * as a single-quoted JSON-style string. Each query method builds a QueryHandle with an anonymous
 * HandleCallBack, starts the request, and branches on the status code in element 0 of the returned
 * array. Element 1 carries the payload or a message text. The class's own handleCallback is empty,
 * so results reach the caller only through the anonymous callbacks.
 */
package com.quararex.sdw.woa.action;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.handle.QueryHandle;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;

public class QueryAction implements HandleCallBack
{
    private CallBack mCallBack;

    private Context mContext;

    public QueryAction(Context context, CallBack callBack)
    {
        this.mCallBack = callBack;
        this.mContext = context;
    }

    public void queryAccountInfo()
    {
        // Status "0" goes to querySuccess, "-2" to onHTTPException and any other code to
        // onFailure; for example {"5","bad"} yields onFailure("{'Message':'bad'}").
        QueryHandle handle = new QueryHandle(mContext, new HandleCallBack()
        {

            @Override
            public void handleCallback(String[] result)
            {
                String strResultCode = StringUtil.getString(result, 0);

                if ("0".equals(strResultCode))
                {
                    querySuccess(result);

                }
                else if ("-2".equals(strResultCode))
                {
                    mCallBack.onHTTPException("{'Message':'"
                                    + StringUtil.getString(result, 1) + "'}");
                }
                else
                {
                    mCallBack.onFailure("{'Message':'"
                                    + StringUtil.getString(result, 1) + "'}");
                }

            }
        });
        handle.queryUserInfo();
    }

    public void queryAccountBalance()
    {
        // There is no "-2" branch here, so that code also goes to onFailure; on "0" the balance in
        // element 1 is put into the message as received.
        new QueryHandle(mContext, new HandleCallBack()
        {

            @Override
            public void handleCallback(String[] result)
            {
                String strResultCode = StringUtil.getString(result, 0);

                if ("0".equals(strResultCode))
                {
                    mCallBack.onSuccess("{'Balance':'"
                                    + result[1]
                                    + "','Message':'query banlance success'}");
                }
                else
                {
                    String errorMsg = StringUtil.getString(result, 1);
                    mCallBack.onFailure("{'Message':'" + errorMsg + "'}");
                }
            }
        }).queryAccountBalance();
    }

    /**
     * Decrypts element 1 (account) and element 2 (mobile number) only when each is non-null; a
     * null field is concatenated as the text null, giving 'PTAccount':'null'.
     */
    public void querySuccess(String[] result)
    {
        String ptAct = StringUtil.getString(result, 1);

        if (ptAct != null)
        {
            ptAct = OAUtil.decrypt(ptAct);
        }

        String mobileNo = StringUtil.getString(result, 2);

        if (mobileNo != null)
        {
            mobileNo = OAUtil.decrypt(mobileNo);
        }

        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("'PTAccount':").append("'" + ptAct + "'").append(",");
        sb.append("'MobileNum':").append("'" + mobileNo + "'").append(",");
        sb.append("'Message':'operate success'");
        sb.append("}");
        mCallBack.onSuccess(sb.toString());
    }

    @Override
    public void handleCallback(String[] result)
    {
    }

}
