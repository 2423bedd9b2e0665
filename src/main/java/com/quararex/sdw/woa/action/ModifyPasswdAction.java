/*
 * Forwards a password change for an account to ModifyPasswordHandle, which reports back through
 * handleCallback. There the result code is mapped to onSuccess, onHTTPException or onFailure on
 * the CallBack.
 */
package com.quararex.sdw.woa.action;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.handle.ModifyPasswordHandle;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.TimeUtil;

/**
 * 修改密码对外接口
 * 
 */
public class ModifyPasswdAction implements HandleCallBack
{

    private CallBack mCallBack;

    private ModifyPasswordHandle mpHandle;

    public ModifyPasswdAction(Context context, CallBack callback)
    {
        mCallBack = callback;
        mpHandle = new ModifyPasswordHandle(context, this);
    }

    /**
     * 修改密码
     * 
     * @param account
     * @param password
     */
    public void modifyPassword(String account, String password)
    {
        mpHandle.modifyPassword(account, password);
    }

    @Override
    public void handleCallback(String[] resultString)
    {
        // Code 0 is success, -2 is a network error with its message in element 1, and any other
        // code is a failure with that message; the stat is recorded in every case.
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
        TimeUtil.stat("modifyPassword");
    }

}
