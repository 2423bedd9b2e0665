/*
 * Adds registration outcomes to CallBack: onAccountExist, which RegisterAction calls when an
 * account already exists, and onWaiting. Both defaults only log through LogUtil.e.
 */
package com.quararex.sdw.woa.callback;

import com.quararex.sdw.woa.util.LogUtil;

public abstract class RegisterCallBack extends CallBack
{
    private final String TAG = "RegisterCallBack";
    
    /**
     * @Description 账号已经存在回调方法
     * @param jsonMessage
     */
    public void onAccountExist(String jsonMessage)
    {
        LogUtil.e(TAG, "onAccountExist:" + jsonMessage);
    }
    
    /**
     * @Description 注册接口异常但处理结果可能最新时调用此方法进行轮询调用 
     * @param jsonMessage
     */
    public void onWaiting(String jsonMessage)
    {
        LogUtil.e(TAG, "onWaiting:" + jsonMessage);
    }
}
