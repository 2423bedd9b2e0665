package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;

import org.json.JSONObject;

public class SendSmsAction {
	String tag = "SendSMSAction";

	public void sendSms(String cmd,String content,boolean showProgress,Context context,
			final CallBack callback) {
		String carriersId = OaUtil.getCarrierId(context);
		try {
			String smsdata = ConfigUtil.getValue(context, new String[]{"smsCode", "sdtSend",
					carriersId});
			if (StringUtil.isEmpty(smsdata)) {
				callback.onFailure(JsonUtil.toJsonPair("Message", "No send SMS number!!"));
				return;
			}

			JSONObject bodyJB = new JSONObject(smsdata);
			String spNo = bodyJB.optString("spNo");
			new SmsSender(context, new SmsSendCallback() {
                public void onSendComplete() {
                    callback.onSuccess(JsonUtil.toJsonPair("Message", "send sms is success"));
                    LogUtil.logDebug(tag,"SendSMSAction:send sms is sucess");
                }

                public void onSmsReply(String[] reply) {
                    callback.onFailure(
                            JsonUtil.toJsonPair("Message", StringUtil.getItemAt(reply, reply.length - 1)));
                    LogUtil.logDebug(tag,"SendSMSAction:send sms is failure");
                }
            }).send(spNo, cmd, content, showProgress);
		}
		catch( Exception ex ) {
			callback.onFailure(JsonUtil.toJsonPair("Message", ex.getMessage()));
            LogUtil.logException(ex);
		}
	}
}
