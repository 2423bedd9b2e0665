/*
 * Fetches the start-up configuration. getInitConfigData resets the shared status to PENDING and
 * posts product, OS, app and screen-resolution data. For that URL httpCallback sets RUNNING;
 * unless the code is "-2", it stores responseData[0] as "configJsonData", caches the carrier ID
 * and sets FINISHED. The response is forwarded whenever its code is non-null, and getStatus
 * exposes the static status to any caller.
 */
package com.quararex.sdw.woa.handle;

import android.app.Activity;
import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.common.Handle;
import com.quararex.sdw.woa.common.Urls;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询配置HANDLE
 */
public class InitConfigHandle extends Handle{
    
    /**
     * These shadow the base class's protected fields with the same values, so code in this class
     * reads these copies.
     */
    private Context mContext;
    private HandleCallBack mCallback;
    
    private static final String TAG = "InitConfigHandle";
    
    public static enum Status {
        /**
         * Indicates that the request has not been answered yet.
         */
        PENDING,
        /**
         * Indicates that the response is being processed.
         */
        RUNNING,
        /**
         * Indicates that the configuration data has been saved.
         */
        FINISHED,
    }
    
	public InitConfigHandle (Context ctx, HandleCallBack hdCb){
		super(ctx,hdCb);
		mCallback = hdCb;
		mContext = ctx;
	}
	
	/**
	 * Static, so the most recent request from any instance decides it; after a "-2" response it
	 * stays RUNNING.
	 */
	private static volatile Status mStatus = Status.PENDING;
	
	public static final Status getStatus(){
		return mStatus;
	}
	
	public void getInitConfigData(String appVersion){
        mStatus = Status.PENDING;
		String reqUrl = Urls.CONFIG_INITIALIZE_DATA;
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("ProductID", Constants.productId));
		data.add(new BasicNameValuePair("ReqStr",Constants.UA));
		data.add(new BasicNameValuePair("OSName",Constants.OSNAME));
		data.add(new BasicNameValuePair("OSVersion",Constants.OSVERSION));
		data.add(new BasicNameValuePair("AppVersion",appVersion));
		// A cached ScreenWidthAndHeight value is preferred, and the screen is measured only when
		// none is stored.
		String screenWidthAndHeight = CacheUtil.getPermanentData(mContext, "ScreenWidthAndHeight");
		if(StringUtil.isNotNull(screenWidthAndHeight)){
		    data.add(new BasicNameValuePair("Resolution", screenWidthAndHeight));
		}else{
		    String resolution = getResolution();
		    data.add(new BasicNameValuePair("Resolution", resolution));
		}
		data.add(new BasicNameValuePair("OAVersion","1.0"));
		request(reqUrl,data);
	}
	
	private String getResolution(){
	    // Throws ClassCastException if the context is not an Activity, which matters only when no
	    // resolution is cached.
	    Activity activity = (Activity)mContext;
        int width = OAUtil.getScreenWidith(activity);
        int height = OAUtil.getScreenHeight(activity);
        // A width of 480 and a height of 800 give "480|800".
        return width + "|"+ height;
	}
	
	public void httpCallback(String actionUrl,String[] responseData){
		if(Urls.CONFIG_INITIALIZE_DATA.equals(actionUrl)){
            mStatus = Status.RUNNING;
			String strResultCode = StringUtil.getString(responseData,0);
			if(StringUtil.isNotNull(strResultCode)){
			    // "-2" is the only code treated as failure here; any other non-null code is saved
			    // as configuration.
			    if(!"-2".equals(strResultCode)){
			        // The first element serves both as the result code tested above and as the
			        // configuration JSON that is stored.
			        String configData = responseData[0];
			        CacheUtil.savePermanentData(mContext, "configJsonData", configData);
			        LogUtil.i(TAG, "InitconfigHandle:CONFIG JSON DATA:"+configData);
			        String carrierID = OAUtil.getCarriersID(mContext);
			        // The carrier ID is cached only when one is found, so an earlier value is kept
			        // otherwise.
			        if(carrierID!=null){
                        CacheUtil.saveTmpData("carriersId", carrierID);
			        }
                   mStatus = Status.FINISHED;
			    }
				// Reached for "-2" as well as for success, so the callback must check the code
				// itself.
				handleCallback(responseData);
			}
		}
	}

}
