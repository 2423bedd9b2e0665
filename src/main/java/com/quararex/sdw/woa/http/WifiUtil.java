/*
 * Static helpers that switch Wi-Fi through WifiManager and then poll ConnectivityManager until the
 * wanted kind of network is active. closeWifi and openWifi change the Wi-Fi state; openWifi then
 * waits in isWifiAvailable for an active Wi-Fi network. Callers that closed Wi-Fi wait in
 * isNetAvailable for a non-Wi-Fi network instead. Each wait blocks the calling thread for one
 * second per failed poll.
 */
package com.quararex.sdw.woa.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.quararex.sdw.woa.util.LogUtil;

public class WifiUtil {
	private static final String TAG = "WifiUtil";
	
	/**
	 * 判断wifi是否已打开
	 * @param 上下文
	 * @return true表示wifi已打开，false表示wifi未打开
	 */
	public static boolean isWifi(Context context)
	{
		// Reports whether the Wi-Fi radio is enabled, not whether a Wi-Fi network is connected.
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	
	/**
	 * 关闭wifi网络
	 * @param 上下文
	 */
	public static void closeWifi(Context context)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (isWifi(context)) {
        	wifiManager.setWifiEnabled(false); 
        }
	}
	
	/**
	 * 打开wifi网络
	 * @param 上下文
	 * @return 始终返回true
	 */
	public static boolean openWifi(Context context)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true); 
	
		// Blocks until isWifiAvailable finishes polling, for at most 30 polls.
		return isWifiAvailable(context,wifiManager);
	}
	
	/**
	 * 等待wifi网络可用，最多约30秒
	 * @param context
	 * @param wifiManager
	 * @return 始终返回true
	 */
	private static boolean isWifiAvailable(Context context, WifiManager wifiManager)
	{
		boolean isNet = true;
		for(int i=0; i<30; i++) 
		{
            ConnectivityManager connMng = (ConnectivityManager)
		    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo  netInf = connMng.getActiveNetworkInfo();
            LogUtil.i(TAG, "WifiUtil: isWifiAvailable:open wifi netInf:" + netInf);
            
			// A poll succeeds only when Wi-Fi is enabled and the active network is available with
			// type name "WIFI". Every failing poll, the last included, sleeps one second, so a
			// timeout takes about 30 s.
			if(wifiManager.isWifiEnabled() && netInf!=null && netInf.isAvailable()&&("WIFI".equals(netInf.getTypeName()))) {
                isNet = true;
    			break;
            } else {
            	try {
                    LogUtil.i(TAG, "HttpUtil: isNetAvailable:sleeping:" + i);
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt is logged and kept, so the remaining polls do not sleep.
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
            }
        }
		
		return isNet;
		
	}
	
	/**
	 * 等待非wifi网络可用，最多约15秒
	 * @param context
	 * @return 始终返回true
	 */
	public static boolean isNetAvailable(Context context)
	{
		boolean isNet = true;
		NetworkInfo  netInf = null;
		for(int i=0; i<15; i++) {
            ConnectivityManager connMng = (ConnectivityManager)
     		context.getSystemService(Context.CONNECTIVITY_SERVICE);

            netInf = connMng.getActiveNetworkInfo();
            LogUtil.i(TAG, "WifiUtil: isNetAvailable:close wifi netInf:" + netInf);
                    
			// Succeeds on the first available active network whose type name is not "WIFI", such
			// as a mobile connection after closeWifi.
			if(netInf!=null && netInf.isAvailable()&&(!"WIFI".equals(netInf.getTypeName())))
			{
				isNet = true;
				break;
			}
			try {
		        LogUtil.i(TAG, "HttpUtil: isNetAvailable:sleeping:"+i);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
		return isNet;
		
	}
}
