/*
 * Sends an SMS to the port number configured for the current carrier under "sdtSend" and reports
 * the outcome through a CallBack.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.sms.SMSCallback;
import com.quararex.sdw.woa.sms.SMSSender;
import com.quararex.sdw.woa.util.JSONUtil;

import org.json.JSONObject;

public class SendSmsAction {
	String tag = "SendSMSAction";

	public void sendSms(String cmd,String content,boolean showProgress,Context context,
			final CallBack callback) {
		String carriersId = OaUtil.getCarrierId(context);
		try {
			String smsdata = JSONUtil.getsmsJosn(context, new String[]{"smsCode", "sdtSend",
					carriersId});
			// No config for the carrier is reported as a failure, and nothing is sent.
			if (StringUtil.isEmpty(smsdata)) {
				callback.onFailure(JsonUtil.toJsonPair("Message", "No send SMS number!!"));
				return;
			}

			JSONObject bodyJB = new JSONObject(smsdata);
			// optString yields an empty string rather than throwing when spNo is absent.
			String spNo = bodyJB.optString("spNo");
			new SMSSender().sendMessage(context, spNo, cmd, content, new SMSCallback() {
                public void smsCallbackOK() {
                    callback.onSuccess(JsonUtil.toJsonPair("Message", "send sms is success"));
                    LogUtil.logDebug(tag,"SendSMSAction:send sms is sucess");
                }

                public void smsCallbackFailure(String[] reply) {
                    // The last item of the sender's reply is used as the failure message.
                    callback.onFailure(
                            JsonUtil.toJsonPair("Message", StringUtil.getItemAt(reply, reply.length - 1)));
                    LogUtil.logDebug(tag,"SendSMSAction:send sms is failure");
                }
            });
		}
		catch( Exception ex ) {
			// Parse or send errors are reported as a failure carrying the exception message.
			callback.onFailure(JsonUtil.toJsonPair("Message", ex.getMessage()));
            LogUtil.logException(ex);
		}
	}
}
