/*
 * Extends CallBack with login outcomes: a changed card, a still-valid session key and three kinds
 * of security verification. Each default only logs the message through LogUtil.e under this
 * class's own TAG, so a subclass overrides the cases it handles, while onSuccess stays abstract.
 */
package com.quararex.sdw.woa.callback;

import com.quararex.sdw.woa.util.LogUtil;

public abstract class LoginCallBack extends CallBack
{
    private final String TAG = "LoginCallBack";

    /**
     * @Description 检测到用户卡已更换
     * @param jsonMessage
     */
    public void onCardChanged(String jsonMessage)
    {
        LogUtil.e(TAG, "onCardChanged:" + jsonMessage);
    }

    /**
     * @Description 检测到用户登录SessionKey有效
     * @param jsonMessage
     */
    public void onValidSessionKey(String jsonMessage)
    {
        LogUtil.e(TAG, "onValidSessionKey:" + jsonMessage);
    }

    /**
     * @Description 检测到用户需要密保鉴权
     * @param jsonMessage
     */
    public void onSecurityA8(String jsonMessage)
    {
        LogUtil.e(TAG, "onSecurityA8:" + jsonMessage);
    }

    /**
     * @Description 检测到用户需要密保卡鉴权
     * @param jsonMessage
     */
    public void onSecurityCard(String jsonMessage)
    {
        LogUtil.e(TAG, "onSecurityCard:" + jsonMessage);
    }

    /**
     * @Description 检测到用户需要无问题鉴权
     * @param jsonMessage
     */
    public void onSecurityCommon(String jsonMessage)
    {
        LogUtil.e(TAG, "onSecurityCommon:" + jsonMessage);
    }
}
