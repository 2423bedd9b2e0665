/*
 * Callback contract reporting whether a text message was sent successfully.
 */
package com.quararex.sdw.woa.sms;

public interface SMSCallback {
    /**
     * 短信发送成功
     */
    public void smsCallbackOK();
    /**
     * 短信发送失败
     */
    public void smsCallbackFailure(String result[]);
}
