/*
 * Starts two account flows through BindMobileQuery: queryAccount looks up the mobile bound to the
 * cached PTAccount, and bindAccount sends a bind SMS using a port number and command read from the
 * carrier's SMS config. Both decrypt the cached account first and report through the same
 * CallBack, either directly or via the adapter they hand to BindMobileQuery.
 */
package com.quararex.sdw.woa;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.OAUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAction {
	
	private Context context;
	private CallBack callback;
	
	public AccountAction(Context context, CallBack callback){
		this.context = context;
		this.callback = callback;
	}
	
	public void queryAccount(){
		// A missing cached account is passed on as null; only a stored value is decrypted.
		String p = CacheUtil.getPermanentData(context, "PTAccount");
		if(p != null){
			p = OAUtil.decrypt(p);
		}
		new BindMobileQuery(context, new AccountQueryCallBack(context, callback) ).queryMobileBind(p);
	}
	
	public void bindAccount(String mobileNum){
		String p = CacheUtil.getPermanentData(context, "PTAccount");
		if(p != null){
			p = OAUtil.decrypt(p);
		}
		try {
			String spNo = getSmsField( "spNo" );
			// Without a SIM, getSmsField has already called onUnSIM and returned null.
			String cmd = spNo == null ? null : getSmsField( "cmd" );

			if(StringUtil.isValid(spNo) && StringUtil.isValid(cmd)) {
                new BindMobileQuery( context, new BindMobileCallBack(context, callback) )
                        .sendBindSms( p, mobileNum, spNo, cmd );
            } else if (spNo != null) {
            	callback.onFailure(JsonUtil.toJsonPair( "Message",
                        "bind is fail"));
            }
		} catch ( Exception e ) {
			callback.onFailure(JsonUtil.toJsonPair( "Message", e.getMessage()));
		}
	}
	
	public String getSmsField( String key ) throws JSONException {
        try {
            String carrierId = OaUtil.getCarrierId( context );
            if ( StringUtil.isEmpty( carrierId ) ) {
                callback.onUnSIM(JsonUtil.toJsonPair("Message",
                        "Sim card does not exist or is not available"));
                return null;
            }
            String smsdata = JSONUtil.getsmsJosn( context, new String[] { "smsCode",
                    "mobileBind", carrierId } );
            if ( StringUtil.isEmpty( smsdata ) ) { return ""; }

            JSONObject jb = new JSONObject( smsdata );
            // JSONObject.getString throws when the key is absent; the exception is logged and
            // rethrown so bindAccount reports it as a failure.
            return jb.getString( key );
        } catch ( JSONException ex ) {
            LogUtil.logException( ex );
            throw ex;
        }
    }

}
