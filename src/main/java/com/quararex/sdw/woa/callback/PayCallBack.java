package com.quararex.sdw.woa.callback;

/**
 * onInsufficientBalance does nothing by default, not even logging.
 */
public abstract class PayCallBack extends CallBack
{
    /**
     * @Description 支付金额不足回调
     * @param jsonMessage
     */
    public void onInsufficientBalance(String jsonMessage)
    {

    };

    /**
     * @Description 余额不足时的回调
     * @param jsonMessage
     */
    public void onBalanceInsufficient(String jsonMessage)
    {

    }

    /**
     * @Description 余额为0时的回调
     * @param jsonMessage
     */
    public void onBalanceZero(String jsonMessage)
    {

    }
}
