/*
 * Sends one text message and reports the send result through an SMSCallback while a progress
 * dialog is shown. sendMessage stores the context, builds broadcast PendingIntents for the sent
 * and delivered actions, registers a fresh SmsReceiver for the sent action, shows the dialog and
 * then passes the text to SmsManager. When the sent broadcast arrives, the receiver unregisters
 * itself, turns the result code into a success call or a failure array, and dismisses the dialog
 * it shares with the outer instance.
 */
package com.quararex.sdw.woa.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.xml.XmlReader;

public class SMSSender {
    private static final String TAG = "SmsSender";
    // 发送短信进度框
    private ProgressDialog mPrgDlg;
    /**
     * Set on every send, but the progress dialog is built from whichever context is current when
     * it is first created and is then reused.
     */
    private Context mContext;

    /**
     * 发送短信
     * @param phone 短信目标手机号
     * @param msg   短息内容
     * @param prgInfo 进度框信息
     */
    public void sendMessage(Context context,String phone, String msg, String prgInfo,SMSCallback smsCb) {
        LogUtil.d(TAG, "phone:" + phone + " ;data:" + msg);
        mContext = context;
        SmsManager sms = SmsManager.getDefault();
        Intent sendSI = new Intent("SENT_SMS_ACTION");
        PendingIntent sendPI = PendingIntent.getBroadcast(context, 0, sendSI, 0);
        Intent deliverSI = new Intent("DELIVERED_SMS_ACTION");
        // Only the sent action gets a receiver below, so the delivered broadcast is not handled in
        // this class.
        PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, deliverSI, 0);
        // Registered before sending so it is in place when the result broadcast arrives; each call
        // adds its own receiver, which removes itself on first delivery.
        context.registerReceiver(new SmsReceiver(smsCb), new IntentFilter("SENT_SMS_ACTION"));
        showPrgInfo(prgInfo);
        sms.sendTextMessage(phone, null, msg, sendPI, deliverPI);
    }

    /**
     * 显示进度框
     * @param prgInfo 设置提示信息
     */
    private void showPrgInfo(String prgInfo) {
        if(mPrgDlg==null){
            mPrgDlg = new ProgressDialog(mContext);
        }
        mPrgDlg.setMessage(prgInfo);
        mPrgDlg.show();
    }

    /**
     * dismiss 进度框
     */
    private void dismissPrgInfo() {
        if (mPrgDlg != null)
            mPrgDlg.dismiss();
    }

    /**
     * 接收短信提交至短信中心的结果广播，并通过回调通知发送结果
     */
    class SmsReceiver extends BroadcastReceiver {
        private SMSCallback mSmsCb;
        public SmsReceiver(SMSCallback smsCb) {
            mSmsCb = smsCb;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(this);// 每次发送都会注册，收到结果后反注册，避免多次调用

            // Result code that SmsManager set for the sent PendingIntent.
            int iResultCode = getResultCode();
            LogUtil.d("SENT_SMS_ACTION", "result code : " + iResultCode);
            switch (iResultCode) {
            case Activity.RESULT_OK:
                // On success the dialog text is replaced with the success message, but the dialog
                // is still dismissed after the switch.
                showPrgInfo(XmlReader.read("message_sendsms_success", context));
                if(mSmsCb != null){
                	mSmsCb.smsCallbackOK();
                }
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            	if(mSmsCb != null){
                	// Every failure passes a two-element array: the string "1" followed by the
                	// text read for the matching error key.
                	mSmsCb.smsCallbackFailure(new String[]{"1",XmlReader.read("error_sms_generic_failure", context)});
                }
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
            	if(mSmsCb != null){
                	mSmsCb.smsCallbackFailure(new String[]{"1",XmlReader.read("error_sms_radio_off", context)});
                }
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
            	if(mSmsCb != null){
                	mSmsCb.smsCallbackFailure(new String[]{"1",XmlReader.read("error_sms_null_pdu", context)});
                }
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
            	if(mSmsCb != null){
                	mSmsCb.smsCallbackFailure(new String[]{"1",XmlReader.read("error_sms_no_service", context)});
                }
                break;
            // Codes not listed above reuse the generic failure text.
            default :
            	if(mSmsCb != null){
                	mSmsCb.smsCallbackFailure(new String[]{"1",XmlReader.read("error_sms_generic_failure", context)});
                }
            	break;
            }
            dismissPrgInfo();
        }
    }
}
