package com.quararex.sdw.woa.callback;

import com.quararex.sdw.woa.LogUtil;

/**
 * @description 回调基类,除onSuccess外的回调默认只输出日志
 */
public abstract class CallBack{

    /**
     * Private: the handlers here always log as "CallBack", whatever TAG a subclass declares.
     */
    private final String TAG = "CallBack";

    /**
     * 各个接口处理成功的回调
     * @param sendData 返回的数据
     */
    public abstract void onSuccess(String sendData);

    /**
     * Only onSuccess is required; every other outcome is just logged at error level unless a
     * subclass overrides it.
     */
    public void onFailure(String msg){
        LogUtil.logError(TAG, "onFailure:"+msg);
    }

    /**
     * HTTP异常
     * @param msg
     */
    public void onHTTPException(String msg){
        LogUtil.logError(TAG, "onHTTPException:"+msg);
    }

    /**
     * 用户未登录
     */
    public void onUnLogin(String msg){
        LogUtil.logError(TAG, "onUnLogin:"+msg);
    }

    /**
     * 无SIM卡
     * @param msg
     */
    public void onUnSIM(String msg){
        LogUtil.logError(TAG, "onUnSIM:"+msg);
    }

    /**
     * 白名单处理完成
     */
    public void onWhiteListFinished(String msg){
        LogUtil.logError(TAG, "onWhiteListFinished:"+msg);
    }
}
