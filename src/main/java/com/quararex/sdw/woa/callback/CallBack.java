package com.quararex.sdw.woa.callback;

import com.quararex.sdw.woa.util.LogUtil;

/**
 * This is the base result callback. Only onSuccess must be implemented, and the other outcomes
 * default to an error-level log. Messages are single-quoted JSON-style strings.
 */
public abstract class CallBack
{
    private final String TAG = "CallBack";
    
    /**
     * @Description 接口操作成功回调 
     * @param jsonMessage
     */
    abstract public void onSuccess(String jsonMessage);
    
    /**
     * @Description  接口操作失败回调
     * @param jsonMessage
     */
    public void onFailure(String jsonMessage)
    {
        LogUtil.e(TAG, "onFailure:" + jsonMessage);
    }
    
    /**
     * @Description 调用SDW接口异常回调 
     * @param jsonMessage
     */
    public void onHTTPException(String jsonMessage)
    {
        LogUtil.e(TAG, "onHTTPException:" + jsonMessage);
    }
    
    /**
     * @Description 检测到未登录或登录已被踢掉接口回调  
     * @param jsonMessage
     */
    public void onUnLogin(String jsonMessage)
    {
        LogUtil.e(TAG, "onUnLogin:" + jsonMessage);
    }

    /**
     * @Description 无SIM卡回调
     * @param jsonMessage
     */
    public void onUnSIM(String jsonMessage)
    {
        LogUtil.e(TAG, "onUnSIM:" + jsonMessage);
    }

    /**
     * @Description 白名单处理完成回调
     * @param jsonMessage
     */
    public void onWhiteListFinished(String jsonMessage)
    {
        LogUtil.e(TAG, "onWhiteListFinished:" + jsonMessage);
    }
}
