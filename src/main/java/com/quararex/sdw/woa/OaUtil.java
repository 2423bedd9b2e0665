/*
 * Static helpers for random strings and IDs, screen size, carrier lookup and SIM and phone-number
 * checks. getCarrierId reads CacheUtil's carriersId entries but does not write them.
 */
package com.quararex.sdw.woa;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quararex.sdw.woa.util.JSONUtil;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OaUtil
{

	public static boolean showProgress = true;

	/**
	 * Takes the six characters after "0." of a random double: 0.48219375 gives 482193.
	 */
	public static String randomDigits()
	{
		return String.valueOf( Math.random() ).substring( 2, 8 );
	}

	/**
	 * WOA, then the current time in milliseconds, then the last six characters of a random double;
	 * a double ending 219375 at time T gives WOA followed by T and 219375.
	 */
	public static String generateOrderId()
	{
		String a = String.valueOf( Math.random() );
		int len = a.length();
		a = a.subSequence( len - 6, len ).toString();
		return "WOA" + System.currentTimeMillis() + a;
	}

	/**
	 * Tries the object cache, then SharedPreferences, then JSONUtil.getCarriersID, and stops at
	 * the first non-empty value. On an exception it returns whatever was read last, starting from
	 * an empty string.
	 */
	public static String getCarrierId( Context context )
	{
		String carriersId = "";

		try
		{
			carriersId = ( String )CacheUtil.getObjectCache( "carriersId" );
			if( StringUtil.isEmpty( carriersId ) )
			{
				carriersId = CacheUtil.getPermanentData( context, "carriersId" );
				if( StringUtil.isEmpty( carriersId ) )
				{
					carriersId = JSONUtil.getCarriersID( context );
				}
			}
		}
		catch( Exception ex )
		{
			LogUtil.logException( ex );
		}

		return carriersId;
	}

	public static int getScreenWidth( Context context )
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight( Context context )
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Width and height in pixels joined by a bar: 1080 by 1920 gives 1080|1920.
	 */
	public static String getScreenSize( Context context )
	{
		int screenWidth = getScreenWidth( context );
		int screenHeight = getScreenHeight( context );
		return screenWidth + "|" + screenHeight;
	}
	public static boolean isChinaMobileSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String simISO = telephonyManager.getSimCountryIso();
            LogUtil.logDebug("OAUtil","==================simISO:"+simISO);
            String simOperator = telephonyManager.getSimOperator();
            LogUtil.logDebug("OAUtil","==================simOperator:"+simOperator);
            String networkOperator = telephonyManager.getNetworkOperator();
            LogUtil.logDebug("OAUtil","==================networkOperator:"+networkOperator);
            LogUtil.logError("OAUtil", "check country simISO: " + simISO + ";simOperator: " + simOperator + ";networkOperator " + networkOperator);
            // A network operator code that starts with a digit but not with 460 gives false at
            // once. Otherwise a SIM operator starting with 460, or a SIM country starting with cn,
            // gives true, and anything else, an exception included, gives false.
            if(!StringUtil.isEmpty(networkOperator)&&Character.isDigit(networkOperator.charAt(0))){
                if(!networkOperator.startsWith("460")){
                    return false;
                }
            }
            if(StringUtil.isValid(simOperator)&&simOperator.startsWith("460")){
                return true;
            }
            if (StringUtil.isValid(simISO) && simISO.startsWith("cn")) {
                return true;
            }
            return false;
        } catch (Exception e) {
        	LogUtil.logException(e);
        }
        return false;
    }

	public static boolean isMobileNumber( String number )
	{
		boolean flag = false;
		// Exactly eleven digits with a leading 1; a leading plus sign fails, and a null number
		// throws NullPointerException.
		String phonenumber = "1\\d{10}";
		Pattern phone = Pattern.compile( phonenumber );
		Matcher pho = phone.matcher( number );
		if( pho.matches() )
		{
			flag = true;
		}
		return flag;
	}

	public static String generateUuid()
	{
		UUID myuuid = UUID.randomUUID();
		LogUtil.logInfo( "OAUtil", "Random UUID String " + myuuid.toString() );
		LogUtil.logInfo( "OAUtil", "UUID version  = " + myuuid.version() );
		LogUtil.logInfo( "OAUtil", "UUID variant       = "
				+ myuuid.variant() );
		return myuuid.toString();
	}

}
