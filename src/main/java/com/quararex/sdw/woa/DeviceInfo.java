/*
 * initCarrierInfo refreshes carrierInfo, deviceId and userAgent on every call. The carrier comes
 * from OaUtil.getCarrierId and the device ID from Settings.Secure.ANDROID_ID, while
 * Constants.initUA runs only while Constants.UA is null.
 */
package com.quararex.sdw.woa;

import android.content.Context;
import android.provider.Settings;

import com.quararex.sdw.woa.util.Constants;

/**
 * 设备信息: 运营商、设备ID、muuid和UA
 */
public class DeviceInfo
{
	/** 运营商ID, 为空时由initCarrierInfo重新读取 */
	public static String carrierInfo;

	public static String deviceId;

	public static String muuid;

	public static String userAgent;

	public static void initCarrierInfo( Context context )
	{
		carrierInfo = OaUtil.getCarrierId( context );
		deviceId = Settings.Secure.getString( context.getContentResolver(),
				Settings.Secure.ANDROID_ID );
		if( Constants.UA == null )
		{
			Constants.initUA( context );
		}
		userAgent = Constants.UA;
	}
}
