package com.quararex.sdw.woa.callback;

import com.quararex.sdw.woa.LogUtil;

/**
 * @description 登录接口的回调,本类定义五个方法回调
 */
public abstract class LoginCallBack extends CallBack{

    /**
     * This class has its own private TAG, so handlers declared here log as "LoginCallBack" while
     * inherited ones still log as "CallBack".
     */
    private final String TAG = "LoginCallBack";

    /**
     * SIM卡变化时回调
     * @param msg
     */
    public void onCardChanged(String msg){
        LogUtil.logError(TAG, "onCardChanged:"+msg);
    }

    /**
     * Session Key有效时回调
     */
    public void onValidSessionKey(String msg) {
    	  // This is logged at error level even though it reports a usable session; override it to
    	  // act on the valid key.
    	  LogUtil.logError(TAG, "onValidSessionKey:"+msg);
    }

    /**
     * 需要A8安全验证
     * @param msg
     */
    public void onSecurityA8(String msg){
        LogUtil.logError(TAG, "onSecurityA8:"+msg);
    }

    /**
     * 需要安全卡验证
     * @param msg
     */
    public void onSecurityCard(String msg){
        LogUtil.logError(TAG, "onSecurityCard:"+msg);
    }

    /**
     * 需要通用安全验证
     * @param msg
     */
    public void onSecurityCommon(String msg){
        LogUtil.logError(TAG, "onSecurityCommon:"+msg);
    }
}
