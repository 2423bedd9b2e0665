package com.quararex.sdw.woa.callback;

/**
 * @description 支付接口的回调,本类定义两个方法回调
 */
public abstract class PayCallBack extends CallBack{

    /**
     * 余额不足时的回调
     * @param msg
     */
    public void onBalanceInsufficient(String msg){}

    /**
     * 余额为0时的回调
     * @param msg
     */
    public void onBalanceZero(String msg){}
}
