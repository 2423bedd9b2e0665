/*
 * Looks up and binds the user's mobile number. Each public method reads the encrypted PTAccount
 * from the permanent cache, decrypts it, and hands it to a new BindMobileHandle. That handle's
 * callback sends the String[] result back to a private handler here. Binding also needs an SMS
 * service number and command, which getSMSInfo reads from the carrier's smsCode/mobileBind entry
 * through JSONUtil; if either is missing, no handle is created. Results reach the CallBack as
 * single-quoted JSON-like strings through onSuccess, onFailure or onHTTPException.
 */
package com.quararex.sdw.woa.action;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.handle.BindMobileHandle;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机对外接口
 * 
 */
public class BindMobileAction
{

    private Context mContext;

    private CallBack mCallBack;

    public BindMobileAction(Context context, CallBack callback)
    {
        mContext = context;
        mCallBack = callback;
    }

    /**
     * 查询绑定手机
     */
    public void queryBindMobile()
    {
        // The account is stored encrypted; a missing entry stays null and is passed to the handle
        // as null.
        String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
        if (ptAccount != null)
        {
            ptAccount = OAUtil.decrypt(ptAccount);
        }
        // Each call builds a new handle, so each query gets its own callback, which lands in
        // dealQueryBindMobile.
        BindMobileHandle handle = new BindMobileHandle(mContext, new HandleCallBack()
        {

            @Override
            public void handleCallback(String[] resultString)
            {
                dealQueryBindMobile(resultString);
            }

        });
        handle.queryBindMobile(ptAccount);
    }

    /**
     * 绑定手机
     * 
     * @param passWord
     */
    public void bindMobile(String passWord)
    {
        String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
        if (ptAccount != null)
        {
            ptAccount = OAUtil.decrypt(ptAccount);
        }
        // Any exception while reading the SMS parameters, including the JSONException that
        // getSMSInfo rethrows, is reported through onFailure with the exception text and is not
        // propagated.
        try
        {
            String spNo = this.getSMSInfo("spNo");
            String cmd = this.getSMSInfo("cmd");
            // An empty carrier ID makes getSMSInfo return "", which stops here as null does.
            if (StringUtil.isNull(spNo) || StringUtil.isNull(cmd))
            {
                mCallBack.onFailure("{'Message':'bind is fail'}");
            }
            else
            {
                BindMobileHandle handle = new BindMobileHandle(mContext, new HandleCallBack()
                {

                    @Override
                    public void handleCallback(String[] resultString)
                    {
                        bindMobileHandleCallback(resultString);
                    }

                });
                handle.bindMobile(ptAccount, passWord, spNo, cmd);
            }
        }
        catch (Exception e)
        {
            mCallBack.onFailure("{'Message':'" + e.toString() + "'}");
        }
    }

    /**
     * 获取短信参数
     * 
     * @param param
     * @return
     */
    public String getSMSInfo(String param) throws Exception
    {
        try
        {
            // With no carrier ID there is no entry to select, so an empty string is returned
            // instead of throwing.
            String carrierID = OAUtil.getCarriersID(mContext);
            if (StringUtil.isNull(carrierID)) return "";
            // The path smsCode, then mobileBind, then carrierID selects this carrier's binding
            // entry; getString throws JSONException when the requested key is absent, and the
            // catch below logs it and rethrows it.
            String smsInfo = JSONUtil.getsmsJosn(mContext, new String[] { "smsCode", "mobileBind", carrierID });
            JSONObject bindjson = new JSONObject(smsInfo);
            return bindjson.getString(param);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    public void bindMobileHandleCallback(String[] resultString)
    {
        // Code 0 is success, -2 is a network failure, and any other code is a failure whose
        // message is element 1; the stat call runs in all three cases.
        String strResultCode = StringUtil.getString(resultString, 0);
        if ("0".equals(strResultCode))
        {
            mCallBack.onSuccess("{'Message':'operate success'}");
        }
        else if ("-2".equals(strResultCode))
        {
            mCallBack.onHTTPException("{'Message':'" + StringUtil.getString(resultString, 1) + "'}");
        }
        else
        {
            mCallBack.onFailure("{'Message':'" + StringUtil.getString(resultString, 1) + "'}");
        }
        TimeUtil.stat("bindMobile");
    }

    private void dealQueryBindMobile(String[] resultString)
    {
        // Unlike binding, this handler does not single out -2, so network errors also arrive as
        // onFailure.
        String strResultCode = StringUtil.getString(resultString, 0);
        if ("0".equals(strResultCode))
        {
            // Elements 1 to 3 hold the encrypted PT account, number account and mobile number.
            // Each is decrypted only when present, and a null value is written into the string as
            // the text null.
            String ptAccount = StringUtil.getString(resultString, 1);
            String numAccount = StringUtil.getString(resultString, 2);
            String mobileNum = StringUtil.getString(resultString, 3);
            if (ptAccount != null)
            {
                ptAccount = OAUtil.decrypt(ptAccount);
            }
            if (numAccount != null)
            {
                numAccount = OAUtil.decrypt(numAccount);
            }
            if (mobileNum != null)
            {
                mobileNum = OAUtil.decrypt(mobileNum);
            }
            StringBuffer sb = new StringBuffer("{");
            sb.append("'PTAccount':");
            sb.append("'" + ptAccount + "'");
            sb.append(",");
            sb.append("'NumAccount':");
            sb.append("'" + numAccount + "'");
            sb.append(",");
            sb.append("'MobileNum':");
            sb.append("'" + mobileNum + "'");
            sb.append(",'Message':'operate success'");
            sb.append("}");
            mCallBack.onSuccess(sb.toString());
        }
        else
        {
            mCallBack.onFailure("{'Message':'" + StringUtil.getString(resultString, 1) + "'}");
        }
    }

}
