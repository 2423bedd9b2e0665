package com.quararex.sdw.woa;

/**
 * SmsSend返回结果事件通知 
 */
public interface SmsSendCallback{
    /**
     * 短信发送完成,没有短信回复 
     */
    public void onSendComplete();
    
    /**
     * 短信发送成功,有短信回复 
     * @param response
     */
    public void onSmsReply(String[] response);
}
