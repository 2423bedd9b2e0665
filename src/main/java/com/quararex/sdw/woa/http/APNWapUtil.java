/*
 * Switches the phone's preferred APN to a WAP profile chosen by a carrier ID, and later puts back
 * the APN that was preferred before, working through the telephony carriers content provider.
 * switchToWap first reads the SIM's IMSI and the current preferred APN, saving that APN as
 * originalAPN, and returns at once if it already matches the carrier's WAP profile. Otherwise it
 * searches queried APN rows for a match, inserting a built row when none matches, writes that row
 * to the preferred-APN URI and polls connectivity until a proxy appears. switchToOriginalAPN
 * writes the saved APN back and polls until the active network matches it. The static fields carry
 * state between these calls, so a switch must come before a restore.
 */
package com.quararex.sdw.woa.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;

import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class APNWapUtil {
	
	/**
	 * Filled by getImsiInfo from the IMSI: the first five digits, the first three (country code),
	 * and the fourth and fifth (network code). For example, an IMSI starting 12345 gives 12345,
	 * 123 and 45. While they are null, every isCmwap, isUniwap and isCtwap check fails. Being
	 * static, they keep earlier values when a later call finds no IMSI.
	 */
	private static String WAP_NUMERIC = null;
	private static String WAP_MCC = null;
	private static String WAP_MNC = null;
	
	/**
	 * Each constant group is used both to build a new row in createWapAPN and to recognise an
	 * existing row in the matching is...wap check; this group serves carrierID 1, the next two
	 * serve 2 and 3.
	 */
	private static final String CMWAP_APN = "cmwap";
	private static final String CMWAP_USER = "";
	private static final String CMWAP_PASSWORD = "";
	private static final String CMWAP_PROXY = "10.0.0.172";
	private static final String CMWAP_PORT = "80";
	private static final String CMWAP_AUTHTYPE = "0";
	private static final String CMWAP_TYPE = "default";
	
	private static final String UNIWAP_APN = "uniwap";
	private static final String UNIWAP_USER = "";
	private static final String UNIWAP_PASSWORD = "";
	private static final String UNIWAP_PROXY = "10.0.0.172";
	private static final String UNIWAP_PORT = "80";
	private static final String UNIWAP_AUTHTYPE = "0";
	private static final String UNIWAP_TYPE = "default";
	
	/**
	 * Unlike the other two groups, isCtwap also compares user and password, so a ctwap row matches
	 * only with exactly these credentials.
	 */
	private static final String CTWAP_APN = "ctwap";
	private static final String CTWAP_USER = "ctwap@mycdma.cn";
	private static final String CTWAP_PASSWORD = "vnet.mobi";
	private static final String CTWAP_PROXY = "10.0.0.200";
	private static final String CTWAP_PORT = "80";
	private static final String CTWAP_AUTHTYPE = "0";
	private static final String CTWAP_TYPE = "default";
	
	private static final String TAG = "ApnUtil";
	
	/**
	 * The preferred-APN URI is read by queryPreferAPN and overwritten by updatePreferAPN; the
	 * table URI is searched by the two list queries and inserted into by addAPN.
	 */
	private static final Uri PREFER_APN_URI =
		      Uri.parse("content://telephony/carriers/preferapn");
	private static final Uri APN_TABLE_URI = 
			Uri.parse("content://telephony/carriers");
	/**
	 * Overwritten by every getCurrentAPN call, so calling getCurrentAPN again after a switch would
	 * record the WAP APN here and a restore would then write back the WAP APN.
	 */
	private static APN originalAPN;
	/**
	 * Set false by isWap when the preferred APN already matches, and true again when switchToWap
	 * changes the preferred APN, so switchToOriginalAPN restores only what a switch changed.
	 */
	private static boolean isChange = true;
	
	/**
	 * The length check only rules out a null or empty IMSI; otherwise all three fields are
	 * reassigned together.
	 */
	private static void getImsiInfo(Context context){
		String imsi = OAUtil.getImsi(context);
		if (imsi != null && imsi.length()>0) {
			APNWapUtil.WAP_NUMERIC = imsi.substring(0,5);
			APNWapUtil.WAP_MCC = imsi.substring(0,3);
			APNWapUtil.WAP_MNC = imsi.substring(3,5);
		} 
		LogUtil.i(TAG, "APNNetUtil:wap_numeric:"+APNWapUtil.WAP_NUMERIC +
				",wap_mcc:"+APNWapUtil.WAP_MCC+
				",wap_mnc:"+WAP_MNC);
	}
	
	//恢复到初始APN设置
	public static boolean switchToOriginalAPN(Context context) {
		// Starts true, so when nothing was saved, or isChange is false because the WAP APN was
		// already preferred, the method reports success without touching any settings.
		boolean isOriginal = true;
		if(originalAPN!=null){
			LogUtil.i(TAG, "APNWapUtil：switch prefer apn :"+originalAPN);
			if(isChange){
				// After writing the saved row back, this blocks for up to 30 polls of three
				// seconds each, about 90 seconds, waiting for the active network to match it.
				updatePreferAPN(context, originalAPN);
				isOriginal = isOriginalAvailable(context);
			}
		}
		return isOriginal;
	}

	//切换到标准WAP
	public static boolean switchToWap(Context context, String carrierID) {
		// A carrierID that StringUtil.isNull rejects ends the switch with false before any
		// settings are read.
		if(StringUtil.isNull(carrierID)){
			LogUtil.i(TAG, "APNNetUtil:carrierID:"+carrierID);
			return false;
		}
		// Also reads the SIM-derived fields that isWap and the isCmwap family compare against, and
		// records originalAPN, so this read has to happen before updatePreferAPN changes the
		// preference.
		APN preferAPN = getCurrentAPN(context);
		
		// An already matching preferred APN returns true straight away; isWap has then cleared
		// isChange, so the next restore is skipped.
		if(isWap(carrierID, preferAPN)){
			return true;
		}
		LogUtil.d(TAG, "APNWapUtil:current apn is not cmwap!");
		List<APN> apns = null;
		// Carrier 3 searches rows with authtype 0; the other IDs search rows whose current column
		// is 1.
		if("3".equals(carrierID)){
			//电信
			apns = queryAllAPNsByCtnet(context);
		} else {
			//移动、联通
			apns = queryAllAPNsByCurrent(context);
		}
		APN wapAPN = null;

		if (apns!=null) {
			// Takes the first row that passes any of the three profile checks, whatever carrierID
			// was passed, and ignores the rest.
			for(APN apn:apns){
				if(isCmwap(apn)){
					wapAPN = apn;
					LogUtil.d(TAG, "APNWapUtil:have cmwap in APNs");
					break;
				} else if(isUniwap(apn)){
					wapAPN = apn;
					LogUtil.d(TAG, "APNWapUtil:have uniwap in APNs");
					break;
				} else if(isCtwap(apn)){
					wapAPN = apn;
					LogUtil.d(TAG, "APNWapUtil:have uniwap in APNs");
					break;
				}
				LogUtil.i(TAG, "APNWapUtil:serach all apn :"+apn);
			}
		}
		
		// With no match, a row is built for carrierID and inserted so that the provider assigns it
		// an _id, which updatePreferAPN then writes as apn_id.
		if(wapAPN==null){
			LogUtil.d(TAG, "APNWapUtil:have not cmwap in APNs");
			wapAPN = createWapAPN(carrierID);
			wapAPN = addAPN(context, wapAPN);
			LogUtil.d(TAG, "APNWapUtil:add cmwap in APNs");
		}
		
		LogUtil.d(TAG, "APNWapUtil: update wap to prefer APN");
		// Set before the update so that a restore after this switch writes originalAPN back.
		isChange = true;
		updatePreferAPN(context, wapAPN);
		// Returns false on timeout even though the preferred APN has already been changed, so a
		// false result does not mean the settings are untouched.
		return isWapAvailable(context);
	}

	/**
	 * Side effect: on a match this clears isChange, which turns off the restore until the next switch.
	 */
	public static boolean isWap(String carrierID, APN preferAPN) {
		//是cmwap
		if("1".equals(carrierID)){
			// Each branch tests only the profile for its own carrierID; an unknown ID or a null
			// preferAPN falls through to false.
			if(isCmwap(preferAPN)){
				LogUtil.d(TAG, "APNWapUtil:current apn is cmwap!");
				isChange = false;
				return true;
			}
		} else if("2".equals(carrierID)){
			if(isUniwap(preferAPN)){
				LogUtil.i(TAG, "APNWapUtil:current apn is uniwap!");
				isChange = false;
				return true;
			}
		} else if("3".equals(carrierID) && isCtwap(preferAPN)){
			//ctwap
			LogUtil.i(TAG, "APNWapUtil:current apn is ctwap!");
			isChange = false;
			return true;
		}	
		return false;
	}

	//查询当前使用APN
	public static APN getCurrentAPN(Context context) {
		getImsiInfo(context);
		// Null when the preferred-APN query returns no rows; originalAPN then becomes null and
		// switchToOriginalAPN does nothing.
		APN preferAPN = queryPreferAPN(context);
		LogUtil.i(TAG, "APNWapUtil：preferAPN:"+preferAPN);
		APNWapUtil.originalAPN = preferAPN;
		return preferAPN;
	}

	//新增APN to APN TABLE
	private static APN addAPN(Context context, APN wapAPN) {
		// A null APN is returned unchanged; the _id is not sent and is left for the provider to
		// assign.
		if(wapAPN!=null){
			ContentValues contentValues = new ContentValues();
			contentValues.put("name", wapAPN.name);
			contentValues.put("numeric", wapAPN.numeric);
			contentValues.put("mcc", wapAPN.mcc);
			contentValues.put("mnc",wapAPN.mnc);
			contentValues.put("apn", wapAPN.apn);
			contentValues.put("user", wapAPN.user);
			contentValues.put("password", wapAPN.password);
			contentValues.put("proxy", wapAPN.proxy);
			contentValues.put("port", wapAPN.port);
			contentValues.put("authtype",wapAPN.authtype);
			contentValues.put("type", wapAPN.type);
			contentValues.put("current", wapAPN.current);

			Uri uri = context.getContentResolver().
				insert(APNWapUtil.APN_TABLE_URI, contentValues);
			// The insert returns the new row's URI, and reading it back gives the assigned _id
			// needed to make this row preferred; on a null URI the APN keeps whatever _id it had.
			if(uri!=null){
				Cursor csr = context.getContentResolver().query(uri, null, 
						null, null, null);
				csr.moveToFirst();
				wapAPN._id = csr.getString(csr.getColumnIndex("_id"));
				csr.close();
			}
		}
		return wapAPN;
	}

	//更新PREFER APN through URI
	private static void updatePreferAPN(Context context, APN apn) {
		if(apn!=null){
			ContentValues values = new ContentValues();
			// apn_id names the row the preference should point to; the other columns are copied
			// alongside it, but user and password are not.
			values.put("apn_id",apn._id);
			values.put("name", apn.name);
			values.put("numeric", apn.numeric);
			values.put("mcc", apn.mcc);
			values.put("mnc",apn.mnc);
			values.put("apn", apn.apn);
			values.put("proxy", apn.proxy);
			values.put("port", apn.port);
			values.put("authtype",apn.authtype);
			values.put("type", apn.type);
			values.put("current", apn.current);
			
			LogUtil.e(TAG, apn.toString());
			// The updated row count is only logged, so the callers' polling loops are what check
			// whether the change took effect.
			int rows = context.getContentResolver().
				update(APNWapUtil.PREFER_APN_URI, values, null, null);
			LogUtil.e(TAG, "APNWapUtil:update PREFER APN : "+rows);
		}
	}
		
	//检查网络可用性
	private static boolean isOriginalAvailable(Context context){
		// Sleeps before each of up to 30 checks, three seconds apart, so even an immediate match
		// takes three seconds. A match needs the active network's extra info to equal the saved
		// APN name and the default proxy host to agree with it: empty when the saved APN has no
		// proxy, or equal to its proxy otherwise. An interrupted sleep is printed and the loop
		// goes on.
		NetworkInfo netInf = null;
		String proxyHost = null;;
			for (int i = 0; i < 30; i++) {
				try {
					LogUtil.i(TAG, "APNWapUtil isOrigianlAvailable:sleeping:"+i);
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ConnectivityManager connMng = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				netInf = connMng.getActiveNetworkInfo();
				proxyHost = Proxy.getDefaultHost();
				LogUtil.i(TAG, "APNWapUtil:netInf=" + netInf);
				LogUtil.i(TAG, "APNWapUtil:proxyHost=" + proxyHost);
				if (netInf != null && netInf.isAvailable()) {
					if ((originalAPN.apn.equals(netInf.getExtraInfo()))
							&& (originalAPN.proxy == null || "".equals(originalAPN.proxy))) {

						if (proxyHost == null || "".equals(proxyHost)) {
							return true;
						}
					} else if ((originalAPN.apn.equals(netInf.getExtraInfo())) && (originalAPN.proxy.equals(proxyHost))) {
						return true;
					}
				}
			}
		return false;
	}
	
	//检查网络可用性
		private static boolean isWapAvailable(Context context){
		// Checks first and sleeps afterwards, one second apart for up to 30 tries. Success only
		// needs an available active network and any non-empty default proxy host; the host is not
		// compared with the WAP APN's proxy.
		NetworkInfo netInf = null;
		String proxyHost = null;;
				for (int i = 0; i < 30; i++) {
					ConnectivityManager connMng = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					netInf = connMng.getActiveNetworkInfo();
					proxyHost = Proxy.getDefaultHost();
					
					LogUtil.i(TAG, "APNWapUtil:netInf=" + netInf);
					LogUtil.i(TAG, "APNWapUtil:proxyHost=" + proxyHost);
					if (netInf != null && netInf.isAvailable()) {
						if (proxyHost != null&& !"".equals(proxyHost)) {
							return true;
						}
					}
					try {
						LogUtil.i(TAG, "APNWapUtil:sleeping:"+i);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
		return false;
	}
	
	/**
	 * Fills a row from the constant group for carrierID 1, 2 or 3 plus the IMSI fields, with
	 * current set to 1; any other ID gives an APN whose fields all stay unset.
	 */
	private static APN createWapAPN(String carrierID) {
		APN wapAPN = new APN();
		//移动
		if("1".equals(carrierID)){
			wapAPN.name = "中国移动"+CMWAP_APN;
			wapAPN.numeric = WAP_NUMERIC;
			wapAPN.mcc = WAP_MCC;
			wapAPN.mnc = WAP_MNC;
			wapAPN.apn = CMWAP_APN;
			wapAPN.user = CMWAP_USER;
			wapAPN.password = CMWAP_PASSWORD;
			wapAPN.proxy = CMWAP_PROXY;
			wapAPN.port = CMWAP_PORT;
			wapAPN.authtype = CMWAP_AUTHTYPE;
			wapAPN.type = CMWAP_TYPE;
			wapAPN.current = "1";
		} else if("2".equals(carrierID)){
			//unicom
			wapAPN.name = "中国联通"+UNIWAP_APN;
			wapAPN.numeric = WAP_NUMERIC;
			wapAPN.mcc = WAP_MCC;
			wapAPN.mnc = WAP_MNC;
			wapAPN.apn = UNIWAP_APN;
			wapAPN.user = UNIWAP_USER;
			wapAPN.password = UNIWAP_PASSWORD;
			wapAPN.proxy = UNIWAP_PROXY;
			wapAPN.port = UNIWAP_PORT;
			wapAPN.authtype = UNIWAP_AUTHTYPE;
			wapAPN.type = UNIWAP_TYPE;
			wapAPN.current = "1";
		} else if("3".equals(carrierID)){
			//ctwap
			wapAPN.name = "中国电信"+CTWAP_APN;
			wapAPN.numeric = WAP_NUMERIC;
			wapAPN.mcc = WAP_MCC;
			wapAPN.mnc = WAP_MNC;
			wapAPN.apn = CTWAP_APN;
			wapAPN.user = CTWAP_USER;
			wapAPN.password = CTWAP_PASSWORD;
			wapAPN.proxy = CTWAP_PROXY;
			wapAPN.port = CTWAP_PORT;
			wapAPN.authtype = CTWAP_AUTHTYPE;
			wapAPN.type = CTWAP_TYPE;
			wapAPN.current = "1";
		}
		
		return wapAPN;
	}
	
	//从PREFER APN中获取APN信息
	private static APN queryPreferAPN(Context contxt) {
		APN apn = null;
		Cursor csr = contxt.getContentResolver().query(PREFER_APN_URI, null, null, null, null);
		// When several rows come back, each pass replaces apn, so the last row is returned; with
		// no rows the result is null.
		if (csr.moveToFirst()) {
			do {
				apn = new APN();
				apn._id = csr.getString(csr.getColumnIndex("_id"));
				apn.name = csr.getString(csr.getColumnIndex("name"));
				apn.numeric = csr.getString(csr.getColumnIndex("numeric"));
				apn.mcc = csr.getString(csr.getColumnIndex("mcc"));
				apn.mnc = csr.getString(csr.getColumnIndex("mnc"));
				apn.apn = csr.getString(csr.getColumnIndex("apn"));
				apn.user = csr.getString(csr.getColumnIndex("user"));
				apn.server = csr.getString(csr.getColumnIndex("server"));
				apn.password = csr.getString(csr.getColumnIndex("password"));
				apn.proxy = csr.getString(csr.getColumnIndex("proxy"));
				apn.port = csr.getString(csr.getColumnIndex("port"));
				apn.mmsproxy = csr.getString(csr.getColumnIndex("mmsproxy"));
				apn.mmsport = csr.getString(csr.getColumnIndex("mmsport"));
				apn.mmsc = csr.getString(csr.getColumnIndex("mmsc"));
				apn.authtype = csr.getString(csr.getColumnIndex("authtype"));
				apn.type = csr.getString(csr.getColumnIndex("type"));
				apn.current = csr.getString(csr.getColumnIndex("current"));
			} while (csr.moveToNext());
		}
		csr.close();
		LogUtil.i(TAG, "APNWapUtil:PREFER APN"+apn);
		return apn;
	}

	//查询所有正在使用的APN
	private static List<APN> queryAllAPNsByCurrent(Context contxt) {
		List<APN> apns = null;
		
		// Returns null rather than an empty list when no row has current equal to 1, and
		// switchToWap treats that the same as finding no match.
		Cursor csr = contxt.getContentResolver().
			query(APN_TABLE_URI, null, "current = 1", null, null);

		if (csr.moveToFirst()) {
			apns = new ArrayList<APN>(); 
			do {
				APN apn = new APN();
				apns.add(apn);
				apn._id = csr.getString(csr.getColumnIndex("_id"));
				apn.name = csr.getString(csr.getColumnIndex("name"));
				apn.numeric = csr.getString(csr.getColumnIndex("numeric"));
				apn.mcc = csr.getString(csr.getColumnIndex("mcc"));
				apn.mnc = csr.getString(csr.getColumnIndex("mnc"));
				apn.apn = csr.getString(csr.getColumnIndex("apn"));
				apn.user = csr.getString(csr.getColumnIndex("user"));
				apn.server = csr.getString(csr.getColumnIndex("server"));
				apn.password = csr.getString(csr.getColumnIndex("password"));
				apn.proxy = csr.getString(csr.getColumnIndex("proxy"));
				apn.port = csr.getString(csr.getColumnIndex("port"));
				apn.mmsproxy = csr.getString(csr.getColumnIndex("mmsproxy"));
				apn.mmsport = csr.getString(csr.getColumnIndex("mmsport"));
				apn.mmsc = csr.getString(csr.getColumnIndex("mmsc"));
				apn.authtype = csr.getString(csr.getColumnIndex("authtype"));
				apn.type = csr.getString(csr.getColumnIndex("type"));
				apn.current = csr.getString(csr.getColumnIndex("current"));
			} while (csr.moveToNext());
		}
		csr.close();
		if(apns!=null){
			for(APN apn:apns){
				LogUtil.i(TAG, "APNWapUtil:ALL APN"+apn);
			}
		}

		return apns;
	}

	//查询authtype为0的APN
	private static List<APN> queryAllAPNsByCtnet(Context contxt) {
		List<APN> apns = null;
		try {
			// Selects rows whose authtype is 0, the same value as the ctwap constants. Any
			// exception from the query or the column reads is printed and swallowed, and the list
			// built so far is returned, or null if the failure came before the first row.
			Cursor csr = contxt.getContentResolver().
			query(APN_TABLE_URI, null, "authtype=?",new String[] { "0" }, null);
		
			if (csr.moveToFirst()) {
				apns = new ArrayList<APN>(); 
				do {
					APN apn = new APN();
					apns.add(apn);
					apn._id = csr.getString(csr.getColumnIndex("_id"));
					apn.name = csr.getString(csr.getColumnIndex("name"));
					apn.numeric = csr.getString(csr.getColumnIndex("numeric"));
					apn.mcc = csr.getString(csr.getColumnIndex("mcc"));
					apn.mnc = csr.getString(csr.getColumnIndex("mnc"));
					apn.apn = csr.getString(csr.getColumnIndex("apn"));
					apn.user = csr.getString(csr.getColumnIndex("user"));
					apn.server = csr.getString(csr.getColumnIndex("server"));
					apn.password = csr.getString(csr.getColumnIndex("password"));
					apn.proxy = csr.getString(csr.getColumnIndex("proxy"));
					apn.port = csr.getString(csr.getColumnIndex("port"));
					apn.mmsproxy = csr.getString(csr.getColumnIndex("mmsproxy"));
					apn.mmsport = csr.getString(csr.getColumnIndex("mmsport"));
					apn.mmsc = csr.getString(csr.getColumnIndex("mmsc"));
					apn.authtype = csr.getString(csr.getColumnIndex("authtype"));
					apn.type = csr.getString(csr.getColumnIndex("type"));
					apn.current = csr.getString(csr.getColumnIndex("current"));
				} while (csr.moveToNext());
			}
			csr.close();
			if(apns!=null){
				for(APN apn:apns){
					LogUtil.i(TAG, "APNUtil:ALL APN"+apn);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apns;
	}
	
	/**
	 * A row matches only when the IMSI fields are known and equal its numeric, mcc and mnc, its
	 * proxy and port equal the constants exactly, and its type contains CMWAP_TYPE as a substring,
	 * so a combined type list that includes it also passes.
	 */
	private static boolean isCmwap(APN preferAPN) {
		if(preferAPN!=null && WAP_NUMERIC!=null && WAP_NUMERIC.equals(preferAPN.numeric) 
				&& WAP_MCC.equals(preferAPN.mcc) 
				&& WAP_MNC.equals(preferAPN.mnc)
				&&CMWAP_PROXY.equals(preferAPN.proxy)
				&&CMWAP_PORT.equals(preferAPN.port)
				&&preferAPN.type!=null&&preferAPN.type.contains(CMWAP_TYPE)){
			return true;
		}
		return false;
	}

	/**
	 * Same test as isCmwap with the uniwap constants; the two groups share proxy, port and type,
	 * so any row that passes one check passes the other.
	 */
	private static boolean isUniwap(APN preferAPN) {
		if(preferAPN!=null && WAP_NUMERIC!=null && WAP_NUMERIC.equals(preferAPN.numeric) 
				&& WAP_MCC.equals(preferAPN.mcc) 
				&& WAP_MNC.equals(preferAPN.mnc)
				&&UNIWAP_PROXY.equals(preferAPN.proxy)
				&&UNIWAP_PORT.equals(preferAPN.port)
				&&preferAPN.type!=null&&preferAPN.type.contains(UNIWAP_TYPE)){
			return true;
		}
		return false;
	}
	
	/**
	 * Follows the same pattern and adds exact user and password comparisons.
	 */
	private static boolean isCtwap(APN preferAPN) {
		if(preferAPN!=null && WAP_NUMERIC!=null && WAP_NUMERIC.equals(preferAPN.numeric) 
				&& WAP_MCC.equals(preferAPN.mcc) 
				&& WAP_MNC.equals(preferAPN.mnc)
				&&CTWAP_PROXY.equals(preferAPN.proxy)
				&&CTWAP_PORT.equals(preferAPN.port)
				&&CTWAP_USER.equals(preferAPN.user)
				&&CTWAP_PASSWORD.equals(preferAPN.password)
				&&preferAPN.type!=null&&preferAPN.type.contains(CTWAP_TYPE)){
			return true;
		}
		return false;
	}

}
