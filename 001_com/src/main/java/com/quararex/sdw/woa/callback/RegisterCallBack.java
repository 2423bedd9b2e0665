package com.quararex.sdw.woa.callback;

import com.quararex.sdw.woa.LogUtil;

/**
 * @description 注册接口的回调,本类定义两个方法回调
 */
public abstract class RegisterCallBack extends CallBack{

    /**
     * Handlers declared here log as "RegisterCallBack"; inherited ones still use "CallBack".
     */
    private final String TAG = "RegisterCallBack";

    /**
     * 帐号已经存在
     * @param msg
     */
    public void onAccountExist(String msg){
        LogUtil.logError(TAG, "onAccountExist:"+msg);
    }

    /**
     * 需要等待
     * @param msg
     */
    public void onWaiting(String msg){
        LogUtil.logError(TAG, "onWaiting:"+msg);
    }
}
